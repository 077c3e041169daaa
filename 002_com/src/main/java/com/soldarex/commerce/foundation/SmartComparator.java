package com.soldarex.commerce.foundation;

import java.io.Serializable;

/**
 * Only if you're really sure about what you're sending in here.
 * This implements java.util.Comparator and is used to sort things.  You already are aware
 * of java.lang.Comparable.
 */

public class SmartComparator implements java.util.Comparator, Serializable {
	static private SmartComparator instance = null;
	private SmartComparator () {
	}

	/**
	 * Both arguments must be the exact same class, not just related types; otherwise a
	 * RuntimeException is thrown. Null arguments throw NullPointerException.
	 */
	public int compare (Object o1, Object o2) {
		if (!o1.getClass().equals(o2.getClass())) {
			throw new RuntimeException("Cannot compare"+o1.getClass().toString()+" to "+o2.getClass().toString());
		}
		// Assumes o1.getClass() == o2.getClass() == String
		if (o1 instanceof String) {
			return ((String)o1).compareTo((String)o2);
		}
		// Assumes o1.getClass() == o2.getClass() is something that implements Comparable
		else if (o1 instanceof Comparable) {
			return ((Comparable)o1).compareTo((Comparable)o2);
		}
		// Assumes o1.getClass() == o2.getClass() is anything else.
		else {
			// Objects that are not Comparable are ordered by their toString text, so distinct
			// objects with equal text compare as 0.
			return o1.toString().compareTo(o2.toString());
		}
	}

	/**
	 * Lazy singleton without synchronization; a race can create extra instances, which is harmless
	 * because the comparator holds no state.
	 */
	static public SmartComparator getInstance() {
		if (instance == null) {
			instance = new SmartComparator();
		}
		return instance;
	}
}
