/*
 * Holds string constants naming the home entries for the campaign, scenario, placeholder, ad, ad
 * bucket, ad conflict resolver and action services and repositories, so every lookup shares one
 * spelling.
 */
package com.bea.campaign;

public interface CampaignConstants {
    String CAMPAIGN_SERVICE_HOME = "com.bea.campaign.CampaignService";
    String CAMPAIGN_REPOSITORY_HOME = "com.bea.campaign.CampaignRepository";
    String SCENARIO_SERVICE_HOME = "com.bea.campaign.ScenarioService";
    String SCENARIO_REPOSITORY_HOME = "com.bea.campaign.ScenarioRepository";
    String PLACEHOLDER_SERVICE_HOME = "com.bea.campaign.placeholder.PlaceholderService";
    String AD_SERVICE_HOME = "com.bea.campaign.ad.AdService";
    String AD_BUCKET_SERVICE_HOME = "com.bea.campaign.ad.AdBucketService";
    String AD_CONFLICT_RESOLVER_HOME = "com.bea.campaign.ad.AdConflictResolver";
    String ACTION_SERVICE_HOME = "com.bea.campaign.action.ActionService";
}
