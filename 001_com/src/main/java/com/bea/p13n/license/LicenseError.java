/*
 * Error subclass carrying only a message, so throwing it needs no throws declaration.
 */
package com.bea.p13n.license;

public class LicenseError extends java.lang.Error
{

	public LicenseError(String msg)
	{
		super(msg);
	}

}
