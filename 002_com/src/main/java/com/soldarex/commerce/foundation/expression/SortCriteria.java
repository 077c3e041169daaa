/*
 * Holds one sort key: an optional scope, a property and a direction. It relies on the com.bea.p13n
 * SortCriteria class both to parse a sort string into keys and to format a key as text, so the
 * string form matches that library's.
 */
package com.soldarex.commerce.foundation.expression;

public class SortCriteria
{
	public String scope;
	public String property;
	public boolean isAscending = true;

	public SortCriteria(String scope, String property, boolean isAscending)
	{
		this.scope = scope;
		this.property = property;
		this.isAscending = isAscending;
	}

	public SortCriteria(String property, boolean isAscending)
	{
		this(null, property, isAscending);
	}

	public SortCriteria(String property)
	{
		this(property, true);
	}

	public static SortCriteria[] getSortCriteria(String sortBy) throws IllegalArgumentException
	{

		// The library's propertySet becomes scope and propertyName becomes property; a null list
		// from the library yields an empty array rather than null.
		com.bea.p13n.content.expression.SortCriteria[] list = com.bea.p13n.content.expression.SortCriteria.getSortCriteria(sortBy);
		if (list == null)
			return new SortCriteria[0];
		SortCriteria[] sc = new SortCriteria[list.length];
		for(int i = 0; i < list.length; i++)
			sc[i] = new SortCriteria(list[i].propertySet, list[i].propertyName, list[i].isAscending);
		return sc;
	}

	public String toString()
	{
		com.bea.p13n.content.expression.SortCriteria sc = new com.bea.p13n.content.expression.SortCriteria(scope, property, isAscending);
		return sc.toString();
	}
}
