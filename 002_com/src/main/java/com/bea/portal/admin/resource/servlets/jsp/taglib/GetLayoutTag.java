package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PagePersonalization;

/**
 * Publishes the name of the layout assigned to the given page personalization as a string under
 * the tag id.
 */
public class GetLayoutTag extends ArmTag {

    // input
    private PagePersonalization pagePersonalization = null;
    private static Debug debug = Debug.getInstance(GetLayoutTag.class); 
    
    // set the page for which the layout is to be fetched
    public void setPagePersonalization(PagePersonalization aPagePersonalization) {
	pagePersonalization = aPagePersonalization;
    }

    // get the page for which the layout is to be fetched
    public PagePersonalization getPagePersonalization() {
	return pagePersonalization;
    }

    // release resources/data members
    public void release() {
	super.release();
	pagePersonalization = null;
    }

    // gather details of the layout for the page and return on the pageContext
    public int doStartTag() {
	LayoutIdentifier layout = pagePersonalization.getLayout();

	// Concatenating with "" turns a null layout name into the text "null", but a null layout or
	// pagePersonalization throws here, before the null check below.
	pageContext.setAttribute(id, "" + layout.getName());
	
	if (pagePersonalization != null)
	    if (debug.ON)
		debug.out("GetPageForGroupTag:doStartTag():pagePersonalization = " + pagePersonalization);
	
	return SKIP_BODY;
    }
}
