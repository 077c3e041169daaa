package com.soldarex.commerce.util;

import java.lang.reflect.Method;

/**
 * this is a wrapper class which add's a simple mechanism for finding a matching method
 * based upon a key comprised of the class name, method name and parameters.
 */

public class CacheMethod
{
	Class clazz = null;
	String methodName = null;
	Class[] paramTypes = null;
	java.lang.reflect.Method method = null;

	/**
     * Constructor.
	 */
	public CacheMethod(java.lang.Class aclass, String amethodName, Class[] aparamTypes, java.lang.reflect.Method amethod)
	{
		super();
		clazz = aclass;
		methodName = amethodName;
		paramTypes = aparamTypes;
		method = amethod;
	}

    /**
     * Constructs a unique key for this method.
     */
    public String getKey()
    {
		// The key is the class name, the method name and each parameter type name joined by
		// underscores, for example "java.lang.String_indexOf_int".
		StringBuffer sb = new StringBuffer(this.clazz.getName()+"_"+this.methodName);
        if (this.paramTypes != null)
        {
            for (int ii=0; ii < this.paramTypes.length; ii++)
            {
                sb.append("_");
                sb = sb.append(this.paramTypes[ii].getName());
            }
        }
        return sb.toString();
    }

    /**
     * returns the key for this method.
     */
	public String toString()
	{
		return getKey();
	}

    /**
     * accessor.
     */
	public java.lang.reflect.Method getMethod()
	{
		return method;
	}

    /**
     * mutator.
     */
	public void setMethod(java.lang.reflect.Method newMethod)
	{
		method = newMethod;
	}

    /**
     * overides the super classes equals. based upon the class, method name and parameters.
     */
	public boolean equals(Object anObject)
	{
		try
		{
			CacheMethod ck = (CacheMethod) anObject;
			// Classes are compared by identity, so the same class name from different class
			// loaders does not match. hashCode is not overridden to match.
			if(this.clazz == ck.clazz && this.methodName.equals(ck.methodName) && checkParams(ck.paramTypes))
			{
				return true;
			}
        }
        catch (ClassCastException cse)
        {
            // Non-CacheMethod arguments fall back to identity comparison, so the result is false.
            return super.equals(anObject);
		}
        return false;
	}

    /**
     * checks equality of parameters.
     */
	protected boolean checkParams(Class[] someParams)
	{
		boolean rb = false;
		// A null parameter array matches only another null array, not an empty one.
		if (this.paramTypes == null || someParams == null)
		{
			if (this.paramTypes == null && someParams == null)
			{ // ok both null
				rb = true;
			}
			else
			{ // one of them wasn't null.
				return rb;
            }
        }
        else if (this.paramTypes.length == someParams.length)
        {
			rb = true;
			for (int ii=0; ii < this.paramTypes.length; ii++)
			{
                if (this.paramTypes[ii] != someParams[ii])
                {
					rb=false;
					break;
                }
            }
        }
        return rb;
    }
}
