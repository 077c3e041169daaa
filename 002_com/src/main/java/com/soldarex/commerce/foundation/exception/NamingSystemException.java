package com.soldarex.commerce.foundation.exception;

/**
 * This exception is used to indicate errors with a JNDI naming operation.
 */
public class NamingSystemException extends SystemException {
	/**
	 * Delegates unchanged to the superclass constructor.
	 */
	public NamingSystemException(
		String namespace, String messageKey, Object arg, Exception e) 
	{
		super(namespace, messageKey, arg, e);
	}
	
	public NamingSystemException(String namespace, String messageKey, Exception e) {
		super(namespace, messageKey, e);
	}
}
