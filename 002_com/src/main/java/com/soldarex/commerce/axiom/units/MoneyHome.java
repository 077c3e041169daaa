package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.BelongingHome;
import com.soldarex.commerce.foundation.SmartHome;
import com.soldarex.commerce.foundation.exception.InvalidArgumentException;

import java.io.Serializable;

/**
 * Factory for Money, with a shortcut that sets the value and currency in one call.
 */
public class MoneyHome implements SmartHome, Serializable {

    public MoneyHome() {
    }

    public static Money create() {
        Money aBean = null;
        MoneyHome customHome = (MoneyHome)
                BelongingHome.getCustomHome("com.soldarex.commerce.axiom.units.Money");
        // The static create cannot be overridden by a custom home, so the generic
        // BelongingHome builds the instance here as well.
        if (customHome != null) {
            aBean = (Money)
                    BelongingHome.create("com.soldarex.commerce.axiom.units.Money");
        } else {
            aBean = (Money)
                    BelongingHome.create("com.soldarex.commerce.axiom.units.Money");
        }
        return aBean;
    }
    
    public static Money create(double value, String currency) {
    	Money aBean = MoneyHome.create();
    	aBean.setValue(value);
    	// A currency rejected by setCurrency is dropped silently, and the money keeps its default
    	// currency.
    	try { aBean.setCurrency(currency); }
    	catch (InvalidArgumentException e) { /* never should happen */ }
    	return aBean;
    }

}
