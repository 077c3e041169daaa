package com.bea.p13n.tracking.tags;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Parent class for Tags that create ClickContent events and Actions
 */
public class ClickTag extends TagSupport {

    /**
     * This field is private to this class, so getId and setId here, not the inherited ones, decide
     * whether ClickContentTag stores or prints the URL.
     */
    private String id = null;
    private String userId = null;
    private String documentType = null;
    private String documentId = null;

    /**
     * Set the id of the variable to be defined in the page scope.
     */
    public void setId(String i) {
        id = i;
    }

    /**
     * Get the ID
     * @return the tag id
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the document id
     * @param aDocumentId one line description of document
     */
    public void setDocumentId(String aDocumentId) {
        documentId = aDocumentId;
    }

    /**
     * Gets the document id
     * @return the id
     */
    public String getDocumentId() {
        return documentId;
    }

    /**
     * Sets the document type.  The document type should be a short string
     * identifying the type of document being delivered.  For example:
     * news, story, research
     * @param aDocumentType the type of document
     */
    public void setDocumentType(String aDocumentType) {
        documentType = aDocumentType;
    }

    /**
     * Gets the document type
     * @return The type
     */
    public String getDocumentType() {
        return documentType;
    }

    /**
     * set the userid overriding default behavior of reading from request
     * @param aUserId The override userid
     */
    public void setUserId(String aUserId) {
        userId = aUserId;
    }

    /**
     * Gets the userid that's set.
     * Note, it won't ever return the user id from the request...its
     * just for an override.
     * @return the override userid
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Format a click url.
     *
     * @param eventClassName event type of the event to be dispatched.
     * @param argMap map of properties of the event.
     * @return formated string.
     */
    protected String formatClickURL(String eventClassName, HashMap argMap) {

        // Null document type or id values are still put into the map as null entries.
        argMap.put("com.bea.event.documenttype", documentType);
        argMap.put("com.bea.event.documentid", documentId);
        HttpServletRequest req = null;
        String user = userId;
        // An explicit userId attribute always wins; the request is read only when it is absent.
        if (user  == null) {
            req = (HttpServletRequest) super.pageContext.getRequest();
            user = req.getRemoteUser();
        }
        // The user may still be null when no userId is set and the request has no authenticated
        // remote user.
        argMap.put("com.bea.event.userid", user);
        return ClickHelper.formatClickURL(eventClassName,argMap);
    }

    /**
     * Clear the local storage
     */
    public void release() {
        // Resets every attribute so a reused tag instance carries nothing over from an earlier
        // use.
        id = null;
        userId = null;
        documentType = null;
        documentId = null;
    }
}
