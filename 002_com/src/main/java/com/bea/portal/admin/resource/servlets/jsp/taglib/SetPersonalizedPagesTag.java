/*
 * Saves a list of page personalizations into the current portal personalization. doStartTag walks
 * the list given through setPageList and makes sure each page has a layout taken from its own
 * layout list. It then replaces the portal's page personalizations with the result, persists them
 * through the inherited save method and skips the tag body. The list must be set before the tag
 * runs, and release clears it.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PagePersonalization;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;

public class SetPersonalizedPagesTag extends AbstractPortalPersonalizationTag {

    /**
     * Holds MutablePagePersonalization objects that also implement PagePersonalization; doStartTag
     * casts each element to both types and changes them in place.
     */
    private List pageList = null;

    private static final Debug debug = Debug.getInstance(SetPersonalizedPagesTag.class);

    public SetPersonalizedPagesTag() { }

    public void release() {
        this.pageList = null;
        super.release();
    }

    public void setPageList(List pageList) {
        this.pageList = pageList;
    }

    public List getPageList() {
        return this.pageList;
    }

    public int doStartTag() throws JspException {
        MutablePortalPersonalization mpp = null; 
        mpp = getMutablePortalPersonalization();
        Iterator pageP13nIt = pageList.iterator();
        MutablePagePersonalization pageP13n = null;
        LayoutIdentifier layoutId = null;
        List pageLayoutList = null;
        List updatedPageList = new ArrayList();
        while (pageP13nIt.hasNext()) {
            pageP13n = (MutablePagePersonalization)pageP13nIt.next();
            pageLayoutList = ((PagePersonalization)pageP13n).getLayouts();
            // fall back to the first available layout when none or an unknown one is set
            if ((((PagePersonalization)pageP13n).getLayout() == null) || 
                (pageLayoutList.contains(((PagePersonalization)pageP13n).getLayout()) == false)) {
                // Only the first entry is used, and an empty layout list makes get(0) throw
                // IndexOutOfBoundsException.
                layoutId = (LayoutIdentifier) pageLayoutList.get(0);
                pageP13n.setLayout(layoutId);
            }
            updatedPageList.add(pageP13n); 
        }
        
        // updatedPageList holds the same objects in the same order as pageList, so the debug loop
        // below prints the pages as they were saved.
        mpp.setPagePersonalizations(updatedPageList);

        savePortalPersonalization(mpp);

        // debug 
        if (debug.ON) {
            for (int i=0; i<this.pageList.size(); i++)  {
                String name = ((NamedIdentifier)
                    ((PagePersonalization)this.pageList.get(i)).getPageIdentifier()).getName();
                debug.out("pageList[" + i + "] = " + name);
            }
        }

        return SKIP_BODY;
    }
}
