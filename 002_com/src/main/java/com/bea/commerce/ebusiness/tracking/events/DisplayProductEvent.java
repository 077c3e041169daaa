package com.bea.commerce.ebusiness.tracking.events;

import com.bea.p13n.tracking.events.ContentEvent;

import javax.servlet.http.HttpServletRequest;

/**
 * Event fired when a product of the catalog, or a category, is shown to a user.
 */
public class DisplayProductEvent extends ContentEvent
{
    /**
     * The event type name given to ContentEvent. The constants below are the attribute names this
     * event sets.
     */
    public static final String TYPE = "DisplayProductEvent";

    public static final String SKU = "sku";
    public static final String CATEGORY_ID = "category-id";
    public static final String APPLICATION_NAME = "application-name";

    private static final String XML_NAMESPACE =
        "http://www.bea.com/servers/commerce/xsd/tracking/display-product/1.0";
    private static final String XSD_FILE =
        "tracking-display-product-1_0.xsd";
    /**
     * Schema keys handed to ContentEvent. SKU, CATEGORY_ID and APPLICATION_NAME are the ones this
     * class adds.
     */
    private static final String[] localSchemaKeys = {SESSION_ID,
                                                     USER_ID,
                                                     USER_TYPE,
                                                     DOCUMENT_TYPE,
                                                     DOCUMENT_ID,
                                                     SKU,
                                                     CATEGORY_ID,
                                                     APPLICATION_NAME};

    public DisplayProductEvent(String theSessionId,
                               String theUserId,
                               HttpServletRequest theRequest,
                               String aDocumentType,
                               String aDocumentId,
                               String aSku,
                               String aCategoryId,
                               String anApplicationName)
    {
        super(TYPE, theSessionId, theUserId, XML_NAMESPACE, XSD_FILE,
              localSchemaKeys, theRequest, aDocumentType, aDocumentId);

        // Only non-null values become attributes, so a missing sku, category or application name
        // leaves its key absent. An empty string is kept.
        if (aSku != null) {
            setAttribute(SKU, aSku);
        }
        if (aCategoryId != null) {
            setAttribute(CATEGORY_ID, aCategoryId);
        }
        if (anApplicationName != null) {
            setAttribute(APPLICATION_NAME, anApplicationName);
        }
    }
}
