/*
 * JSP tag that drains the mutable page personalization's portlet personalization iterator into a
 * new ArrayList. That list is stored under the tag's id in page scope. The list keeps iteration
 * order; an empty iterator yields an empty list, while a null iterator raises a JspTagException.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.MutablePagePersonalization;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

public class GetAvailableMutablePortletsTag extends AbstractPagePersonalizationTag
{
	/** Used to output debugging info. */
	private static Debug debug = Debug.getInstance(GetAvailablePortletsForGroupTag.class) ;

	public GetAvailableMutablePortletsTag()
    {}

    public int doStartTag() throws JspException
    {
        MutablePagePersonalization pagePersonalization = getMutablePagePersonalization();
        // A fresh list on each call, so no entries carry over between tag uses.
        ArrayList availablePortletsList = new ArrayList();
        Iterator availablePortletsIterator = pagePersonalization.getMutablePortletPersonalizations();

		if (availablePortletsIterator != null) {
            // Consumes the iterator, so its elements are available afterwards only through this
            // list.
            while (availablePortletsIterator.hasNext()) {
				availablePortletsList.add(availablePortletsIterator.next());
            }
			if (debug.ON) {
                for(int j = 0; j < availablePortletsList.size(); j++) {
					debug.out("availablePortletsList["+j+"] = "+availablePortletsList.get(j));
                }
			}
			// The published value is the copied list, not the iterator, so the page can read it by
			// index or iterate it again.
			pageContext.setAttribute(this.id, availablePortletsList);
        } else {
			throw new JspTagException("Unable to return the portlets in the page pool for this group.");
        }
        return SKIP_BODY;
    }

	/**
	 * Only delegates to the superclass release, since this tag holds no attributes of its own.
	 */
	public void release()
    {
		super.release();
    }
}
