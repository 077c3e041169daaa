/*
 * Looks up a group portal's personalization through the inherited arm service and publishes its
 * home page identifier as a page attribute named by the tag's id. The setter stores the group
 * before doStartTag runs, and release clears it. When the remote lookup fails, the wrapped cause
 * is matched by type to a logger that returns a log id, and that id is stored under "logId"
 * instead of a result. The tag body is never evaluated.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortalPersonalization;

import java.rmi.RemoteException;

import javax.servlet.jsp.JspException;

public class GetHomePageForGroupTag extends ArmTag {
	
    private GroupPortal groupId = null;
    private static Debug debug = Debug.getInstance(GetHomePageForGroupTag.class); 
    
    public void release() {
	groupId = null;
	super.release();
    }

    public void setGroupId(GroupPortal groupId) {
	this.groupId = groupId;
    }

    public GroupPortal getGroupId() {
	return groupId;
    }

    public int doStartTag() throws JspException {
		PortalPersonalization pp = null;
		String logId = null;

		try {
	    	pp = super.arm.getPortalPersonalization(groupId);	
		} catch (RemoteException e) {
			try {
				// Rethrowing the RemoteException's detail lets the catch clauses below pick a
				// logger by the real cause's type; a null detail becomes a NullPointerException
				// and falls to the last clause.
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
			return SKIP_BODY;
		}
	
		// This line is reached only when the lookup succeeded; a failed lookup has already
		// returned after the log id was set.
		PageIdentifier homePage = pp.getHomePage();
	
		if (debug.ON && homePage != null)
			debug.out("home page = " + homePage.getName());
	
		// A group with no home page leaves the id attribute unset rather than storing null.
		if (homePage != null) {
	    	pageContext.setAttribute(id, (Object)homePage);
		}
		
		return SKIP_BODY;
	}
}
