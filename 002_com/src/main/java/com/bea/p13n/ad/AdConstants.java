package com.bea.p13n.ad;

/**
 * Names shared by the ad service, the ad bucket service and their clients.
 */
public interface AdConstants
{
    /**
     * Container id of ads that no container (campaign) placed.
     */
    public static final String GLOBAL_CONTAINER = "#BEA#GLOBAL#";

    /**
     * Document type of ads in tracking events.
     */
    public static final String AD_DOCUMENT_TYPE = "Ad";
}
