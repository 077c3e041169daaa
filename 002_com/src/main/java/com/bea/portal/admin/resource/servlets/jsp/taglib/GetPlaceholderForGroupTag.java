/*
 * Publishes the placeholder identifier of the portlet personalization returned by the inherited
 * getPortletPersonalization under the tag's id. It throws JspTagException when there is no
 * personalization or when it has no placeholder.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortletPersonalization;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

public class GetPlaceholderForGroupTag extends AbstractPortletPersonalizationTag {

    private static Debug debug = Debug.getInstance(GetPlaceholderForGroupTag.class);

    public GetPlaceholderForGroupTag() {}

    public int doStartTag() throws JspException {
        PortletPersonalization portletPersonalization = this.getPortletPersonalization();
        PlaceholderIdentifier placeholderIdentifier = null;

        if (portletPersonalization != null) {
            if (debug.ON) {
                debug.out("portletPersonalization " + portletPersonalization.getIdentifier());
            }
            placeholderIdentifier = portletPersonalization.getPlaceholderIdentifier();
        }
        // A null personalization also ends up in the else branch, because placeholderIdentifier
        // stays null when the lookup above is skipped.
        if (placeholderIdentifier != null) {
            if (debug.ON) {
                debug.out("placeholderIdentifier " + placeholderIdentifier);
            }
            this.pageContext.setAttribute(this.id, placeholderIdentifier);
        } else {
            throw new JspTagException("Unable to return the placeholder of the portlet.");
        }
        return SKIP_BODY;
    }
}
