package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.BelongingHome;
import com.soldarex.commerce.foundation.SmartHome;

import java.io.Serializable;

/**
 * Factory for Quality that uses a registered custom home or the generic belonging factory.
 */
public class QualityHome implements SmartHome, Serializable {

    public QualityHome() {
    }

    public static Quality create() {
        Quality aBean = null;
        QualityHome customHome = (QualityHome)
                BelongingHome.getCustomHome("com.soldarex.commerce.axiom.units.Quality");
        // The static create cannot be overridden by a custom home, so the generic
        // BelongingHome builds the instance here as well.
        if (customHome != null) {
            aBean = (Quality)
                    BelongingHome.create("com.soldarex.commerce.axiom.units.Quality");
        } else {
            aBean = (Quality)
                    BelongingHome.create("com.soldarex.commerce.axiom.units.Quality");
        }
        return aBean;
    }

}
