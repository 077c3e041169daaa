package com.soldarex.commerce.axiom.units;

/**
 * PRICE MODEL
 * <P>
 * This interface defines the model for prices used in commerce.
 * Price is core data model objects within Axiom.
 */
public interface Price extends Money {
}
