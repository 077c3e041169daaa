/*
 * Fetches one group portal, chosen by a portal ID string and a user group ID, and publishes it to
 * the page context under the name held in id. The portal ID is converted with PortalFactory before
 * the call to the inherited resource manager. If that call fails with a RemoteException, the cause
 * is unwrapped and logged, the id attribute is left unset, and the log id goes under "logId".
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;

public class GetGroupPortalTag extends ArmTag {
	private String userGroupID = null;
	private String portalID = null;
	private String id = null;

   /**
    * The parent's release runs first, then the three attributes are cleared so the tag instance
    * can be reused.
    */
   public void release() {
      super.release();
      userGroupID = null;
		portalID = null;
		id = null;
	}

	public void setUserGroupID(String newUserGroupID) {
		userGroupID = newUserGroupID;
	}

	public String getUserGroupID() {
		return userGroupID;
	}

	public void setPortalID(String newPortalID) {
		portalID = newPortalID;
	}

	public String getPortalID() {
		return portalID;
	}

	public void setId(String newId) {
		id = newId;
	}

	public String getId() {
		return id;
	}

   public int doStartTag() {
      String logId = null;
      try {
         // Only RemoteException is handled below, so an unchecked exception from this conversion
         // leaves doStartTag uncaught.
         PortalIdentifier portalIdObj = PortalFactory.createPortalIdentifier(portalID);
         super.pageContext.setAttribute(id, super.arm.getGroupPortal(portalIdObj, userGroupID));
      } catch (RemoteException e) {
         try {
           // If detail is null, throwing it raises a NullPointerException, which the final
           // Throwable branch logs.
           throw e.detail;
         } catch (AdminResourceSystemException exc) {
            logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
            super.pageContext.setAttribute("logId", logId);
         } catch (DelegatedAdminSecurityException exc) {
            logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(), exc.getResource(), exc);
            super.pageContext.setAttribute("logId", logId);
         } catch (com.bea.portal.admin.IllegalArgumentException exc) {
            logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
            super.pageContext.setAttribute("logId", logId);
         } catch (Throwable exc) {
            logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
            super.pageContext.setAttribute("logId", logId);
         }
      }
         
		return 0;
	}
}
