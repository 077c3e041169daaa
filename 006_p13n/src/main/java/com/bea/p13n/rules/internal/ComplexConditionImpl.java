package com.bea.p13n.rules.internal;

import java.util.Iterator;

/**
 * ComplexConditionImpl is the abstract subtype of AbstractRuleComponent that
 * is the superclass of Complex conditions.  It provides functionality common
 * to all complex conditions, such as access to the individual conditions that
 * make up the complex condition.
 */
public abstract class ComplexConditionImpl extends AbstractRuleComponent
        implements ComplexCondition {

    private RuleComponentList conditions;


    ComplexConditionImpl(RuleComponentList conditions)
            throws IllegalArgumentException, ClassCastException {

        // A complex condition with fewer than two parts is rejected with IllegalArgumentException.
        if (conditions.size() < 2) {
            throw new IllegalArgumentException();
        }

        // the cast throws ClassCastException for any element that is not a Condition
        for (Iterator i = conditions.iterator(); i.hasNext();) {
            Condition condition = (Condition)i.next();
        }

        // Stored without copying, so later changes to the caller's list show through.
        this.conditions = conditions;

    }


    public Condition getCondition(int i) {
        return (Condition)conditions.get(i);
    }


    public int getConditionCount() {
        return conditions.size();
    }
}
