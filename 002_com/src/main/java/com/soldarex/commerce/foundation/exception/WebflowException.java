/*
 * Gives webflow errors a default catalog namespace: constructors without a namespace fill in
 * MESSAGE_NAMESPACE, while the rest pass the caller's namespace straight to SystemException. A
 * cause set later through setEmbeddedException takes precedence over the one fixed at construction
 * when getEmbeddedException is read.
 */
package com.soldarex.commerce.foundation.exception;

public class WebflowException
	extends SystemException
{
	/**
	 * Stays null until setEmbeddedException is called; while null, the constructor's cause is
	 * reported.
	 */
	private Exception embeddedException = null;
	public static final String MESSAGE_NAMESPACE = "webflow-targetprocessor";

	public WebflowException(String messageKey)
	{
		super(MESSAGE_NAMESPACE, messageKey);
	}
	
	public WebflowException(String messageKey, Exception e)
	{
		super(MESSAGE_NAMESPACE, messageKey, e);
	}

	public WebflowException(String messageKey, Object arg)
	{
		super(MESSAGE_NAMESPACE, messageKey, arg);
	}

	/**
	 * A call with two String arguments binds here rather than to the messageKey-and-Object
	 * constructor, so the first string is read as a namespace, not a key.
	 */
	public WebflowException(String namespace, String messageKey)
	{
		super(namespace, messageKey);
	}

	public WebflowException(String namespace, String messageKey, Object arg)
	{
		super(namespace, messageKey, arg);
	}

	public WebflowException(String messageKey, Object[] args)
	{
		super(MESSAGE_NAMESPACE, messageKey, args);
	}

	public WebflowException(String namespace, String messageKey, Object[] args)
	{
		super(namespace, messageKey, args);
	}

	public WebflowException(String namespace, String messageKey, Exception e)
	{
		super(namespace, messageKey, e);
	}

	public WebflowException(String namespace, String messageKey, Object arg, Exception e)
	{
		super(namespace, messageKey, arg, e);
	}

	public WebflowException(String messageKey, Object[] args, Exception e)
	{
		super(MESSAGE_NAMESPACE, messageKey, args, e);
	}

	public WebflowException(String namespace, String messageKey, Object[] args, Exception e)
	{
		super(namespace, messageKey, args, e);
	}

	public Exception getEmbeddedException()
	{
		return (embeddedException == null) ? super.getEmbeddedException() : embeddedException;
	}

	public void setEmbeddedException(Exception e)
	{
		embeddedException = e;
	}
}
