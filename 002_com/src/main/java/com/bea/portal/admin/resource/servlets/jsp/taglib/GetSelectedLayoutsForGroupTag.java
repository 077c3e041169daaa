/*
 * Publishes the layouts chosen for one page of a group portal as a page-scope list under the
 * inherited id. doStartTag builds the page identifier from the group's portal identifier and
 * pageName. It then loads the group's portal personalization through arm, takes that page's
 * personalization and reads its layouts. groupId and pageName must be set before the tag runs.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PortalPersonalization;

import java.rmi.RemoteException;
import java.util.List;

import javax.servlet.jsp.JspException;

public class GetSelectedLayoutsForGroupTag extends ArmTag {

	private GroupPortal groupId;
	private String pageName;
	
	/**
	 * setGroupId
	 */
	public void setGroupId (GroupPortal groupId) {
		this.groupId = groupId;
	}
	
	public GroupPortal getGroupId() {
		return groupId;
	}
	
	/**
	 * setPageName
	 */
	public void setPageName (String pageName) {
		this.pageName = pageName;
	}
	
	public String getPageName() {
		return pageName;
	}
	
	
	public void release() {
		groupId = null;
		pageName = null;
		super.release();
	}
	
	public int doStartTag() throws JspException {
		
		// Local variables
		String logId = null;
		
		try {
			PageIdentifier pageId = PortalFactory.createPageIdentifier(
					   groupId.getPortalIdentifier(), pageName);
			PortalPersonalization portalP13N = super.arm.getPortalPersonalization(groupId);
			PagePersonalization pageP13n = portalP13N.getPagePersonalization(pageId);
			List selectedLayouts = pageP13n.getLayouts();
	
			// store the selected layouts in a page scope variable
			if (selectedLayouts != null) {
				pageContext.setAttribute(this.id, selectedLayouts);
			}
		} catch (RemoteException e) {
			// Only RemoteException is handled: its cause is rethrown so each clause can log it
			// with the matching logger and store the returned id under logId. Exceptions of other
			// types are not caught here and leave doStartTag.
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
