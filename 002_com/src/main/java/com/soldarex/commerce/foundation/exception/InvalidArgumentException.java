package com.soldarex.commerce.foundation.exception;

/**
 * This exception is used by commerce.foundation code to indicate an error in
 * processing that should be related to a invalid value for a
 * field in a particular object.
 */
public class InvalidArgumentException extends ApplicationException {

	/* CONSTRUCTORS */
	public InvalidArgumentException(String parameterName) {
		// parameterName fills the single argument of the "invalid.argument.exception" message in
		// "foundation".
		super("foundation", "invalid.argument.exception", parameterName);
	}


    
	/**
	 * Leaves both message stacks empty, so the getters return the fallback text.
	 */
	public InvalidArgumentException() {
		super();
	}

	/**
	 * Message order follows the superclass merge: top's entries first, then bottom's; top's
	 * embedded exception is kept.
	 */
	public InvalidArgumentException(
		InvalidArgumentException topException, InvalidArgumentException bottomException) {
		super(topException, bottomException);
	}

	public InvalidArgumentException(String namespace, String messageKey) {
		super(namespace, messageKey);
	}

	public InvalidArgumentException(
		String namespace, String messageKey, Exception exception) {
		super(namespace, messageKey, exception);
	}

	public InvalidArgumentException(
		String namespace, String messageKey, Object argument) {
		super(namespace, messageKey, argument);
	}

	public InvalidArgumentException(
		String namespace, String messageKey, Object argument, 
		Exception exception) {
		super(namespace, messageKey, argument, exception);
	}

	public InvalidArgumentException(
		String namespace, String messageKey, Object [] arguments) {
		super(namespace, messageKey, arguments);
	}
	
	public InvalidArgumentException(
		String namespace, String messageKey, Object [] arguments, 
		Exception exception) {
		super(namespace, messageKey, arguments, exception);
	}

}
