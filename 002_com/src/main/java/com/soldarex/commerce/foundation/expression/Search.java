/*
 * Contract for a search request: result cap, sort text and expression, with value-style copying
 * and ordering.
 */
package com.soldarex.commerce.foundation.expression;

public interface Search extends Comparable, Cloneable, java.io.Serializable {
	Object value();
	void setByValue(Object value);
	String interfaceName();

	long getMaxReturn();
	void setMaxReturn(long value);
	String getSort();
	void setSort(String value);
	Expression getExpression();
	void setExpression(Expression value);
}
