package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.BelongingHome;
import com.soldarex.commerce.foundation.SmartHome;

import java.io.Serializable;

/**
 * Home class for Unit
 *
 */
public class UnitHome implements SmartHome, Serializable
{

  public static com.soldarex.commerce.axiom.units.Unit create() {
  	// A registered custom home is looked up by the interface name. Without one, the generic
  	// BelongingHome builds the instance.
  	com.soldarex.commerce.axiom.units.UnitHome home=
  			(com.soldarex.commerce.axiom.units.UnitHome) com.soldarex.commerce.foundation.BelongingHome.getCustomHome("com.soldarex.commerce.axiom.units.Unit");
  	Unit connectedInstance=null;
	if (home != null) {
		// The static create cannot be overridden by a custom home, so the generic
		// BelongingHome builds the instance here as well.
		connectedInstance=(com.soldarex.commerce.axiom.units.Unit) BelongingHome.create("com.soldarex.commerce.axiom.units.Unit");
	} else {
		connectedInstance=(com.soldarex.commerce.axiom.units.Unit) BelongingHome.create("com.soldarex.commerce.axiom.units.Unit");
	}
	return connectedInstance;
  }			
    
}
