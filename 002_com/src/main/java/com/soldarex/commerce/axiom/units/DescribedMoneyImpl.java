package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.Belonging;

/**
 * DESCRIBED MONEY IMPLEMENTATION
 * <P>
 * This class represents a DescribedMoney in an independent context.
 * Described Money is money in a generic transaction without quantities.
 * examples:
 * <ul>
 * <li> Thirty-Five US Dollars
 * <li> Six hundred and twenty-five British Pounds Sterling
 * </ul>
 */

public class DescribedMoneyImpl extends PriceImpl implements DescribedMoney {

    public String description;

    /**
     * Creates new DescribedMoneyImpl
     */
    public DescribedMoneyImpl() {
        super();
        this.set__classIdentifier("com.soldarex.commerce.axiom.units.DescribedMoneyImpl");
        this.description = "";
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Copies value, currency and description together with the bookkeeping fields into a new
     * DescribedMoneyImpl.
     */
    public Belonging value() {
        DescribedMoneyImpl aCopy = new DescribedMoneyImpl();
        aCopy.value = this.value;
        aCopy.currency = this.currency;
        aCopy.description = this.description;
        aCopy.__mapKey = this.__mapKey;
        aCopy.__containingEntity = this.__containingEntity;
        aCopy.__containingBelonging = this.__containingBelonging;
        aCopy.__sequenceNumber = this.__sequenceNumber;
        return aCopy;
    }

    public String interfaceName() {
        return "DescribedMoney";
    }

    public void setByValue(Belonging aBelonging) {
        // The superclass sets value and currency, and this method then adds the description.
        super.setByValue(aBelonging);
        if (aBelonging instanceof com.soldarex.commerce.axiom.units.DescribedMoney) {
            com.soldarex.commerce.axiom.units.DescribedMoney that =
                (com.soldarex.commerce.axiom.units.DescribedMoney) aBelonging;
            this.setDescription(that.getDescription());
        }
    }

    /**
     * Only the description is compared, so amounts with equal descriptions compare as equal
     * whatever their value or currency. Throws ClassCastException for anything that is not a
     * DescribedMoney.
     */
    public int compareTo(Object o) {
        int result = 0;
        com.soldarex.commerce.axiom.units.DescribedMoney that = (com.soldarex.commerce.axiom.units.DescribedMoney) o;
        // compare all the attributes:
        result = this.description.compareTo(that.getDescription());
        return result;
    }

}
