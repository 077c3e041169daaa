package com.bea.p13n.rules.internal;

/**
 * An AndCondition is a complex condition that is true when all of its component
 * conditions are true.
 */
public interface AndCondition extends ComplexCondition {
}
