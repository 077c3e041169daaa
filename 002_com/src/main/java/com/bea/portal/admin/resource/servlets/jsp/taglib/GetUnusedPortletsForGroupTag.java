/*
 * Finds the portlets placed on one page of a group portal that have no matching portlet
 * personalization on that page, and stores them as a list under the tag's id. The portal, the page
 * name and the page personalization come from the parent tag's getters. getPortlets resolves the
 * page and returns its portlets. doStartTag copies the personalizations out of their iterator,
 * then does a nested scan that matches them to portlets by identifier.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.Page;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.Portal;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletPersonalization;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Tag that sets all unused portlets from the given group portal to the
 * page context.
 */
public class GetUnusedPortletsForGroupTag extends AbstractPagePersonalizationTag {
    private static Debug debug = Debug.getInstance(GetUnusedPortletsForGroupTag.class);

    public int doStartTag() throws JspException {
        PagePersonalization p13n = getPagePersonalization();
        List allPortletsList = getPortlets();
        // This count is the outer loop bound for the debug listing and for the matching scan
        // below.
        int allPortletCount = allPortletsList.size();

        // get unused portlets
        Iterator availablePortletsIterator = p13n.getPortletPersonalizations();
        List availablePortletsList = new ArrayList();
        int availablePortletCount = 0;
        // The iterator is drained into a list with a running count because the nested loop below
        // reads the personalizations again for every portlet, and an iterator can be walked only
        // once.
        while (availablePortletsIterator.hasNext()) {
            availablePortletsList.add(availablePortletsIterator.next());
            availablePortletCount++;
        }
        List unusedPortletList = new ArrayList();

        if (allPortletsList == null || availablePortletsList == null)
            throw new JspTagException("Unable to return the list of unused portlets for the given page.");

        if(debug.ON) {
            for(int j = 0; j < allPortletCount; j++) {
                debug.out("allPortletsList[" + j + "] = " + ((Portlet)allPortletsList.get(j)).getIdentifier());
            }

            for(int j = 0; j < availablePortletCount; j++) {
                debug.out("availablePortletsList[" + j + "] = " + ((PortletPersonalization)availablePortletsList.get(j)).getIdentifier());
            }
        }

        // A portlet counts as used when some personalization's portlet identifier equals the
        // portlet's own identifier. The flag is reset at the start of each outer pass so one match
        // does not carry over to later portlets.
        boolean isUnused = true;
        for (int i = 0; i < allPortletCount; i++) {
            isUnused = true;
            // Example: portlets P1, P2, P3 and personalizations that refer only to P2 give the
            // unused list [P1, P3]. The work is portlets times personalizations comparisons.
            for (int j = 0; j < availablePortletCount; j++) {
                if ( ((PortletPersonalization)availablePortletsList.get(j)).getPortletIdentifier().
                        equals(((Portlet)allPortletsList.get(i)).getIdentifier())) {
                    isUnused = false;
                    // The first match is enough to mark the portlet used, so the scan stops there.
                    break;
                }
            }
            if (isUnused)
                unusedPortletList.add(allPortletsList.get(i));
        }

        if(debug.ON) {
            for(int j = 0; j < unusedPortletList.size(); j++) {
                debug.out("unusedPortletList[" + j + "] = " + ((Portlet)unusedPortletList.get(j)).getIdentifier());
            }
        }

        // The list is stored even when empty, so after a successful start the page always finds a
        // list under id.
        pageContext.setAttribute(id, unusedPortletList);
        return SKIP_BODY;
    }

    /**
     * This method gets the list of portlets from the specified
     * group portal.
     */
    private List getPortlets(){
        Portal portal = getPortal();
        // The page is addressed by the portal's identifier plus the tag's page name, the same way
        // the parent's getters name it.
        PageIdentifier pageId = PortalFactory.createPageIdentifier(portal.getIdentifier(), getPageName());
        Page page = portal.getPage(pageId);
        List allPortletsList = page.getPortlets();
        return allPortletsList;
    }
}
