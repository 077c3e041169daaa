/*
 * Keeps only those mutable portlet personalizations of the parent class's page whose portlet name
 * appears in portletNames, and publishes the matches as an ArrayList under the tag's id. The list
 * follows the page iterator's order, not the array's. An empty page still publishes an empty list.
 * A page that returns no iterator makes the tag throw a JspTagException instead.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.PortletPersonalization;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

public class GetMutablePortletPersonalizationsTag extends AbstractPagePersonalizationTag {
    
    private static Debug debug = Debug.getInstance(GetAvailablePortletsForGroupTag.class); 
    private String[] portletNames;    

    public void setPortletNames(String[] thePortletNames) {
	portletNames = thePortletNames;
    }

    public String[] getPortletNames() {
	return portletNames;
    }

    public int doStartTag() throws JspException {
    	MutablePagePersonalization pagePersonalization = getMutablePagePersonalization();
    	ArrayList availablePortletsList = new ArrayList();
    	MutablePortletPersonalization mpp = null;
    	Iterator availablePortletsIterator = pagePersonalization.getMutablePortletPersonalizations();
    	int i = 0;
    	
    	if (availablePortletsIterator != null) {
	    	while (availablePortletsIterator.hasNext()) {
				mpp = (MutablePortletPersonalization) availablePortletsIterator.next();
				// The inner loop stops at the first matching name, so a portlet is added once even
				// if its name is listed twice; names {"a","a"} still add portlet "a" a single
				// time. portletNames must be set, since its length is read for each portlet.
				for (i = 0; i < portletNames.length; i++) {
				    if (((PortletPersonalization)mpp).getPortletIdentifier().getName().equals(portletNames[i])) {
						availablePortletsList.add(mpp);
						break; // break out of inner loop
				    }
				}
	    	}
	    	
			if (debug.ON)
			    for (i = 0; i < availablePortletsList.size(); i++)
				  	debug.out("availablePortletsList["+i+"] = "+availablePortletsList.get(i));
			
			pageContext.setAttribute(id, (Object)availablePortletsList);
		} else
	    	throw new JspTagException("Unable to return the portlets in the page pool for this group.");
				
		return SKIP_BODY;
    }

    public void release() {
		super.release();
		portletNames = null;
    }
}
