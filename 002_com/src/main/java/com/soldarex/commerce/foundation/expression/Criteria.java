/*
 * Declares a single comparison: a criteria value, the property it applies to, a scope and a
 * comparator string.
 */
package com.soldarex.commerce.foundation.expression;

public interface Criteria extends Expression {
	Object getCriteria();
	void setCriteria(Object value);
	String getProperty();
	void setProperty(String value);
	String getScope();
	void setScope(String value);
	String getComparator();
	void setComparator(String value);
}
