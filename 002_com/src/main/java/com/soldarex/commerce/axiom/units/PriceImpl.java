package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.Belonging;

/**
 * PRICE IMPLEMENTATION
 * <P>
 * This class represents a Price in an independent context.
 * Price is money in a generic transaction without quantities.
 * examples:
 * <ul>
 * <li> Thirty-Five US Dollars
 * <li> Six hundred and twenty-five British Pounds Sterling
 * </ul>
 */
public class PriceImpl extends MoneyImpl implements Price {

    /**
     * Creates new PriceImpl
     */
    public PriceImpl() {
        super();
        this.set__classIdentifier("com.soldarex.commerce.axiom.units.PriceImpl");
    }

    /**
     * The copy is a PriceImpl, not a MoneyImpl, so the Price type survives copying.
     */
    public Belonging value() {
        PriceImpl aCopy = new PriceImpl();
        aCopy.value = this.value;
        aCopy.currency = this.currency;
        aCopy.__mapKey = this.__mapKey;
        aCopy.__containingEntity = this.__containingEntity;
        aCopy.__containingBelonging = this.__containingBelonging;
        aCopy.__sequenceNumber = this.__sequenceNumber;
        return aCopy;
    }

    public String interfaceName() {
        return "Price";
    }

    public void setByValue(Belonging aBelonging) {
        // Value and currency are set by MoneyImpl; Price adds no fields.
        super.setByValue(aBelonging);
        if (aBelonging instanceof Price) {
            Price that = (Price) aBelonging;
        }
    }

    /**
     * Always returns 0 for any Price, unlike MoneyImpl, which compares amount and currency.
     */
    public int compareTo(Object o) {
        int result = 0;
        Price that = (Price) o;
        return result;
    }

}
