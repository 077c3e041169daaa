/*
 * Resolves a page personalization for a group. It loads the group's portal personalization and its
 * portal through the inherited arm service, then builds a page identifier from that portal's
 * identifier and the page name. The matching page personalization is published under the tag's id.
 * Both setters must be called before doStartTag, since groupPortal is dereferenced and pageName
 * goes into the identifier. Remote failures from either lookup are logged by cause and reported
 * through a "logId" attribute.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalPersonalization;

import java.rmi.RemoteException;

public class GetPageForGroupTag extends ArmTag {

    private GroupPortal groupPortal = null;
    private String pageName = null;    
    private static Debug debug = Debug.getInstance(GetPageForGroupTag.class); 
    
    public void setGroupPortal(GroupPortal aGroupPortal) {
	groupPortal = aGroupPortal;
    }

    public GroupPortal getGroupPortal() {
	return groupPortal;
    }

    public void setPageName(String aPageName) {
	pageName = aPageName;
    }

    public String getPageName() {
	return pageName;
    }

    public void release() {
	groupPortal = null;
	pageName = null;
	super.release();
    }

    public int doStartTag() {
		PagePersonalization pagePersonalization = null;
		String logId = null;

		try {
	    	PortalPersonalization portalPersonalization = null;
	    	Portal portal = null;
	    	PageIdentifier pageId = null;

	    	// The two remote calls run in this order, so a failure in the first skips the portal
	    	// lookup; either failure lands in the same handler below.
	    	portalPersonalization = super.arm.getPortalPersonalization(groupPortal);
	
	    	portal = super.arm.getPortal(groupPortal.getPortalIdentifier());
	    	pageId = PortalFactory.createPageIdentifier(portal.getIdentifier(), pageName);
		
	    	pagePersonalization = portalPersonalization.getPagePersonalization(pageId);
	    	// If no personalization matches the page, neither the id attribute nor the logId
	    	// attribute is set.
	    	if (pagePersonalization != null) {
				if (debug.ON)
			    	debug.out("GetPageForGroupTag:doStartTag():pagePersonalization = " + pagePersonalization);
	
				pageContext.setAttribute(id, (Object)pagePersonalization);
	    	}
		} catch (RemoteException e) {
			try {
				// Rethrowing the cause lets the catch clauses dispatch on its type; nothing
				// returns early here, so every path, failed or not, reaches the single SKIP_BODY
				// below.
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
