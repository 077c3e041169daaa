/*
 * JSP tag that publishes the layout list of the page personalization supplied by
 * AbstractPagePersonalizationTag under the tag's id in page scope. When debugging is on, each
 * entry is logged. A null list is raised as a JspTagException instead of being published.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.PagePersonalization;

import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

public class GetAvailableLayoutsForGroupTag extends AbstractPagePersonalizationTag
{
	/** Used to output debugging info. */
	private static Debug debug = Debug.getInstance(GetAvailableLayoutsForGroupTag.class) ;

	public GetAvailableLayoutsForGroupTag()
    {}

	public int doStartTag() throws JspException
    {
        PagePersonalization pagePersonalization = getPagePersonalization();
        List availableLayoutsList               = pagePersonalization.getLayouts();
		
        if (availableLayoutsList != null) {
			// The per-entry loop runs only when debug output is on, so no log strings are built
			// otherwise.
			if (debug.ON) {
                for(int j = 0; j < availableLayoutsList.size(); j++) {
					debug.out("availableLayoutsList["+j+"] = "+availableLayoutsList.get(j));
                }
			}
			pageContext.setAttribute(this.id, availableLayoutsList);
        } else {
			// Fails the tag rather than leaving the id attribute unset.
			throw new JspTagException("Unable to return the layouts in the page pool for this group.");
        }
        return SKIP_BODY;
    }
}
