package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.BelongingHome;
import com.soldarex.commerce.foundation.SmartHome;

import java.io.Serializable;

/**
 * Factory for Quantity that uses a registered custom home or the generic belonging factory.
 */
public class QuantityHome implements SmartHome, Serializable {

    public QuantityHome() {
    }

    public static Quantity create() {
        Quantity aBean = null;
        QuantityHome customHome = (QuantityHome)
                BelongingHome.getCustomHome("com.soldarex.commerce.axiom.units.Quantity");
        // The static create cannot be overridden by a custom home, so the generic
        // BelongingHome builds the instance here as well.
        if (customHome != null) {
            aBean = (Quantity)
                    BelongingHome.create("com.soldarex.commerce.axiom.units.Quantity");
        } else {
            aBean = (Quantity)
                    BelongingHome.create("com.soldarex.commerce.axiom.units.Quantity");
        }
        return aBean;
    }

}
