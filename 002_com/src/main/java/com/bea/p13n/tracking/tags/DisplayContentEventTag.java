package com.bea.p13n.tracking.tags;

import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.tracking.events.DisplayContentEvent;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This Tag is used to send a display content tracking event.
 * Use this to help track navigation through a web site.
 *
 */
public class DisplayContentEventTag extends TagSupport {
    private String documentId = null;
    private String documentType = null;
    private static final Debug debug = Debug.getInstance(DisplayContentEventTag.class);

    /**
     * Dispatch the display content event based
     * on the set attributes.
     */
    public int doStartTag() {
        // The user comes from the request's principal, not from any tag attribute; it stays null
        // for unauthenticated requests.
        HttpServletRequest req = (HttpServletRequest)super.pageContext.getRequest();
        try {
            String userId = null;
            if (req.getUserPrincipal() != null)
                userId = req.getUserPrincipal().getName();
            // getSession() creates a session when none exists, so every displayed page carries a
            // session id.
            DisplayContentEvent event = new DisplayContentEvent(
                req.getSession().getId(),
                userId,
                req,
                getDocumentType(),
                getDocumentId());
            TrackingEventHelper.dispatchEvent(event);
        } catch (Exception e) {
            // Any failure while building or dispatching the event is only printed, so the page
            // still renders.
            e.printStackTrace();
        }
        // The body is never evaluated; the tag only dispatches the event.
        return SKIP_BODY;
    }

    /**
     * Get the ID of the document on which the content event occurred
     * @return String documentId.
     */
    public String getDocumentId() {
        return documentId;
    }

    /**
     * Set the ID of the document on which the content event
     * occurred.  This value is a string provide by the user typically
     * a document uri.
     * @param theDocumentId id of the current document.
     */
    public void setDocumentId(String theDocumentId) {
        documentId = theDocumentId;
    }

    /**
     * Get the type of document on which the content event occurred
     * @return String documentType.
     */
    public String getDocumentType() {
        return documentType;
    }

    /**
     * Set the type of document on which the content event occurred.
     * This value is a string provided by the user.  For example it
     * could be 'home','research', etc.
     * @param theDocumentType document type
     */
    public void setDocumentType(String theDocumentType) {
        documentType = theDocumentType;
    }


    /**
     * Clear stored values
     */
    public void release() {
        // Clears both attributes before the parent's release so a reused instance starts empty.
        this.documentId = null;
        this.documentType = null;
        super.release();
    }
}
