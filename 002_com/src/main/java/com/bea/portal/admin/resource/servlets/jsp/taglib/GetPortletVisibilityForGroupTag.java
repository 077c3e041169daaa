/*
 * Publishes whether a portlet personalization is visible: doStartTag takes the personalization
 * from the inherited getPortletPersonalization and stores its isVisible() value in page scope
 * under the inherited id.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.PortletPersonalization;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

public class GetPortletVisibilityForGroupTag extends AbstractPortletPersonalizationTag {
	private String portletName;
	private static Debug debug = Debug.getInstance(GetPortletVisibilityForGroupTag.class);

    public int doStartTag() throws JspException {
    	//Local variable declarations
        Boolean portletIsVisible;
        
        //Body
        PortletPersonalization portletPersonalization = getPortletPersonalization();
        
        if (portletPersonalization != null) {
        	if (debug.ON) {
        		debug.out("portletPersonalization " + portletPersonalization.getIdentifier());
       		}
        	
        	portletIsVisible = portletPersonalization.isVisible();
        	pageContext.setAttribute(id, portletIsVisible);
        } else {
        	// A missing personalization propagates to the JSP as a JspTagException rather than
        	// being logged into a logId attribute.
        	String errorMessage = "Unable to return the visibility of the portlet.";
        	throw new JspTagException(errorMessage);
        }
        return SKIP_BODY;
    }
}
