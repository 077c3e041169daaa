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
        // If a custom home is registered, create() recurses into itself without end.
        if (customHome != null) {
            aBean = create();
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
