/*
 * Publishes the skins selected for a group portal as a page-scope list under the inherited id:
 * doStartTag loads the group's portal personalization through arm and reads its skins. groupId
 * must be set before the tag runs, and release clears it.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalPersonalization;

import java.rmi.RemoteException;
import java.util.List;

import javax.servlet.jsp.JspException;

public class GetSelectedSkinsForGroupTag extends ArmTag {

	private GroupPortal groupId;
	
	/**
	 * setGroupId
	 */
	public void setGroupId (GroupPortal groupId) {
		this.groupId = groupId;
	}
	
	public GroupPortal getGroupId() {
		return groupId;
	}
	
	public void release() {
		groupId = null;
		super.release();
	}
	
	public int doStartTag() throws JspException {
		
		// Local variables
		String logId = null;
		
		try {
			PortalPersonalization portalP13N = super.arm.getPortalPersonalization(groupId);
			List selectedSkins = portalP13N.getSkins();
			
	
			// store the selected skins in a page scope variable
			if (selectedSkins != null) {
				pageContext.setAttribute(this.id, selectedSkins);
			}
		} catch (RemoteException e) {
			// Remote failures are dispatched on their cause and logged, with the returned id
			// stored under logId; exceptions of other types are not caught here.
			try {
				throw e.detail;
			} catch (AdminResourceSystemException exc) {
				logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
				pageContext.setAttribute("logId", logId);
			} catch (DelegatedAdminSecurityException exc) {
				logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(), exc.getResource(), exc);
				pageContext.setAttribute("logId", logId);
			} catch (com.bea.portal.admin.IllegalArgumentException exc) {
				logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
				pageContext.setAttribute("logId", logId);
			} catch (Throwable exc) {
				logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
				pageContext.setAttribute("logId", logId);
			}
		}
	return SKIP_BODY;
	}
}
