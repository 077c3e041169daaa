package com.bea.p13n.expression;

import com.bea.p13n.common.ObjectFilter;

/**
 * A filter that passes only objects that are instances of
 * the Class given to its constructor.
 *
 */
public class ClassFilter implements ObjectFilter
{
	/**
	 * Stays null only if the constructor is given null; filter() would then throw a
	 * NullPointerException for any non-null input.
	 */
	private Class targetClass = null;
	
  /**
   * This is the only constructor in this class. It takes a Class
   * object which describes (or defines) what type of object the
   * filter should presume a value object should be.
   *
   * @param clazz -- the Class object that is used to determined
   * if a ValueObject instance is of the appropriate Class type.
   */
	public ClassFilter(Class clazz)
	{
		targetClass = clazz;
	}

	/**
	 * This is to satisfy the filter method-signature - no need
   * to do anything here.
	 */
	public void reset()
	{
	}

	/*
    See if the object passes the filter. If the objects class type
    matches the class that we got passed into our constructor, then
    return it, otherwise return null.
  */
	public Object filter(Object what)
	{
		// isInstance also passes subclasses and implementors of targetClass, not just exact
		// matches. A null input always yields null, so null means "rejected" with no other
		// meaning.
		if(what != null && targetClass.isInstance(what) == true)
		{
			return what;
		}
		else
		{
			return null;
		}
	}
}
