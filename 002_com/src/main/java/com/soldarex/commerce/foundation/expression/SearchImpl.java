/*
 * Describes a search request: a result cap, a sort string and the expression tree to match. value
 * and setByValue copy the three fields, sharing the expression object rather than copying it, and
 * clone goes through value. compareTo orders by cap, then sort, then expression, and equals is a
 * zero comparison that turns a ClassCastException into false.
 */
package com.soldarex.commerce.foundation.expression;

public class SearchImpl implements Search {
	public long maxReturn = 0;
	public String sort = null;
	public Expression expression = null;

	public long getMaxReturn() {
		return maxReturn;
	}

	public void setMaxReturn(long value) {
		this.maxReturn = value;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String value) {
		this.sort = value;
	}

	public Expression getExpression() {
		return expression;
	}

	public void setExpression(Expression value) {
		this.expression = value;
	}

	public Object value() {
		Search aCopy = SearchHome.create();
		aCopy.setMaxReturn(maxReturn);
		aCopy.setSort(sort);
		aCopy.setExpression(expression);
		return aCopy;
	}

	public Object clone() {
		return value();
	}

	public String interfaceName() {
		return "Search";
	}

	public void setByValue(Object value) {
		if (value instanceof Search) {
			Search that = (Search) value;
			setMaxReturn(that.getMaxReturn());
			setSort(that.getSort());
			setExpression(that.getExpression());
		}
	}

	public int compareTo(Object otherObject) {
		int result = 0;
		if (!(otherObject instanceof Search))
			throw new ClassCastException();
		Search target = (Search) otherObject;
		// Example: a cap of 10 against 20 gives -1, and sort and expression are not looked at.
		result =
			(maxReturn == target.getMaxReturn() ? 0 : (maxReturn < target.getMaxReturn() ? -1 : 1));
		if (result == 0) {
			// A null sort sorts first, as does a null expression on this side; two nulls are equal.
			if (sort == null || target.getSort() == null)
				result = (sort == null ? 0 : 1) - (target.getSort() == null ? 0 : 1);
			else
				result = sort.compareTo(target.getSort());
			if (result == 0) {
				if (expression == null)
					return (target.getExpression() == null) ? 0 : -1;
				// A non-null expression compared with a null one passes null to the expression's
				// compareTo, which in ExpressionImpl and the subclasses shown throws
				// ClassCastException.
				result = expression.compareTo(target.getExpression());
			}
		}
		return result;
	}

	public boolean equals(Object target) {
		if (target == null)
			return false;
		try {
			return compareTo(target) == 0;
		} catch (ClassCastException cce) {
			return false;
		}
	}

}
