package com.soldarex.commerce.foundation.exception;

/**
 * This exception is used to indicate errors upon creating a JNDI 
 * configured object.
 */
public class CreateSystemException extends SystemException {
	/**
	 * Delegates unchanged; arg is one message argument and e the underlying failure.
	 */
	public CreateSystemException(
		String namespace, String messageKey, Object arg, Exception e) 
	{
		super(namespace, messageKey, arg, e);
	}
	
	public CreateSystemException(String namespace, String messageKey, Exception e) {
		super(namespace, messageKey, e);
	}
}
