/*
 * Fetches the users eligible to administer a group portal through the inherited dam and stores the
 * result in the page under the id attribute. When the remote call fails, the cause is logged by
 * type, the log id is saved as "logId", and the id attribute is not set.
 */
package com.bea.portal.admin.delegate.servlets.jsp.taglib;

import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.DelegatedAdminSystemException;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.GroupPortal;

import java.rmi.RemoteException;

public class GetGroupAdminEligibleUsersTag extends DamTag {

  private GroupPortal groupPortal = null;
  /**
   * Name of the page attribute that receives the result; it is cleared in release along with
   * groupPortal.
   */
  private String id = null;

  public GetGroupAdminEligibleUsersTag()
  {
    super();
  }

  public void release()
  {
    super.release();
    this.groupPortal = null;
    this.id = null;
  }

  public void setGroupPortal(GroupPortal newGroupPortal)
  {
    this.groupPortal = newGroupPortal;
  }

  public GroupPortal getGroupPortal()
  {
    return this.groupPortal;
  }

  public void setId(String newId)
  {
    this.id = newId;
  }

  public String getId()
  {
    return this.id;
  }

  public int doStartTag()
  {
    try
    {
      // The value from the dam call is stored as returned, with no copy or filtering.
      this.pageContext.setAttribute(this.id, super.dam.getGroupAdminEligibleUsers(this.groupPortal));
    }
    catch (RemoteException e)
    {
      String logId = null;
      try
      {
        // Rethrowing the remote cause picks the matching catch below; a null detail becomes a
        // NullPointerException handled by the Throwable catch.
        throw e.detail;
      }
      catch (DelegatedAdminSystemException exc)
      {
        logId =
            DelegatedAdminManagerLogger.delegatedAdminSystemException(exc.getMessage(), exc);
        pageContext.setAttribute("logId", logId);
      }
      catch (DelegatedAdminSecurityException exc)
      {
        logId =
            DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(),
                                                                        exc.getResource(),
                                                                              exc);
        pageContext.setAttribute("logId", logId);
      }
      catch (com.bea.portal.admin.IllegalArgumentException exc)
      {
        logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
        pageContext.setAttribute("logId", logId);
      }
      catch (Throwable exc)
      {
        // Any other cause is logged as uncaught instead of propagating to the page.
        logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
        pageContext.setAttribute("logId", logId);
      }
    }

    // Skipped on success and failure alike.
    return SKIP_BODY;
  }
}
