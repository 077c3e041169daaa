package com.bea.campaign.tracking.events;

import com.bea.p13n.tracking.events.ContentEvent;

import javax.servlet.http.HttpServletRequest;

/**
 * Event fired when a user clicks content of a campaign, such as an ad.
 */
public class ClickCampaignEvent extends ContentEvent
{
    public static final String TYPE = "ClickCampaignEvent";

    public static final String CAMPAIGN_ID = "campaign-id";
    public static final String SCENARIO_ID = "scenario-id";
    public static final String APPLICATION_NAME = "application-name";
    public static final String PLACEHOLDER_ID = "placeholder-id";

    private static final String XML_NAMESPACE =
        "http://www.bea.com/servers/campaign/xsd/tracking/click-campaign/1.0";
    private static final String XSD_FILE =
        "tracking-click-campaign-1_0.xsd";
    /**
     * Along with the session and user keys, this lists the document type and id, which the
     * ContentEvent superclass receives, and the four keys this class sets.
     */
    private static final String[] localSchemaKeys = {SESSION_ID,
                                                     USER_ID,
                                                     USER_TYPE,
                                                     DOCUMENT_TYPE,
                                                     DOCUMENT_ID,
                                                     CAMPAIGN_ID,
                                                     SCENARIO_ID,
                                                     APPLICATION_NAME,
                                                     PLACEHOLDER_ID};

    public ClickCampaignEvent(String theSessionId,
              String theUserId,
              HttpServletRequest theRequest,
              String aDocumentType,
              String aDocumentId,
              String aCampaignId,
              String aScenarioId,
              String anApplicationName,
              String aPlaceholderId)
    {
        // Document type and id go to the superclass; the campaign fields are set below.
        super(TYPE, theSessionId, theUserId, XML_NAMESPACE, XSD_FILE,
              localSchemaKeys, theRequest, aDocumentType, aDocumentId);

        // Each null argument is skipped, so its attribute is left absent rather than stored as
        // null.
        if (aCampaignId != null) {
            setAttribute(CAMPAIGN_ID, aCampaignId);
        }
        if (aScenarioId != null) {
            setAttribute(SCENARIO_ID, aScenarioId);
        }
        if (anApplicationName != null) {
            setAttribute(APPLICATION_NAME, anApplicationName);
        }
        if (aPlaceholderId != null) {
            setAttribute(PLACEHOLDER_ID, aPlaceholderId);
        }
    }
}
