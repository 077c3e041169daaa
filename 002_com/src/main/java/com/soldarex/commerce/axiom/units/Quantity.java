package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.Belonging;

/**
 * QUANTITY MODEL
 * <P>
 * This interface defines the model for quantities used in commerce.
 * Quantity is core data model objects within Axiom.
 * Quantity != Inventory. Quantity is an amount of something with a Unit to describe
 * that unit. Quantity DOES NOT define the amount of Inventory.
 * Inventory is not defined in this model. Inventory may include locations in Inventory,
 * or details about what is known about an Inventory.
 */
public interface Quantity extends Belonging {

    /**
     * The unit that gives the count its meaning.
     */
    public Unit getUnit();
    public void setUnit(Unit val);

    /**
     * The count is a double, so fractional amounts are allowed.
     */
    public double getCount();
    public void setCount(double val);

}
