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
        // A registered custom home makes create() call itself again with no end.
        if (customHome != null)
            aBean = create();
        else
            aBean = (DescribedMoney)
                BelongingHome.create("com.soldarex.commerce.axiom.units.DescribedMoney");
        return aBean;
    }

}
