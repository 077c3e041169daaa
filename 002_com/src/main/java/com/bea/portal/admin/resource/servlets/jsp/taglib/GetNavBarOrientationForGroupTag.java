/*
 * Fetches a group portal's personalization through the inherited arm service and publishes its
 * navigation bar orientation, wrapped in an Integer, under the tag's id. Failures of the remote
 * call are unwrapped to their cause and logged by a logger chosen for that cause's type. The
 * returned log id is then stored as "logId". The tag body is always skipped, and release clears
 * the stored group.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalPersonalization;

import java.rmi.RemoteException;

import javax.servlet.jsp.JspException;

public class GetNavBarOrientationForGroupTag extends ArmTag {
    private GroupPortal groupId = null;
    private static Debug debug = Debug.getInstance(GetNavBarOrientationForGroupTag.class); 

    public void release() {
	  super.release();
	  groupId = null;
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
		    // If this call fails, the cause is logged and "logId" is set, and the tag ends
		    // without publishing a value.
		    pp = super.arm.getPortalPersonalization(groupId);	
		} catch (RemoteException e) {
			try {
				// Throwing the detail turns the wrapped cause back into a catchable exception so
				// each clause sees its real type; anything not matched earlier, including a null
				// detail, reaches the Throwable clause.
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
	
		// Whatever getNavBarOrientation returns is wrapped in a new Integer so it can be stored as
		// a page attribute object.
		Integer orientation = new Integer(pp.getNavBarOrientation());    

		if (debug.ON)
			debug.out("NavBar Orientation= " + orientation);
	
		if (orientation != null) {
	    	pageContext.setAttribute(id, (Object)orientation);
		}
		
		return SKIP_BODY;
	}
}
