package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.BelongingHome;
import com.soldarex.commerce.foundation.SmartHome;

import java.io.Serializable;

/**
 * Factory for DescribedMoney with the same fallback to the generic belonging factory.
 */
public class DescribedMoneyHome implements SmartHome, Serializable {

    public DescribedMoneyHome() {
    }

    public static DescribedMoney create() {
        DescribedMoney aBean = null;
        DescribedMoneyHome customHome = (DescribedMoneyHome)
            BelongingHome.getCustomHome("com.soldarex.commerce.axiom.units.DescribedMoney");
        // The static create cannot be overridden by a custom home, so the generic
        // BelongingHome builds the instance here as well.
        if (customHome != null)
            aBean = (DescribedMoney)
                BelongingHome.create("com.soldarex.commerce.axiom.units.DescribedMoney");
        else
            aBean = (DescribedMoney)
                BelongingHome.create("com.soldarex.commerce.axiom.units.DescribedMoney");
        return aBean;
    }

}
