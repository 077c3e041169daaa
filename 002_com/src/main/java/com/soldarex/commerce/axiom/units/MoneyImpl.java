package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.Belonging;
import com.soldarex.commerce.foundation.BelongingImpl;
import com.soldarex.commerce.foundation.exception.InvalidArgumentException;

/**
 * MONEY IMPLEMENTATION
 * <P>
 * This class represents a Money in an independent context.
 * Money is money in a generic transaction without quantities.
 * examples:
 * <ul>
 * <li> Thirty-Five US Dollars
 * <li> Six hundred and twenty-five British Pounds Sterling
 * </ul>
 */
public class MoneyImpl extends BelongingImpl implements Money {

    /**
     * The amount is a binary double, so decimal amounts such as 0.1 are not held exactly.
     */
    public double value;
    public String currency;

    /**
     * Creates new MoneyImpl
     */
    public MoneyImpl() {
        super();
        this.set__classIdentifier("com.soldarex.commerce.axiom.units.MoneyImpl");
        this.value = 0.0;
        // The currency starts empty, not null, so compareTo can call compareTo on it directly.
        this.currency = "";
    }

    public double getValue() {
    	return this.value;
    }
    public void setValue(double value) {
    	this.value = value;
    }

    public String getCurrency() {
        return this.currency;
    }
    /**
     * Declares InvalidArgumentException but stores any value here, including null.
     */
    public void setCurrency(String currency) throws InvalidArgumentException {
        this.currency = currency;
    }

    public Belonging value() {
        MoneyImpl aCopy = new MoneyImpl();
        aCopy.value = this.value;
        aCopy.currency = this.currency;
        aCopy.__mapKey = this.__mapKey;
        aCopy.__containingEntity = this.__containingEntity;
        aCopy.__containingBelonging = this.__containingBelonging;
        aCopy.__sequenceNumber = this.__sequenceNumber;
        return aCopy;
    }

    public String interfaceName() {
        return "Money";
    }

    public void setByValue(Belonging aBelonging) {
        super.setByValue(aBelonging);
        if (aBelonging instanceof Money) {
            Money that = (Money) aBelonging;
            this.setValue(that.getValue());
            // Implementations that reject a currency leave the old currency in place without
            // reporting it.
            try { this.setCurrency(that.getCurrency()); }
            catch (InvalidArgumentException e) { /* should never happen */ }
        }
    }

    /**
     * Orders by amount first and then by currency code, so 5 USD comes before 10 EUR.
     */
    public int compareTo(Object o) {
        int result = 0;
        Money that = (Money) o;
        // compare all the attributes:
        result = this.value == that.getValue() ? 0 : (this.value < that.getValue() ? -1 : 1);
        if (result == 0) {
        	result = this.currency.compareTo(that.getCurrency());
        }
        return result;
    }

}
