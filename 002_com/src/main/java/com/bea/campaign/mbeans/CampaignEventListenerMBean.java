package com.bea.campaign.mbeans;

/**
 * Configuration of the CampaignEventListener, a child of the CampaignService configuration.
 */
public interface CampaignEventListenerMBean {

    /**
     * @return the JNDI name the listener looks the CampaignService home up by
     */
    String getCampaignServiceJNDIName();
}
