package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.BelongingHome;
import com.soldarex.commerce.foundation.SmartHome;

import java.io.Serializable;

/**
 * Factory for Price that uses a registered custom home or the generic belonging factory.
 */
public class PriceHome implements SmartHome, Serializable {

    public PriceHome() {
    }

    public static Price create() {
        Price aBean = null;
        PriceHome customHome = (PriceHome)
                BelongingHome.getCustomHome("com.soldarex.commerce.axiom.units.Price");
        // The static create cannot be overridden by a custom home, so the generic
        // BelongingHome builds the instance here as well.
        if (customHome != null) {
            aBean = (Price)
                    BelongingHome.create("com.soldarex.commerce.axiom.units.Price");
        } else {
            aBean = (Price)
                    BelongingHome.create("com.soldarex.commerce.axiom.units.Price");
        }
        return aBean;
    }

}
