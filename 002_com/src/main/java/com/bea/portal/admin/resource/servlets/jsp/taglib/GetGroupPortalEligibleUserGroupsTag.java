/*
 * Looks up the user groups eligible for a group portal and publishes the result to the JSP page
 * context. The string portal ID set by the page is turned into a PortalIdentifier and passed to
 * the inherited resource manager. The answer is stored under the attribute name held in id.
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

public class GetGroupPortalEligibleUserGroupsTag extends ArmTag {
	private String portalID;
	private String id = null;
   
   /**
    * Clears both attributes after the parent's own release, so a pooled tag instance starts its
    * next use clean.
    */
   public void release() {
      super.release();
		portalID = null;   
		id = null;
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
         PortalIdentifier portalIdObj = PortalFactory.createPortalIdentifier(portalID);
         super.pageContext.setAttribute(id, super.arm.getGroupPortalEligibleUserGroups(portalIdObj));
      } catch (RemoteException e) {
         try {
           // Rethrowing the wrapped cause lets each remote failure type reach its own logger. The
           // returned log id is stored under "logId", and nothing is stored under id.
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
         
		// Zero is SKIP_BODY, so the tag body is never evaluated, whether or not the lookup
		// succeeded.
		return 0;
	}
}
