/*
 * Lists the administrators of a group portal, leaving out the user who made the current request,
 * and stores that list in the page under the id attribute. The list comes from the inherited dam,
 * is copied, and the caller's name is removed from the copy. Remote failures are logged by cause
 * type with the log id saved as "logId", and the id attribute is then not set.
 */
package com.bea.portal.admin.delegate.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.DelegatedAdminSystemException;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.GroupPortal;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class GetGroupAdminsTag extends DamTag {

  private GroupPortal groupPortal = null;
  private String id = null;

  public GetGroupAdminsTag() {
    super();
  }

  public void release() {
    super.release();
    this.groupPortal = null;
    this.id = null;
  }

  public void setGroupPortal(GroupPortal newGroupPortal) {
    this.groupPortal = newGroupPortal;
  }

  public GroupPortal getGroupPortal() {
    return this.groupPortal;
  }

  public void setId(String newId) {
    this.id = newId;
  }

  public String getId() {
    return this.id;
  }

  public int doStartTag() {
    try {
      List groupAdminsTemp = super.dam.getGroupAdmins(this.groupPortal);
      // Copied so that removing the caller does not change the list returned by the dam call.
      List groupAdmins = new ArrayList(groupAdminsTemp);
      // remove the currently logged-in user from the list of administrators
      HttpServletRequest req = (HttpServletRequest)this.pageContext.getRequest();
      ProfileIdentity profileIdentity = ProfileFactory.createProfileIdentity(req.getRemoteUser(), null);

      // The caller's name is matched against list elements with equals, and remove takes out only
      // the first equal entry.
      String requestUsername = profileIdentity.getUsername();
      if (groupAdmins.contains(requestUsername)) {
        groupAdmins.remove(requestUsername);
      }
      // If the caller was not an administrator, the copy is stored unchanged.
      this.pageContext.setAttribute(this.id,groupAdmins);
    }
    catch (RemoteException e) {
      String logId = null;
      try {
        // Rethrowing the remote cause sends it to the catch for its type; a null detail becomes a
        // NullPointerException caught by the Throwable branch.
        throw e.detail;
      }
      catch (DelegatedAdminSystemException exc) {
        logId = DelegatedAdminManagerLogger.delegatedAdminSystemException(exc.getMessage(), exc);
        pageContext.setAttribute("logId", logId);
      }
      catch (DelegatedAdminSecurityException exc) {
        logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(), exc.getResource(), exc);
        pageContext.setAttribute("logId", logId);
      }
      catch (com.bea.portal.admin.IllegalArgumentException exc) {
        logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
        pageContext.setAttribute("logId", logId);
      }
      catch (Throwable exc) {
        logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
        pageContext.setAttribute("logId", logId);
      }
    }

    // The body is never evaluated.
    return SKIP_BODY;
  }
}
