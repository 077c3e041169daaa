/*
 * Builds a page-scope map from category identifiers to category contents for the portlets on one
 * page personalization. doStartTag asks getPortletIdentifiers for the identifiers of the available
 * portlets, looks up each portlet's catalog categories, and records each category along with its
 * ancestors short of the root category. manipulateIdentifier turns each category identifier into
 * its map key. setPagePersonalization and setId must be called before doStartTag, and release
 * clears both.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.catalog.PortletCatalogManager;
import com.bea.portal.catalog.PortletCategory;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.model.Identifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GetPortletCategoriesTag extends ArmTag {
 
    //Instance variables
    private String id = null;
	/**
	 * Source of the portlets whose categories are collected. Only getPortletIdentifiers reads it,
	 * so a null value raises an exception that doStartTag catches and logs.
	 */
	private PagePersonalization pagePersonalization = null;
	private static Debug debug = Debug.getInstance(GetPortletCategoriesTag.class);
    

    public GetPortletCategoriesTag() {
        super();
    }

    public void release() {
        super.release();
        id = null;
        pagePersonalization = null;
    }

	/**
	 * Sets the pagePersonalization
	 * @param newPagePersonalization The pagePersonalization to set
	 */
	public void setPagePersonalization(PagePersonalization newPagePersonalization) {
		this.pagePersonalization = newPagePersonalization;
	}

	/**
	 * Returns the pagePersonalization
	 * @return pagePersonalization
	 */
	public PagePersonalization getPagePersonalization() {
		return pagePersonalization;
	}

    /**
     * @param newId  name of the page attribute that receives the categories
     */
    public void setId(String newId) {
        id = newId;
    }

    /**
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * @return int
     */
    public int doStartTag() {
        
    	//Local variables
        String logId = null;
        String categoryIdentifier = "";
		// indexOf compares with equals, so a category shared by several portlets is recorded only
		// once.
		List categories = new ArrayList();
		List tempCategories = new ArrayList();
		Iterator tempCategoryIt = null;
		// Keyed by the shortened category identifier. A category that a portlet belongs to maps to
		// its terminal objects; an ancestor reached only by walking up maps to an empty list.
		HashMap categoriesAndPortlets = new HashMap();
		PortletIdentifier portletId = null;
		PortletCategory portletCategory = null;
        
		//Body
		try {
			List portletIdList = getPortletIdentifiers();
			Iterator portletIt = portletIdList.iterator();
			while (portletIt.hasNext()) {
				portletId = (PortletIdentifier) portletIt.next();
				tempCategories = PortletCatalogManager.getCategories(portletId);
				tempCategoryIt = tempCategories.iterator();
				while (tempCategoryIt.hasNext()) {
					portletCategory = (PortletCategory) tempCategoryIt.next();
					//if category is not alread in local categories variable 
					if (categories.indexOf(portletCategory) == -1) {
						categories.add(portletCategory);
						categoryIdentifier = manipulateIdentifier(((Identifier) portletCategory.getIdentifier()).getId());
						categoriesAndPortlets.put(categoryIdentifier, portletCategory.getTerminalObjects());
					}
					//if your parent isnt already there, put it there
					portletCategory = portletCategory.getParent();
					// Ancestors are never added to categories, so the same ancestor may be put
					// again with an empty list for a later portlet. If that ancestor later turns
					// up as a direct category, it is recorded then and its terminal objects
					// replace the empty list.
					while (!portletCategory.isRootCategory()) {
						if (categories.indexOf(portletCategory) == -1) {
							categoryIdentifier = manipulateIdentifier(((Identifier) portletCategory.getIdentifier()).getId());
							categoriesAndPortlets.put(categoryIdentifier, new ArrayList());
						}
						portletCategory = portletCategory.getParent();
					}
				}
			}
			
			// Reached only when both loops finish; after any failure the map is not stored and the
			// page gets a logId attribute instead.
			pageContext.setAttribute(id, categoriesAndPortlets);
			
		    
		} catch (Throwable exc) {
			logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
			pageContext.setAttribute("logId", logId);
		}
        
        return SKIP_BODY;
    }
    
    private List getPortletIdentifiers() {
        //Local variables
		String logId = null;
		List portletList = new ArrayList();
		PortletPersonalization portlet = null;
		
    	//Body  
        Iterator portletsIt = pagePersonalization.getPortletPersonalizations();
		while (portletsIt.hasNext()) {
			portlet = (PortletPersonalization) portletsIt.next();
			if (portlet.isAvailable()) {
				portletList.add(portlet.getPortletIdentifier());
			}
		}
        
        return portletList;
    }
    
    /**
     * Drops the first and last characters, then everything up to and including the first slash:
     * "[a/b/c]" becomes "a/b/c" and then "b/c". With no slash, indexOf gives -1 and the whole
     * trimmed string is kept. An identifier shorter than two characters makes substring throw,
     * which doStartTag catches.
     */
    private String manipulateIdentifier(String identifier) {
        //Local variables
		String modifiedIdentifier = null;
		int firstToken;
    	
		//Body
		modifiedIdentifier = identifier.substring(1, (identifier.length()-1));
		firstToken = modifiedIdentifier.indexOf("/");
		modifiedIdentifier = modifiedIdentifier.substring((firstToken+1), modifiedIdentifier.length());
        
        return modifiedIdentifier;
    }
}
