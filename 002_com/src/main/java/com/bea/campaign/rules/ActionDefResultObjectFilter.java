package com.bea.campaign.rules;

import com.bea.campaign.action.Action;
import com.bea.campaign.action.ActionDef;
import com.bea.p13n.rules.manager.RuleResultClassFilter;

/**
 * Filters the results of a scenario ruleset down to the actions to run: ActionDefs, which the
 * ActionService turns into actions, and ready made Actions.
 */
public class ActionDefResultObjectFilter extends RuleResultClassFilter
{
    public ActionDefResultObjectFilter()
    {
        // Both classes are listed so that ActionDefs and ready-made Actions each pass the filter.
        super(null, new Class[] { ActionDef.class, Action.class });
    }
}
