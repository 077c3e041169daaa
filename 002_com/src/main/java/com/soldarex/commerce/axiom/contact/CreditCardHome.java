package com.soldarex.commerce.axiom.contact;

import com.soldarex.commerce.foundation.BelongingHome;
import com.soldarex.commerce.foundation.SmartHome;

import java.io.Serializable;

/**
 * Factory for credit cards that uses a registered custom home when one exists and the generic
 * belonging factory otherwise.
 */
public class CreditCardHome implements SmartHome, Serializable {

    public CreditCardHome() {
    }

    public static CreditCard create() {
	CreditCard aBean = null;
	CreditCardHome customHome = (CreditCardHome)BelongingHome.getCustomHome("com.soldarex.commerce.axiom.contact.CreditCard");
	// The static create cannot be overridden by a custom home, so the generic
	// BelongingHome builds the instance here as well.
	if (customHome != null)
	    aBean = (CreditCard)BelongingHome.create("com.soldarex.commerce.axiom.contact.CreditCard");
	else
	    aBean = (CreditCard)BelongingHome.create("com.soldarex.commerce.axiom.contact.CreditCard");
	return aBean;
    }

}
