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
		// overridden below to stay consistent with it.
		return (this.compareTo(o) == 0);
	}

	/**
	 * Hash code consistent with equals. Equality is defined only through compareTo, so a
	 * constant is the only value guaranteed equal for all equal keys; subclasses may override
	 * with a hash over the fields that compareTo examines.
	 */
	public int hashCode () {
		return 0;
	}

	public String toString () {
		// Every concrete key has to override this; the default fails on any call, including string
		// concatenation and logging.
		throw new RuntimeException("Each SmartKey must implement toString().");
	}

}
