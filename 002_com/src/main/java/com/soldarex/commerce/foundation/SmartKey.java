package com.soldarex.commerce.foundation;

import java.io.Serializable;

/**
	The purpose of SmartKey is to allow clients to generate a database key using the Key class, 
	which is encapsulated by an EJBObject, for lookup.
 */

public abstract class SmartKey implements Comparable, Serializable {

	/**
	 * This method returns 1 if this SmartKey is greater than the other SmartKey parameter.
	 * Modifiers are added to the compareTo algorithm to determine the magnitude of the return value
	 * 
	 * @param		o
	 * @see			SmartKey
	 * @see			Comparable
	 * @return		int
	 */

	public abstract int compareTo (Object o);

	/** 
	 * Equality criterion
	 * 
	 * @see SmartKey
	 */
	public boolean equals (Object o) {
		// Equality follows compareTo, so subclasses define equality through ordering. hashCode is
		// not overridden to match.
		return (this.compareTo(o) == 0);
	}

	public String toString () {
		// Every concrete key has to override this; the default fails on any call, including string
		// concatenation and logging.
		throw new RuntimeException("Each SmartKey must implement toString().");
	}

}
