package com.bea.p13n.rules.internal;

/**
 * AndConditionImpl is the subtype of ComplexConditionImpl that represents the
 * specialized behavior of AndConditions.
 */
public class AndConditionImpl extends ComplexConditionImpl implements AndCondition {

    /**
     * Needs at least two components, all Conditions; see ComplexConditionImpl.
     */
    AndConditionImpl(RuleComponentList conditions)
            throws IllegalArgumentException, ClassCastException {
        super(conditions);
    }
}
