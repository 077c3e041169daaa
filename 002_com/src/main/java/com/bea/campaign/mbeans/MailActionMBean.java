package com.bea.campaign.mbeans;

/**
 * Configuration of the campaign MailAction, a child of the CampaignService configuration.
 */
public interface MailActionMBean {

    /**
     * @return the from address of mail whose action names none
     */
    String getDefaultFromAddress();

    /**
     * @return the property (and its property set) holding a user's e-mail address
     */
    String getEmailPropertyName();

    String getEmailPropertySet();

    /**
     * @return the property (and its property set) telling whether a user wants campaign mail
     */
    String getOptInPropertyName();

    String getOptInPropertySet();
}
