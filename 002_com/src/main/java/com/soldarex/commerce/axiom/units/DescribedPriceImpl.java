/*
 * Holds a price together with a free-text description, building on the value and currency kept by
 * PriceImpl. Copies are made through DescribedPriceHome, updates from another instance go through
 * the superclass first, and ordering looks at the description alone.
 */
package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.Belonging;
import com.soldarex.commerce.foundation.exception.InvalidArgumentException;

/**
 * DESCRIBED PRICE IMPLEMENTATION
 * <P>
 * This class represents a DescribedPrice in an independent context.
 * <P>
 */

public class DescribedPriceImpl extends PriceImpl implements DescribedPrice, Cloneable {

    public String description;

    public DescribedPriceImpl() {
        super();
        this.set__classIdentifier("com.soldarex.commerce.axiom.units.DescribedPriceImpl");
        this.description = "";
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Belonging value() {
        // Only value, currency and description are carried over to the new instance.
        DescribedPrice aCopy = DescribedPriceHome.create();
        aCopy.setValue(this.value);
        try {
            aCopy.setCurrency(this.currency);
        } catch (InvalidArgumentException e) {
        }
        aCopy.setDescription(this.description);
        return aCopy;
    }

    public String interfaceName() {
        return "DescribedPrice";
    }

    /**
     * The superclass step copies value and currency; a source that is a plain Price leaves this
     * description unchanged.
     */
    public void setByValue(Belonging aBelonging) {
        super.setByValue(aBelonging);
        if (aBelonging instanceof com.soldarex.commerce.axiom.units.DescribedPrice) {
            com.soldarex.commerce.axiom.units.DescribedPrice that =
                (com.soldarex.commerce.axiom.units.DescribedPrice) aBelonging;
            this.setDescription(that.getDescription());
        }
    }

    /**
     * Value and currency are ignored, so "ribs" at 10 USD and "ribs" at 99 EUR compare as 0.
     */
    public int compareTo(Object o) {
        int result = 0;
		// The explicit check rejects a non-DescribedPrice before the cast.
		if(!(o instanceof DescribedPrice))
			throw new ClassCastException();
        com.soldarex.commerce.axiom.units.DescribedPrice that = (com.soldarex.commerce.axiom.units.DescribedPrice) o;
        // compare all the attributes:
        result = this.description.compareTo(that.getDescription());
        return result;
    }

}
