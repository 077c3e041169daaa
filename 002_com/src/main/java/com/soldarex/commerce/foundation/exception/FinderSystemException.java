package com.soldarex.commerce.foundation.exception;

/**
 * This exception is used to indicate errors when finding a JNDI
 * configured object.
 */
public class FinderSystemException extends SystemException {
	/**
	 * Passes arg and e straight to the superclass constructor.
	 */
	public FinderSystemException(
		String namespace, String messageKey, Object arg, Exception e) 
	{
		super(namespace, messageKey, arg, e);
	}
	
	public FinderSystemException(String namespace, String messageKey, Exception e) {
		super(namespace, messageKey, e);
	}
}
