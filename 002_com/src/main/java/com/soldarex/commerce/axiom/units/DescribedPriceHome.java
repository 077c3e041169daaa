package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.BelongingHome;
import com.soldarex.commerce.foundation.SmartHome;

import java.io.Serializable;

/**
 * Factory for DescribedPrice that uses a registered custom home or the generic belonging factory.
 */
public class DescribedPriceHome implements SmartHome, Serializable {

    public DescribedPriceHome() {
    }

    public static DescribedPrice create() {
        DescribedPrice aBean = null;
        DescribedPriceHome customHome = (DescribedPriceHome)
            BelongingHome.getCustomHome("com.soldarex.commerce.axiom.units.DescribedPrice");
        // The static create cannot be overridden by a custom home, so the generic
        // BelongingHome builds the instance here as well.
        if (customHome != null)
            aBean = (DescribedPrice)
                BelongingHome.create("com.soldarex.commerce.axiom.units.DescribedPrice");
        else
            aBean = (DescribedPrice)
                BelongingHome.create("com.soldarex.commerce.axiom.units.DescribedPrice");
        return aBean;
    }

}
