package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.BelongingHome;
import com.soldarex.commerce.foundation.SmartHome;

import java.io.Serializable;

/**
 * Home class for UnitPrice
 *
 */
public class UnitPriceHome implements SmartHome, Serializable
{

  public static com.soldarex.commerce.axiom.units.UnitPrice create() {
  	// Same lookup as UnitHome: a custom home if one is registered, otherwise the generic factory.
  	com.soldarex.commerce.axiom.units.UnitPriceHome home=
  			(com.soldarex.commerce.axiom.units.UnitPriceHome) com.soldarex.commerce.foundation.BelongingHome.getCustomHome("com.soldarex.commerce.axiom.units.UnitPrice");
  	UnitPrice connectedInstance=null;
	if (home != null) {
		// The static create cannot be overridden by a custom home, so the generic
		// BelongingHome builds the instance here as well.
		connectedInstance=(com.soldarex.commerce.axiom.units.UnitPrice) BelongingHome.create("com.soldarex.commerce.axiom.units.UnitPrice");
	} else {
		connectedInstance=(com.soldarex.commerce.axiom.units.UnitPrice) BelongingHome.create("com.soldarex.commerce.axiom.units.UnitPrice");
	}
	return connectedInstance;
  }			
    
}
