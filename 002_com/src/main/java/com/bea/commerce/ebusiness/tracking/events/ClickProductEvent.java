package com.bea.commerce.ebusiness.tracking.events;

import com.bea.p13n.tracking.events.ClickEvent;

import javax.servlet.http.HttpServletRequest;

/**
 * Event fired when a user clicks a product of the catalog, or a category, through the link of the
 * clickProduct tag.
 */
public class ClickProductEvent extends ClickEvent
{
    /**
     * The event type name given to ClickEvent. The constants below are the attribute names this
     * event sets.
     */
    public static final String TYPE = "ClickProductEvent";

    public static final String SKU = "sku";
    public static final String CATEGORY_ID = "category-id";
    public static final String APPLICATION_NAME = "application-name";

    private static final String XML_NAMESPACE =
        "http://www.bea.com/servers/commerce/xsd/tracking/click-product/1.0";
    private static final String XSD_FILE =
        "tracking-click-product-1_0.xsd";
    /**
     * Schema keys handed to ClickEvent. The last three are the attributes this class adds to the
     * inherited ones.
     */
    private static final String[] localSchemaKeys = {SESSION_ID,
                                                     USER_ID,
                                                     USER_TYPE,
                                                     DOCUMENT_TYPE,
                                                     DOCUMENT_ID,
                                                     SKU,
                                                     CATEGORY_ID,
                                                     APPLICATION_NAME};

    public ClickProductEvent(String theSessionId,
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

        // A null argument leaves its attribute unset, so it is absent from the event rather than
        // stored as null. An empty string is still set.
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
