package com.bea.p13n.rules.manager;

import com.bea.p13n.rules.manager.internal.RuleSetArchiveImpl;

/**
 * A factory for creating deployment helpers
 *
 */
public abstract class DeploymentFactory
{
    /**
     * This method should be used to create a RuleSetArchive
     *
     * @param uri the URI of the ruleset.
     * @param rules the Java string containing the XML representation of the
     * rules.
     *
     * @return a RuleSetArchive conatining with the given URI and rules
     */
    public static RuleSetArchive createRuleSetArchive(String uri, String rules)
    {
        // Each call returns a new archive holding the given URI and rules string as passed.
        return new RuleSetArchiveImpl(uri, rules);
    }
}
