package com.bea.campaign.rules;

import com.bea.p13n.rules.manager.RuleResultClassFilter;
import com.bea.p13n.user.Classification;

/**
 * Filters the results of a classifiers ruleset down to the Classifications the rules gave the
 * user.
 */
public class ClassificationResultObjectFilter extends RuleResultClassFilter
{
    public ClassificationResultObjectFilter()
    {
        // Only one class is given, so only Classification results pass.
        super(null, Classification.class);
    }
}
