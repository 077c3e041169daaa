package com.soldarex.commerce.axiom.contact;

import com.soldarex.commerce.foundation.BelongingHome;
import com.soldarex.commerce.foundation.SmartHome;

import java.io.Serializable;

/**
 * Factory for addresses. The implementation class comes from the generic belonging factory,
 * which reads it from the commerce properties and defaults to AddressImpl.
 */
public class AddressHome implements SmartHome, Serializable {

    public AddressHome() {
    }

    public static Address create() {
	// Passes the interface name, not the implementation class. The cast throws ClassCastException
	// if the object created is not an Address.
	return (Address)BelongingHome.create("com.soldarex.commerce.axiom.contact.Address");
    }

}
