package com.bea.p13n.rules.internal;

/**
 * OrConditionImpl is the subtype of ComplexConditionImpl that represents the
 * specialized behavior of OrConditions.
 */
public class OrConditionImpl extends ComplexConditionImpl implements OrCondition {

    /**
     * Needs at least two components, all Conditions; see ComplexConditionImpl.
     */
    OrConditionImpl(RuleComponentList conditions)
            throws IllegalArgumentException, ClassCastException {
        super(conditions);
    }
}
