/*
 * Works out which layouts of one page in a group portal are missing from that page's
 * personalization and stores them as a list under the tag's id. The portal, the page name and the
 * page personalization all come from the parent tag's getters. getAllLayouts builds the page
 * identifier and reads the page's full layout list. doStartTag keeps each entry of that list that
 * the personalization's layout list does not contain.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.Page;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.Portal;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Tag that sets all unused layouts from the given group portal to the
 * page context.
 */
public class GetUnusedLayoutsForGroupTag extends AbstractPagePersonalizationTag {
    /**
     * The logger is shared by all instances, and every debug output below is wrapped in a debug.ON
     * check.
     */
    private static Debug debug = Debug.getInstance(GetUnusedLayoutsForGroupTag.class);

    public int doStartTag() throws JspException {
        PagePersonalization p13n = getPagePersonalization();
        List allLayoutsList = getAllLayouts();

        List availableLayoutsList = p13n.getLayouts();
        List layoutList = new ArrayList();

        // If either list is missing, the tag fails with a JspTagException rather than storing a
        // partial result.
        if (allLayoutsList == null || availableLayoutsList == null)
            throw new JspTagException("Unable to return the list of unused.");

        if(debug.ON) {
            for(int j = 0; j < availableLayoutsList.size(); j++) {
                debug.out("availableLayoutsList[" + j + "] = " + availableLayoutsList.get(j));
            }
        }

        int allLayoutCount = allLayoutsList.size();
        for (int i = 0; i < allLayoutCount; i++) {
            if(debug.ON) {
                debug.out("is layout " + allLayoutsList.get(i) + " available?");
            }

            // Membership uses the layout objects' equals. Example: all [A, B, C] and available [B]
            // give [A, C]; a duplicate in the full list is kept once per occurrence.
            if (!availableLayoutsList.contains(allLayoutsList.get(i))) {
                if(debug.ON) {
                    debug.out("Yep. We add it to the list of available.");
                }

                layoutList.add(allLayoutsList.get(i));
            }
        }

        // The result is stored even when it is empty, so the page always finds a list under id on
        // success.
        pageContext.setAttribute(id, layoutList);
        return SKIP_BODY;
    }

    /**
     * This method gets the list of all layout from the specified page from
     * the specified group portal.
     */
    private List getAllLayouts(){
        Portal portal = getPortal();
        // The page identifier combines the portal's own identifier with the tag's page name, so
        // the lookup targets that page inside that portal.
        PageIdentifier pageId = PortalFactory.createPageIdentifier(portal.getIdentifier(), getPageName());
        Page page = portal.getPage(pageId);
        List allLayoutsList = page.getLayouts();

        return allLayoutsList;
    }
}
