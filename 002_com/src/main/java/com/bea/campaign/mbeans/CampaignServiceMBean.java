package com.bea.campaign.mbeans;

/**
 * Configuration of the CampaignService; its child configurations are the CampaignEventListener
 * and the MailAction.
 */
public interface CampaignServiceMBean {

    /**
     * @return the longest scenario or campaign URI the store accepts
     */
    int getMaxURILength();

    /**
     * @return how long, in milliseconds, the goals of a campaign stay checked before they are
     *  checked again
     */
    long getGoalCheckTime();
}
