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
		// This calls the same static method again, so with a custom home registered it recurses
		// without end.
		connectedInstance = (com.soldarex.commerce.axiom.units.UnitHome.create());
	} else {
		connectedInstance=(com.soldarex.commerce.axiom.units.Unit) BelongingHome.create("com.soldarex.commerce.axiom.units.Unit");
	}
	return connectedInstance;
  }			
    
}
