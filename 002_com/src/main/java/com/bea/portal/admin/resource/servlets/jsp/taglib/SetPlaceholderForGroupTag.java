package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PlaceholderIdentifier;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Tag that sets the placeholder of a portlet personalization for a group.
 */
public class SetPlaceholderForGroupTag extends AbstractPortletPersonalizationTag {

    /**
     * Name of the placeholder on the current page that the portlet moves to, resolved in
     * doStartTag.
     */
    private String placeholderName;
    /**
     * Defaults to "-1" and is never read by doStartTag.
     */
    private String placeholderIndex = "-1";
    private static final Debug debug = Debug.getInstance(SetPlaceholderForGroupTag.class);

    public SetPlaceholderForGroupTag() {
        super();
    }

    /**
     * Set the <code>placeholderName</code> (String) property for this tag.
     */
    public void setPlaceholderName(String name) {
        this.placeholderName = name;
    }

    /**
     * Get the <code>placeholderName</code> (String) property for this tag.
     */
    public String getPlaceholderName() {
        return this.placeholderName;
    }

    /**
     * Set the <code>placeholderIndex</code> (String) property for this tag.
     */
    public void setPlaceholderIndex(String index) {
        this.placeholderIndex = index;
    }

    /**
     * Get the <code>placeholderIndex</code> (String) property for this tag.
     */
    public String getPlaceholderIndex() {
        return this.placeholderIndex;
    }
    
    public int doStartTag() throws JspException {
        // retrieve the mutablePortletPersonalization that stores the 
        // placeholder change made by this group
        MutablePortletPersonalization portletPersonalization = getMutablePortletPersonalization();

        PagePersonalization pagePersonalization = getPagePersonalization();
        PageIdentifier pageId = pagePersonalization.getPageIdentifier();
        // The placeholder is built from the page of the current page personalization, so the
        // target placeholder always belongs to that page.
        PlaceholderIdentifier placeholderId = PortalFactory.createPlaceholderIdentifier(pageId, placeholderName);
        
        // A null identifier makes the tag throw instead of saving, so the portlet keeps its old
        // placeholder.
        if (placeholderId != null) {

            // debug 
            if (debug.ON) {
                debug.out("portletPersonalization "+portletPersonalization.getIdentifier());
            }
            portletPersonalization.setPlaceholderIdentifier(placeholderId);
            savePortletPersonalization(portletPersonalization);
            
        } else {
            String exMsg = "Unable to set the placeholder for the portlet.";
            throw new JspTagException(exMsg);
        }
        
        return SKIP_BODY;
    }

    public void release() {
        super.release();
        this.placeholderName = null;
        // After release the index is null, not its "-1" default.
        this.placeholderIndex = null; 
    }
    
}
