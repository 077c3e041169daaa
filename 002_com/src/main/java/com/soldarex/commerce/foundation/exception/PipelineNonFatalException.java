/*
 * Checked exception for pipeline errors that may be recoverable. Every constructor forwards
 * unchanged to the matching ProcessingException constructor, which fills in the
 * "webflow-targetprocessor" namespace when none is given and pushes one log message and one user
 * message.
 */
package com.soldarex.commerce.foundation.exception;

/**
 * This exception is generally thrown by pipeline components to indicate 
 * a recoverable error.  It indicates a possibly recoverable error, such as
 * erroneous inputs, or an unexpected situation during execution.
 */
public class PipelineNonFatalException extends ProcessingException {

	/**
	 * No namespace is given, so ProcessingException supplies its default namespace.
	 */
	public PipelineNonFatalException(String messageKey) {
		super(messageKey);
	}

	public PipelineNonFatalException(String messageKey, Exception exception) {
		super(messageKey, exception);
	}

	public PipelineNonFatalException(String messageKey, Object argument) {
		super(messageKey, argument);
	}

	public PipelineNonFatalException(String namespace, String messageKey) {
		super(namespace, messageKey);
	}

	public PipelineNonFatalException(String namespace, String messageKey, Object argument) {
		super(namespace, messageKey, argument);
	}

	/**
	 * Without a namespace, the array overload also uses ProcessingException's default namespace.
	 */
	public PipelineNonFatalException(String messageKey, Object [] arguments) {
		super(messageKey, arguments);
	}

	public PipelineNonFatalException(String namespace, String messageKey, Object [] arguments) {
		super(namespace, messageKey, arguments);
	}

	/**
	 * The exception is stored as the embedded exception, which getEmbeddedException returns.
	 */
	public PipelineNonFatalException(String namespace, String messageKey, Exception exception) {
		super(namespace, messageKey, exception);
	}

	public PipelineNonFatalException(String namespace, String messageKey, Object argument, Exception exception) {
		super(namespace, messageKey, argument, exception);
	}

	/**
	 * Default namespace, several message arguments, and an embedded exception together.
	 */
	public PipelineNonFatalException(String messageKey, Object [] arguments, Exception exception) {
		super(messageKey, arguments, exception);
	}

	public PipelineNonFatalException(String namespace, String messageKey, Object [] arguments, Exception exception) {
		super(namespace, messageKey, arguments, exception);
	}
}
