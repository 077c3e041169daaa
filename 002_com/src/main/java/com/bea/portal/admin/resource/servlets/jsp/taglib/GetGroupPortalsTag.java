/*
 * Lists the group portals for a given PortalIdentifier and publishes them to the page context
 * under the name in id. Unlike the sibling tags, the identifier arrives already built, so no
 * PortalFactory conversion happens here. A RemoteException from the inherited resource manager is
 * unwrapped by cause type and logged, and the log id is stored under "logId".
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;

public class GetGroupPortalsTag extends ArmTag {
	private PortalIdentifier portalIdentifier = null;
	private String id = null;

	/**
	 * Clears the identifier and the attribute name after the parent's release, so the pooled
	 * instance carries no state into its next use.
	 */
	public void release() {
      super.release();
      portalIdentifier = null;
		id = null;
	}

	public void setPortalIdentifier(PortalIdentifier newPortalIdentifier) {
		portalIdentifier = newPortalIdentifier;
	}

	public PortalIdentifier getPortalIdentifier() {
		return portalIdentifier;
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
         super.pageContext.setAttribute(id, super.arm.getGroupPortals(portalIdentifier));
      } catch (RemoteException e) {
         try {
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
         
		// Returns SKIP_BODY (0) on both success and failure, so the outcome shows only in which
		// attribute was set.
		return 0;
	}
}
