package com.bea.campaign.tracking.events;

import com.bea.p13n.tracking.events.TrackingEvent;

import javax.servlet.http.HttpServletRequest;

/**
 * Event fired when a scenario of a campaign has run its actions for a user.
 */
public class CampaignUserActivityEvent extends TrackingEvent
{
    public static final String TYPE = "CampaignUserActivityEvent";

    public static final String CAMPAIGN_ID = "campaign-id";
    public static final String SCENARIO_ID = "scenario-id";

    private static final String XML_NAMESPACE =
        "http://www.bea.com/servers/campaign/xsd/tracking/campaign-user-activity/1.0";
    private static final String XSD_FILE =
        "tracking-campaign-user-activity-1_0.xsd";
    /**
     * Schema keys for this event: the session and user keys from the base class, then the campaign
     * and scenario ids this class sets.
     */
    private static final String[] localSchemaKeys = {SESSION_ID,
                                                     USER_ID,
                                                     USER_TYPE,
                                                     CAMPAIGN_ID,
                                                     SCENARIO_ID};

    public CampaignUserActivityEvent(String theSessionId,
                                     String theUserId,
                                     HttpServletRequest theRequest,
                                     String aCampaignId,
                                     String aScenarioId)
    {
        super(TYPE, theSessionId, theUserId, XML_NAMESPACE, XSD_FILE,
              localSchemaKeys, theRequest);

        // A null id is not set, so the attribute is left absent rather than stored as null.
        if (aCampaignId != null) {
            setAttribute(CAMPAIGN_ID, aCampaignId);
        }
        if (aScenarioId != null) {
            setAttribute(SCENARIO_ID, aScenarioId);
        }
    }
}
