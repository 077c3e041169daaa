package com.soldarex.commerce.axiom.units;

/**
 * This interface allows the definition of Money with description.
 */
public interface DescribedMoney extends Price {

    /**
     * Free text that goes with the price; it starts as an empty string.
     */
    public String getDescription();

    public void setDescription(String description);

}
