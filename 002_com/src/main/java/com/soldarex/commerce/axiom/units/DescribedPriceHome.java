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
        // With a custom home registered, create() calls itself without end.
        if (customHome != null)
            aBean = create();
        else
            aBean = (DescribedPrice)
                BelongingHome.create("com.soldarex.commerce.axiom.units.DescribedPrice");
        return aBean;
    }

}
