/*
 * Sets the available layouts of the current page personalization from a list of layout names, then
 * saves it. The personalization, its portal identifier and the save call all come from
 * AbstractPagePersonalizationTag. Each name becomes a layout identifier in that portal. A missing
 * personalization or an empty name list throws a JspTagException, and nothing is saved.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PortalIdentifier;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

public class SetAvailableLayoutsForGroupTag extends AbstractPagePersonalizationTag
{
    /** Instantiate the cached logger for this class. */
    private static Debug debug = Debug.getInstance(SetAvailableLayoutsForGroupTag.class);

    /**
     * Layout names set as a tag attribute; each element is cast to String.
     */
    private List layoutNames;

    public void setLayoutNames(final List layoutNames) {
        this.layoutNames = layoutNames;
    }

    public List getLayoutNames() {
        return this.layoutNames;
    }

    /**
     * Set the named layouts as the available layouts of the page
     * personalization and save it.
     */
    public int doStartTag() throws JspException {
        MutablePagePersonalization pagePersonalization = null;
        PortalIdentifier portalId = null;
        // layoutNames must be set before the tag runs, because its size is read before the
        // personalization lookup.
        final int numLayouts = layoutNames.size();
        
        final ArrayList availableLayouts = new ArrayList(numLayouts);
        
        pagePersonalization = getMutablePagePersonalization();
        // A null personalization leaves availableLayouts empty, which sends control to the
        // exception below, so setLayouts is never called on null.
        if (pagePersonalization != null) {
            LayoutIdentifier availableLayout = null;
            portalId = getPortalIdentifier();

            // for each layout name
            for (int currentLayout=0; currentLayout < numLayouts; currentLayout++)
            {
                availableLayout = PortalFactory.createLayoutIdentifier(portalId, (String)layoutNames.get(currentLayout));
                if (debug.ON) debug.out("" + "layoutNames.get(" + currentLayout + ") = " + availableLayout);
                availableLayouts.add(availableLayout);
            }
        }
        
        // For example, names ["a", "b"] give two identifiers, which are set and saved; an empty
        // list throws instead.
        if (availableLayouts.size() != 0){
            pagePersonalization.setLayouts(availableLayouts);
            if (debug.ON) debug.out("let's save " + ((PagePersonalization)pagePersonalization).getIdentifier());
            savePagePersonalization(pagePersonalization);
        } else {
            throw new JspTagException("Unable to set the list of available layouts.");
        }
        
        return SKIP_BODY;
    }

    /**
     * Release all allocated resources.
     */
    public void release()
    {
        super.release();
        // Clear the list so a reused tag handler does not keep the previous names.
        layoutNames = null;
    }
}
