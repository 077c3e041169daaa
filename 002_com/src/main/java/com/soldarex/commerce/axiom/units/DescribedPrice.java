package com.soldarex.commerce.axiom.units;

/**
 * This interface allows the definition of Price with a description.
 */

public interface DescribedPrice extends Price {

    /**
     * Free text label for the price; it starts as an empty string.
     */
    public String getDescription();

    public void setDescription(String description);

}
