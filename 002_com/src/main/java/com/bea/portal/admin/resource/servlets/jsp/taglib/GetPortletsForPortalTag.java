/*
 * Publishes the portlets of a portal, or of one named page in it, as a page-scope list under the
 * inherited id. doStartTag first loads the portal through the inherited arm; a remote failure is
 * logged and the tag ends with a logId attribute. Once the portal is loaded, a null pageName
 * selects every portlet of the portal. Otherwise the page is looked up by an identifier built from
 * the portal identifier and pageName. The portal, page and list are kept in fields and cleared by
 * release.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.Page;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

public class GetPortletsForPortalTag extends ArmTag {
	private PortalIdentifier portalId;
    private String pageName;
    private Portal portal;
    private Page page;
    private PageIdentifier pageId;
    private List allPortletsList;
    private static Debug debug = Debug.getInstance(GetPortletsForPortalTag.class);

    public PortalIdentifier getPortalId() {
		return portalId;
	}

	public void setPortalId(PortalIdentifier thePortalId) {
		this.portalId = thePortalId;
	}

    public String getPageName() {
		return pageName;
	}

	public void setPageName(String thePageName) {
		this.pageName = thePageName;
	}    
/** 
     * @return int
     */
    public int doStartTag() throws JspException {
        //Local variables       
        String logId = null;
		//Body
		try {
			portal = super.arm.getPortal(portalId);
		} catch (RemoteException e) {
			try {
				// Rethrowing the remote cause lets the catch clauses choose the logger by its
				// type, and each clause stores the logger's returned id under logId. A null detail
				// becomes a NullPointerException and falls to the last clause.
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
        
        // Reached only after a successful lookup; a failed lookup has already returned.
        allPortletsList = null;
        if (pageName == null) {
            allPortletsList = portal.getPortlets();
        } else {
            pageId = PortalFactory.createPageIdentifier(portal.getIdentifier(), pageName);
            page = portal.getPage(pageId);
            // If no page matches, allPortletsList stays null and the tag throws below.
            if (page != null) {
                allPortletsList = page.getPortlets();
            }
        }
        if (allPortletsList != null ) {
        	if (debug.ON) {
        		debug.out("We found " + allPortletsList.size() + " portlets for page" + page.getIdentifier());
       		}
        	pageContext.setAttribute(id, allPortletsList);
        } else {
			// A missing page or a null portlet list is reported by exception, unlike a failed
			// portal lookup, which is only logged.
			String errorMessage = "Unable to return portlets for portal or page.";
			throw new JspTagException(errorMessage);
        }
        return SKIP_BODY;
    }

    public GetPortletsForPortalTag() {
    }

    public void release() {
    	super.release(); 
    	pageName=null;
        portal = null;
        portalId = null;
        page = null;
        pageId = null;
        allPortletsList = null;
    }
}
