/*
 * Sets a group page's layout from a layout name given as a tag attribute. doStartTag builds a
 * layout identifier from the inherited portal identifier and layoutName. It assigns that
 * identifier to the page personalization from AbstractPagePersonalizationTag and then saves the
 * page.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.PortalIdentifier;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

public class SetDefaultLayoutForGroupTag extends AbstractPagePersonalizationTag {

    private String layoutName;
    private static Debug debug = Debug.getInstance(SetDefaultLayoutForGroupTag.class);

    public SetDefaultLayoutForGroupTag() {}

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }
    public String getLayoutName() {
        return layoutName;
    }

    public int doStartTag() throws JspException {



        MutablePagePersonalization pagePersonalization = getMutablePagePersonalization();

        if (pagePersonalization != null) {
            PortalIdentifier portalId = getPortalIdentifier();
            LayoutIdentifier defaultLayout = null;
            defaultLayout = PortalFactory.createLayoutIdentifier(portalId, this.layoutName);
            if (debug.ON) {
                debug.out("SetDefaultPageLayoutForGroupTag:doStartTag():defaultLayout = " + defaultLayout);
            }
            // If the factory yields no identifier, nothing is changed or saved and no error is
            // raised.
            if (defaultLayout != null) {
               pagePersonalization.setLayout(defaultLayout);
               savePagePersonalization(pagePersonalization);
            }
        } else {
            // Without a page personalization the tag fails with JspTagException instead of
            // silently doing nothing.
            throw new JspTagException("Unable to set the default layout.");
        }
        return SKIP_BODY;
    }

    public void release() {
        super.release();
        // Reset so a reused tag instance does not carry the previous layout name.
        layoutName = null;
    }
}
