/*
 * Campaign event listener whose accepted and ignored event types come from the "async"
 * configuration, read once when the class loads.
 */
package com.bea.campaign.internal;

/**
 *  Listener that runs against campaign events that should be run asynchronously
 *  by it's nature.
 */
public class AsyncCampaignEventListener extends CampaignEventListener {

    private static final String[] acceptEventTypes;
    private static final String[] ignoreEventTypes;
    
    static {
        String[] eventTypes = CampaignEventListener.getConfigurationEventTypes("async", "accept");
        // A missing accept list becomes an empty array, while the ignore list is kept as returned
        // and may be null.
        if (eventTypes == null) {
            eventTypes = new String[0];
        }
        acceptEventTypes = eventTypes;
        ignoreEventTypes = CampaignEventListener.getConfigurationEventTypes("async", "ignore");
    }
    
    protected String[] getAcceptCampaignEventTypes() {
        return acceptEventTypes;
    }

    protected String[] getIgnoreCampaignEventTypes() {
        return ignoreEventTypes;
    }

    protected String getListenerName() {
        return "AsyncCampaignEventListener";
    }

}
