/*
 * Checked exception for bad input. It inherits all message handling from ProcessingException and
 * supplies "webflow-targetprocessor" as the namespace wherever the caller gives none.
 */
package com.soldarex.commerce.foundation.exception;

/**
 * This exception is raised when a error is found in input parameters to a Java Bean.
 */
public class BadInputException extends ProcessingException {

	/* CONSTRUCTORS */
	public BadInputException(String messageKey) {
		super("webflow-targetprocessor", messageKey);
	}
	
	/**
	 * The String parameter binds to the single-Object overload, so the message gets one argument.
	 */
	public BadInputException(String messageKey, String param) {
		super("webflow-targetprocessor", messageKey, param);
	}
	
	public BadInputException(String nameSpace, String messageKey, String param) {
		super(nameSpace, messageKey, param);
	}
	
	public BadInputException(String messageKey, Object params[]) {
		super("webflow-targetprocessor", messageKey, params);
	}
	
	public BadInputException(String nameSpace, String messageKey, Object params[]) {
		super(nameSpace, messageKey, params);
	}

	public BadInputException(String messageKey, Exception e) {
		super("webflow-targetprocessor", messageKey);
		// Assigned directly to the inherited protected field after the message has been pushed,
		// because the chosen superclass constructor takes no exception.
		embeddedException = e;
	}

	public BadInputException(String namespace, String messageKey, Exception e) {
		super(namespace, messageKey);
		embeddedException = e;
	}

	public BadInputException(
		String namespace, String messageKey, String params, Exception e) {
		super(namespace, messageKey, params);
		embeddedException = e;
	}

	public BadInputException(
		String messageKey, Object params[], Exception e) {
		super("webflow-targetprocessor", messageKey, params);
		embeddedException = e;
	}
	
	public BadInputException(
		String namespace, String messageKey, Object params[], Exception e) {
		super(namespace, messageKey, params);
		embeddedException = e;
	}

}
