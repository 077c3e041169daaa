/*
 * Groups child expressions under one logical operator string, offering collection-style methods
 * that mirror java.util.Collection operations on the children, each with a Children suffix, plus a
 * getter and setter for the operator.
 */
package com.soldarex.commerce.foundation.expression;

import java.util.Iterator;

public interface Logical extends Expression
{
	java.util.Collection getAllChildren();
	void setAllChildren(java.util.Collection values);
	boolean addChildren(Expression value);
	boolean addAllChildren(java.util.Collection values);
	void clearChildren();
	boolean containsChildren(Expression value);
	boolean containsAllChildren(java.util.Collection values);
	boolean equalsChildren(Object value);
	int hashCodeChildren();
	boolean isEmptyChildren();
	Iterator iteratorChildren();
	boolean removeChildren(Expression value);
	boolean removeAllChildren(java.util.Collection values);
	boolean retainAllChildren(java.util.Collection values);
	int sizeChildren();
	String getLogical();
	void setLogical(String value);
}
