/*
 * Replaces the portlet personalizations of the current page personalization with the list given
 * through setPortletList, persists the page personalization and skips the tag body. Unlike the
 * pages tag, it passes the list on without inspecting its elements first.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PortletPersonalization;

import java.util.List;

import javax.servlet.jsp.JspException;

public class SetPersonalizedPortletsTag extends AbstractPagePersonalizationTag {

    private List portletList = null;

    private static final Debug debug = Debug.getInstance(SetPersonalizedPagesTag.class);

    public SetPersonalizedPortletsTag() { }

    public void release() {
        this.portletList = null;
        super.release();
    }

    public void setPortletList(List portletList) {
        this.portletList = portletList;
    }

    public List getPortletList() {
        return this.portletList;
    }

    public int doStartTag() throws JspException {
        MutablePagePersonalization pagePersonalization = getMutablePagePersonalization();
        pagePersonalization.setPortletPersonalizations(this.portletList);

        savePagePersonalization(pagePersonalization);

        // debug 
        if (debug.ON) {
            // With debugging on, each element must be a PortletPersonalization whose identifier is
            // a NamedIdentifier, or these casts throw ClassCastException.
            for (int i=0; i<this.portletList.size(); i++)  {
                String name = ((NamedIdentifier)
                    ((PortletPersonalization)this.portletList.get(i)).getPortletIdentifier()).getName();
                debug.out("portletList[" + i + "] = " + name);
            }
        }

        return SKIP_BODY;
    }
}
