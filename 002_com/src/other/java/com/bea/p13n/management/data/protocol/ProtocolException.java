/*
 * Reports protocol state machine failures, such as an unmatched transition, as a MessageException
 * with an optional cause.
 */
package com.bea.p13n.management.data.protocol;

import com.bea.p13n.management.data.message.MessageException;

public class ProtocolException extends MessageException
{
	public ProtocolException(String message)
	{
		this(message, null);
	}

	public ProtocolException(Throwable t)
	{
		// Passes a null message, leaving only the cause.
		this(null, t);
	}

	public ProtocolException(String message, Throwable t)
	{
		super(message, t);
	}
}
