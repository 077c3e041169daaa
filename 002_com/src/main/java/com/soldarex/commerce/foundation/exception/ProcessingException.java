/*
 * Checked base for recoverable processing errors, built on ApplicationException. Overloads that
 * omit the namespace fill in MESSAGE_NAMESPACE; the rest pass their arguments through unchanged.
 * Each constructor therefore pushes exactly one log message and one user message. Unlike its
 * parent, it lets callers replace the embedded exception after construction.
 */
package com.soldarex.commerce.foundation.exception;

/**
 * This exception is used by commerce.foundation code to indicate an error in
 * processing which is related to a web's logic, and quite likely recoverable.
 * It may imply errors are deployment.
 */
public class ProcessingException extends ApplicationException {

    /**
     * Default namespace that subclasses and the namespace-free constructors rely on.
     */
    public static final String MESSAGE_NAMESPACE = "webflow-targetprocessor";        

	/**
	 * Two-string form: this overload treats the single string as the key, while the two-string
	 * overload below takes a namespace first.
	 */
	public ProcessingException(String messageKey) {
		super(MESSAGE_NAMESPACE, messageKey);
	}

	public ProcessingException(String messageKey, Exception exception) {
		super(MESSAGE_NAMESPACE, messageKey, exception);
	}

	/**
	 * A single argument goes to the Object overload and becomes one message parameter.
	 */
	public ProcessingException(String messageKey, Object argument) {
		super(MESSAGE_NAMESPACE, messageKey, argument);
	}

	public ProcessingException(String namespace, String messageKey) {
		super(namespace, messageKey);
	}

	public ProcessingException(String namespace, String messageKey, Object argument) {
		super(namespace, messageKey, argument);
	}

	public ProcessingException(String messageKey, Object [] arguments) {
		super(MESSAGE_NAMESPACE, messageKey, arguments);
	}

	public ProcessingException(String namespace, String messageKey, Object [] arguments) {
		super(namespace, messageKey, arguments);
	}

	public ProcessingException(String namespace, String messageKey, Exception exception) {
		super(namespace, messageKey, exception);
	}

	public ProcessingException(String namespace, String messageKey, Object argument, Exception exception) {
		super(namespace, messageKey, argument, exception);
	}

	public ProcessingException(String messageKey, Object [] arguments, Exception exception) {
		super(MESSAGE_NAMESPACE, messageKey, arguments, exception);
	}

	public ProcessingException(String namespace, String messageKey, Object [] arguments, Exception exception) {
		super(namespace, messageKey, arguments, exception);
	}
    
    /**
     * Overwrites whatever exception a constructor stored, including replacing it with null; the
     * pushed messages are left unchanged.
     */
    public void setEmbeddedException(Exception exception) {
        this.embeddedException = exception;
    }
}
