package com.bea.p13n.rules.internal;

/**
 * A ComplexCondition is the interface to AND and OR conditions that allows
 * access to their individual components.
 */
public interface ComplexCondition extends Condition {

    /**
     * Returns the condition at the specified position in this complex condition
     * component. The first condition is position 0.
     *
     * @param i The position in this ComplexCondition component of the condition
     *          to return.
     * @return The condition at the specified position.
     */
    Condition getCondition(int i);


    /**
     * Returns the number of conditions (both complex and pattern).
     *
     * @return The number of conditions.
     */
    int getConditionCount();
}
