/*
 * Holds one comparison in a search expression tree, on top of the negation flag from
 * ExpressionImpl. value copies the four fields and the flag into a new instance, setByValue copies
 * them in from any Criteria, and valueOf parses text with ExpressionHelper and then goes through
 * setByValue. compareTo orders by criteria, then property, then comparator; scope and negation
 * play no part, and the equals inherited from ExpressionImpl follows this ordering.
 */
package com.soldarex.commerce.foundation.expression;

import com.soldarex.commerce.util.ExpressionHelper;

public class CriteriaImpl extends ExpressionImpl implements Criteria, Cloneable
{
	public Object criteria = null;
	public String property = null;
	public String scope =  null;
	public String comparator = null;

	public CriteriaImpl()
	{
		super();
		scope = null;
	}

	public Object getCriteria()
	{
		return criteria;
	}
	
	public void setCriteria(Object value)
	{
		this.criteria = value;
	}

	public String getProperty()
	{
		return property;
	}
	
	public void setProperty(String value)
	{
		this.property = value;
	}

	public String getScope()
	{
		return scope;
	}
	
	public void setScope(String value)
	{
		this.scope = value;
	}

	public String getComparator()
	{
		return comparator;
	}
	
	public void setComparator(String value)
	{
		this.comparator = value;
	}

	public Object value()
	{
		// The criteria object is handed over by reference, so the copy and this instance share it.
		Criteria aCopy = CriteriaHome.create();
		aCopy.setNot(not);
		aCopy.setCriteria(criteria);
		aCopy.setProperty(property);
		aCopy.setComparator(comparator);
		aCopy.setScope(scope);
		return aCopy;
	}

	public String interfaceName()
	{
		return "Criteria";
	}

	public void setByValue(Object value)
	{
		// super copies the negation flag from any Expression; the remaining fields are copied only
		// when value is a Criteria.
		super.setByValue(value);
		if (value instanceof Criteria)
		{
			Criteria that = (Criteria)value;
			setCriteria(that.getCriteria());
			setProperty(that.getProperty());
			setComparator(that.getComparator());
			setScope(that.getScope());
		}
	}

	public int compareTo(Object otherObject)
	{
		int result = 0;
		if (!(otherObject instanceof Criteria))
			throw new ClassCastException();
		Criteria target = (Criteria)otherObject;
		// A null criteria here returns -1 even when the other side's is null too, so under the
		// inherited equals such an instance is never equal to another.
		if(criteria == null)
			return -1;
		try {
			// Example: criteria Integer 5 against String "5" makes Integer.compareTo throw
			// ClassCastException, caught below to give 1; a non-Comparable value gives 1 unless
			// equals holds.
			if(criteria instanceof Comparable && target.getCriteria() != null)
				result =((Comparable)criteria).compareTo(target.getCriteria());
			else if(!criteria.equals(target.getCriteria()))
				return 1;
		} catch(ClassCastException cce) {
			return 1;
		}
		if(result == 0)
		{
			if(property == null)
				return -1;
			if(target.getProperty() == null)
				return 1;
			result = property.compareTo(target.getProperty());
			if(result == 0)
			{
				if(comparator == null)
				return -1;
				if(target.getComparator() == null)
					return 1;
				result = comparator.compareTo(target.getComparator());
			}
		}
		return result;
	}
	
	public void valueOf(String value) throws IllegalArgumentException
	{
		// Text that parses to anything other than a Criteria is rejected without changing this
		// instance.
		Expression expr = ExpressionHelper.parse(value);
		if (expr instanceof Criteria)
		{
			setByValue(expr);
		}
		else
		{
			throw new IllegalArgumentException("Not a Criteria");
		}

	}
}
