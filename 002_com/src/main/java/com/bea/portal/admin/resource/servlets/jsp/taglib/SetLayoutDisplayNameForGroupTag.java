/*
 * Renames a layout within a group portal's personalization. doStartTag builds the layout
 * identifier from the inherited portal identifier and layoutName. It fetches that layout's
 * definition from the mutable portal personalization supplied by AbstractPortalPersonalizationTag
 * and sets its display name. It then puts the definition back and saves the portal
 * personalization.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.LayoutDefinition;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.MutablePortalPersonalization;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

public class SetLayoutDisplayNameForGroupTag extends AbstractPortalPersonalizationTag {

    private String layoutName;
    private String displayName;
    private static Debug debug = Debug.getInstance(SetLayoutDisplayNameForGroupTag.class);

    public SetLayoutDisplayNameForGroupTag() {}

    public void setLayoutName(String theLayoutName) {
        layoutName = theLayoutName;
    }
    public String getLayoutName() {
        return layoutName;
    }

    public void setDisplayName(String theDisplayName) {
        displayName = theDisplayName;
    }
    public String getDisplayName() {
        return displayName;
    }

    public int doStartTag() throws JspException {
        MutablePortalPersonalization portalPersonalization = getMutablePortalPersonalization();
        LayoutIdentifier layoutId = PortalFactory.createLayoutIdentifier(getPortalIdentifier(), layoutName);
        LayoutDefinition layoutDef = portalPersonalization.getLayout(layoutId);
        layoutDef = portalPersonalization.getLayout(layoutId);
        // Only an existing layout can be renamed; an unknown name makes the tag throw
        // JspTagException, and nothing is saved.
        if (layoutDef != null) {
            layoutDef.setDisplayName(displayName);
            // Writing the definition back before saving is what carries the new display name into
            // savePortalPersonalization.
            portalPersonalization.setLayout(layoutDef);
            savePortalPersonalization(portalPersonalization);
        } else {
            throw new JspTagException("Unable to return the default layout for the given page.");
        }
        return SKIP_BODY;
    }

    public void release() {
        // Both attributes are cleared so a reused instance starts without the previous values.
        super.release();
        layoutName = null;
        displayName = null;
    }
}
