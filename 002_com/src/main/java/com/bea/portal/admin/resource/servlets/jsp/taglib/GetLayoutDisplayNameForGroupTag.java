package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.LayoutDefinition;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PortalPersonalization;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Looks up a named layout in the current portal personalization and publishes its display name
 * under the tag id.
 */
public class GetLayoutDisplayNameForGroupTag extends AbstractPortalPersonalizationTag {
	
    // Input
    private String layoutName;
    private static Debug debug = Debug.getInstance(GetLayoutDisplayNameForGroupTag.class); 

    // Set the layout name of the layout we are to return
    public void setLayoutName(String theLayoutName) {
	layoutName = theLayoutName;
    }

    // Return the layout name of the layout we are to return
    public String getLayoutName() {
	return layoutName;
    }

    // get the layout's display name and return it
    public int doStartTag() throws JspException {
	PortalPersonalization portalPersonalization = getPortalPersonalization();
	// The layout identifier is built from the tag's portal identifier plus layoutName, so the same
	// name in another portal is a different layout.
	LayoutIdentifier layoutId = PortalFactory.createLayoutIdentifier(getPortalIdentifier(), layoutName);
    LayoutDefinition layoutDef = null;
	String displayName = null;

	layoutDef = portalPersonalization.getLayout(layoutId);
	
	if (layoutDef != null) {
	    if (debug.ON)
			debug.out("layoutDef.getDisplayName() = " + layoutDef.getDisplayName());
	    displayName = layoutDef.getDisplayName();
	}
	
	// A missing layout and a layout with no display name both end in JspTagException, so the page
	// always either gets a name or fails.
	if (displayName != null) {
	    pageContext.setAttribute(id, (Object)displayName);
	} else
	    throw new JspTagException("Unable to return the display name for the named layout.");
	
	return SKIP_BODY;
    }

    // release resources
    public void release() {
	super.release();
	layoutName = null;
    }
}
