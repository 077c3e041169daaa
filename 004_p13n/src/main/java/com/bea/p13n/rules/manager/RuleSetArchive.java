package com.bea.p13n.rules.manager;

import java.io.Serializable;

/**
 * RuleSetArchive is a dynamic one-to-one history of all
 * of the Ruleset deployed to the rules service.
 * RuleSetArchive acts as a JavaBean (with get/set methods)
 *
 */
public interface RuleSetArchive
        extends Serializable
{
    /**
     * Set the URI that identifies the ruleset.
     *
     * @param uri the URI of the ruleset.
     */
    void setUri(String uri);

    /**
     * The URI of the ruleset that is archived
     *
     * @return the URI of the ruleset that is archived
     */
    String getUri();

    /**
     * Set the Java string that is the XML representation of the ruleset.
     *
     * @param ruleSet the Java string that is the XML representation of the ruleset.
     */
    void setRuleSet(String ruleSet);

    /**
     * The XML representation of the ruleset.
     *
     * @return the XML representation of the ruleset.
     */
    String getRuleSet();
}
