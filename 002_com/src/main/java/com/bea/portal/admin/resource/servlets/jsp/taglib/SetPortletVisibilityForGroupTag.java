package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.MutablePortletPersonalization;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Tag that sets the visibility of a portlet personalization for a group.
 */

public class SetPortletVisibilityForGroupTag extends AbstractPortletPersonalizationTag {

    private String portletVisibility;
    private static final Debug debug = Debug.getInstance(SetPortletVisibilityForGroupTag.class);

    public SetPortletVisibilityForGroupTag() {
        super();
    }

    /**
     * Set the <code>portletVisibility</code> (String) property for this tag.
     */
    public void setPortletVisibility(String visibility) {
        this.portletVisibility = visibility;
    }

    /**
     * Get the <code>portletVisibility</code> (String) property for this tag.
     */
    public String getPortletVisibility() {
        return this.portletVisibility;
    }

    public boolean isVisible()
    {
        // Only the text "true", in any case, gives true; null and any other value make the portlet
        // hidden.
        return Boolean.valueOf(this.portletVisibility).booleanValue();
    }
    
    public int doStartTag() throws JspException {
        // retrieve the mutablePortletPersonalization that stores the 
        // visibility change made by this group
        MutablePortletPersonalization portletPersonalization = getMutablePortletPersonalization();

        // A missing personalization aborts the tag with an exception instead of saving.
        if (portletPersonalization != null) {
            // debug 
            if (debug.ON) {
                debug.out("portletPersonalization "+portletPersonalization.getIdentifier());
            }
            portletPersonalization.setVisible(new Boolean(isVisible()));

            savePortletPersonalization(portletPersonalization);
            
        } else {
            String exMsg = "Unable to set the visibility of the portlet.";
            throw new JspTagException(exMsg);
        }
        
        return SKIP_BODY;
    }

    public void release() {
        super.release();
        this.portletVisibility = null;
    }
    
}
