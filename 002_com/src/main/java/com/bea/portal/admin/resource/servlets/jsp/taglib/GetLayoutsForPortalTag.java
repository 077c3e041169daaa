package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.Page;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Publishes a list of layout identifiers: every layout of the portal when pageName is null,
 * otherwise only the layouts of that page.
 */
public class GetLayoutsForPortalTag extends ArmTag {

    // Input
    private PortalIdentifier portalId;
    private String pageName;
    private static Debug debug = Debug.getInstance(GetLayoutsForPortalTag.class); 
    
    // Return the portal for which we need to fetch layouts
    public PortalIdentifier getPortalId() {
	return portalId;
    }

    // Set the portal for which we need to fetch layouts
    public void setPortalId(PortalIdentifier thePortalId) {
	portalId = thePortalId;
    }

    // Set the name of the page for which we need to fetch layouts
    public void setPageName(String thePageName) {
	pageName = thePageName;
    }

    // Return the name of the page for which we need to fetch layouts
    public String getPageName() {
	return pageName;
    }

    // get layouts for portal or page and return to pageContext
    public int doStartTag() throws JspException {

		Portal portal = null;
		Page page = null;
		PageIdentifier pageId = null;
		List allLayoutsList = null;
		String logId = null;
	
		try {
	    	// If this call fails, the cause is logged, "logId" is set and the tag skips its body.
	    	portal = super.arm.getPortal(portalId);
		}
		catch (RemoteException e) {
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
	    	return SKIP_BODY;
		}
	
		// A null pageName is what selects the portal-wide layouts instead of one page's layouts.
		if (pageName == null) { // return all layouts for portal
		    List portalLayoutDefinitions = portal.getLayouts();
		    
		    if (debug.ON)
		    	debug.out("We found " + portalLayoutDefinitions.size() + " layouts for the portal");

		    // Copies into a new list, presized to the source, so each element is cast to
		    // LayoutIdentifier up front and a wrong element type fails here rather than in the
		    // page.
		    allLayoutsList = new ArrayList( portalLayoutDefinitions.size() );
		    for (int i = 0; i < portalLayoutDefinitions.size(); i++) {
		     	allLayoutsList.add((LayoutIdentifier) portalLayoutDefinitions.get(i));
		    }
		} else {
		    // retrieve page identifier
		    pageId = PortalFactory.createPageIdentifier(portal.getIdentifier(), pageName);
		    page = portal.getPage(pageId);
		    // An unknown page name leaves the list null, which ends in the JspTagException below.
		    if (page != null)
		     	allLayoutsList = page.getLayouts();
		    
		    if (debug.ON && allLayoutsList != null)
		    	debug.out("We found " + allLayoutsList.size() + " layouts for page " + pageName);
		}
		
		// Only a null list is an error; an empty list is still published.
		if (allLayoutsList != null) {
	    	pageContext.setAttribute(id, (Object)allLayoutsList);
		} else
	    	throw new JspTagException("Unable to return layouts for portal or page.");
		
		return SKIP_BODY;
    }

    // release resources
    public void release() {
	super.release();
	pageName = null;
	portalId = null;
    }
}
