/*
 * Reports an unimplemented method through the foundation catalog's unimplemented key, with class
 * and method names as arguments.
 */
package com.soldarex.commerce.foundation.exception;

public class UnimplementedException
	extends SystemException
{
	public UnimplementedException(String className, String methodName)
	{
		super("foundation", "unimplemented", new Object[] { className, methodName });
	}
}
