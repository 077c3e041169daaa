package com.bea.p13n.property.internal;

import com.bea.p13n.util.HashCodeUtil;

import java.lang.reflect.Method;

/**
 * <code>CacheMethod</code>
 * Used for caching Method object references.
 */
public class CacheMethod
{
	Class  clazz      = null;
	String methodName = null;
	Class[] paramTypes= null;
	Method method     = null;
	
	/**
	 * Constructor
	 * @param clazz
	 * @param methodName
	 * @param paramTypes
	 * @param method
	 */
	public CacheMethod(Class clazz, String methodName, Class[] paramTypes, Method method)
	{
		this.clazz = clazz;
		this.methodName = methodName;
		this.paramTypes = paramTypes;
		this.method     = method;
	}

	/**
	 * Get the key that identifies this cached method in the cache
	 * @return
	 */
	public String getKey()
	{
		// The key is the class name, method name and each parameter type name joined by "_", e.g.
		// "java.lang.String_substring_int_int"; a null paramTypes adds nothing.
		StringBuilder sb = new StringBuilder(clazz.getName() + "_" + methodName);
		if (paramTypes != null)
		{
			for (Class paramClz : paramTypes)
			{
				sb.append("_");
				sb = sb.append(paramClz.getName());
			}
		}
		return sb.toString();
	}
	
	/**
	 * toString
	 */
	public String toString()
	{
		return getKey();
	}

	/**
	 * Getter for method
	 * @return
	 */
	public Method getMethod()
	{
		return method;
	}

	/**
	 * Setter for method
	 * @param method
	 */
	public void setMethod(final Method method)
	{
		this.method = method;
	}

	/**
	 * Checks if equals
	 */
	@Override
	public boolean equals(Object anObject)
	{
		try
		{
			CacheMethod cm = (CacheMethod)anObject;
			// Classes are compared by reference, as are parameter types in checkParams.
			if (clazz != cm.clazz) return false;
			if (!methodName.equals(cm.methodName)) return false;
			if (!checkParams(cm.paramTypes)) return false;			
		}
		catch (ClassCastException cse)
		{
			// Any non-CacheMethod argument falls back to identity comparison, which is false here.
			return super.equals(anObject);
		}
		return true;
	}
	
	@Override
    public int hashCode()
    {
        int result = 23;
        result = HashCodeUtil.hash( result, clazz );
        result = HashCodeUtil.hash( result, methodName );
        result = HashCodeUtil.hash( result, paramTypes );
        return result;
    }
	
	/**
	 * Check if parameter types are equal
	 * @param someParams
	 * @return
	 */
	protected boolean checkParams(Class[] someParams)
	{
		boolean rb = false;
		// A null parameter array matches only another null array, never an empty one.
		if (paramTypes != null && someParams != null)
		{
			if (paramTypes.length == someParams.length)
			{
				rb = true;
				for (int i = 0; i < paramTypes.length; i++)
				{
					if (paramTypes[i] != someParams[i])
					{
						rb = false;
						break;
					}
				}
			}
		}
		else if (paramTypes == null && someParams == null)
		{
			rb = true;
		}
		return rb;
	}
	
}
