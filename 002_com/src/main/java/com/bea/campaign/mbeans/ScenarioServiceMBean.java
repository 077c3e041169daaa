package com.bea.campaign.mbeans;

/**
 * Configuration of the ScenarioService.
 */
public interface ScenarioServiceMBean {

    /**
     * @return the names of the request attributes handed to the scenario rules
     */
    String[] getRulesRequestAttrNames();

    /**
     * @return the names of the session attributes handed to the scenario rules
     */
    String[] getRulesSessionAttrNames();

    /**
     * @return the prefix put before the rules URIs of the scenarios, or null or empty for none
     */
    String getPrependRulesURIsWith();

    /**
     * @return true if the end states of a scenario are cleaned up when it is removed
     */
    boolean getCleanupOnRemove();

    int getMaxURILength();
}
