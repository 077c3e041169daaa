package com.bea.p13n.tracking.tags;

import com.bea.p13n.i18n.TrackingLogger;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.jsp.JspException;

/**
 * Tag for dispatching a click on content Tracking Event
 */
public class ClickContentTag extends ClickTag {

    /**
     * <p>
     * If <code>id</code> is set then use this as the id of a page
     * scoped variable to store this click url into.</p>
     * <p>
     * Otherwise render the click URL into the buffer of this page
     *
     * @throws JspException on error.
     */
    public int doStartTag() throws JspException {
        // A fresh map is passed because formatClickURL adds the document type, document id and
        // user entries to it.
        String url = formatClickURL("com.bea.content.click.event",
                new HashMap());
        // With an id the URL is only stored as a page attribute, not written to the output.
        if (getId() != null) {
            // store the url in the page context
            pageContext.setAttribute(getId(), url);
        } else {
            try {
                // send the url into the buffer of this page
                pageContext.getOut().print(url);
            } catch (IOException e) {
                // A failed write is logged and the page still continues; no exception reaches the
                // JSP.
                TrackingLogger.clickContentURLError("ClickContentTag", e);
            }
        }
        // The tag's body is never evaluated.
        return SKIP_BODY;
    }


}
