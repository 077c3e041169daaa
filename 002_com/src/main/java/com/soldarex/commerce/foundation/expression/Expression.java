/*
 * Common contract for search expressions: copying by value, negation, string form and parsing back
 * from text.
 */
package com.soldarex.commerce.foundation.expression;

public interface Expression extends Comparable, Cloneable, java.io.Serializable
{
	Object value();
	void setByValue(Object value);
	String interfaceName();

	boolean getNot();
	void setNot(boolean value);

	String toString();
	void valueOf(String value);
}
