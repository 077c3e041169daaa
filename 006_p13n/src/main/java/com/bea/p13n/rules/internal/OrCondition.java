package com.bea.p13n.rules.internal;

/**
 * An OrCondition is a complex condition that is true when one or more of its component
 * conditions is true.
 */
public interface OrCondition extends ComplexCondition {
}
