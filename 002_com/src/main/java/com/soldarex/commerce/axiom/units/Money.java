package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.Belonging;
import com.soldarex.commerce.foundation.exception.InvalidArgumentException;

/**
 * This interface defines the model for units of money.  Money is characterized
 * by its value, represented by <code>value</code>, as well as the <code>currency</code>, which 
 * is an ISO identifier such as "USD" or "EUR".
 */
public interface Money extends Belonging {

    // GETTERS
    
    /** GETTER: getValue - no currency indicated */
    public double getValue();

	/** GETTER: getCurrency */
    public String getCurrency();

    // SETTERS
    
    /** SETTER: setValue - no currency indicated */
    public void setValue(double value);

	/** SETTER: setCurrency */
    public void setCurrency(String currency) throws InvalidArgumentException;

}
