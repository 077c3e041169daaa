package com.bea.p13n.entitlements.common;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * This class is an exception signalling a failure while parsing entitlement data.
 */

public class EntitlementParserException
		extends ApplicationException
{
	/**
	 * Creates a EntitlementParserException with null as its error detail message
	 */
	public EntitlementParserException() {}

	/**
	 * Creates a EntitlementParserException with the given detail message
	 *
	 * @param message string representation of the message that occurred
	 */
	public EntitlementParserException(String message)
	{
		// Adds no fields of its own; callers tell this failure apart by its type alone.
		super(message);
	}

	/**
	 * Creates a EntitlementParserException with the given detail message
	 * and root cause.
	 *
	 * @param message string representation of the message that occurred
	 * @param cause the root cause of this exception
	 */
	public EntitlementParserException(String message,
			Throwable cause)
	{
		// Passes the cause on to ApplicationException along with the message, so the underlying
		// parse failure is not lost.
		super(message,cause);
	}

	/**
	 * Creates a EntitlementParserException initialized with
	 * <code> toString() </code> of cause as the detail message
	 *
	 * @param cause root cause of the exception condition
	 */
	public EntitlementParserException(Throwable cause)
	{
		super(cause);
	}
	
}
