package com.bea.p13n.expression;

/**
 * This interface provides both a means of implementing a Comparator
 * which could compare a whole class of objects, as well as a means
 * of storing knowledge about which objects can be compared and if
 * comparing them would create an exception.
 *
 */
public interface Comparator
{
	/**
	 * Given two objects on which the client object wishes to perform
   * a comparison, this method should invoke whatever technique the
   * client object chooses to compare the objectA and objectB.
	 *
	 * @return the result of the comparison
	 */
	public boolean compare(Object client, Object objectA, Object objectB)
		throws ComparisonException;

	/**
	 * Asks whether the objectA and objectB are comparable, which is
   * similar to asking if these objects can be compared with the
   * compare() method and not fail with a ComparisonException
	 *
	 * @return true if two objects are comparable
	 */
	public boolean isComparable(Object client, Object objectA, Object objectB)
		throws ComparisonException;
}
