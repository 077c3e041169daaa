package com.soldarex.commerce.foundation.exception;

/**
 * This exception is generally thrown by pipeline components to indicate 
 * a unrecoverable error.  It indicates a serious error in the underlying
 * environment or infrastructure, or an unexpected situation during execution.
 * The execution cannot be continued given the resulting corrupt state of the
 * data processed by the pipeline.
 */
public class PipelineFatalException extends ProcessingException {

	/**
	 * Two-String constructors take (namespace, messageKey); single-key ones use the default
	 * namespace.
	 */
	public PipelineFatalException(String messageKey) {
		super(messageKey);
	}

	public PipelineFatalException(String messageKey, Exception exception) {
		super(messageKey, exception);
	}

	public PipelineFatalException(String messageKey, Object argument) {
		super(messageKey, argument);
	}

	public PipelineFatalException(String namespace, String messageKey) {
		super(namespace, messageKey);
	}

	public PipelineFatalException(String namespace, String messageKey, Object argument) {
		super(namespace, messageKey, argument);
	}

	public PipelineFatalException(String messageKey, Object [] arguments) {
		super(messageKey, arguments);
	}

	public PipelineFatalException(String namespace, String messageKey, Object [] arguments) {
		super(namespace, messageKey, arguments);
	}

	public PipelineFatalException(String namespace, String messageKey, Exception exception) {
		super(namespace, messageKey, exception);
	}

	public PipelineFatalException(String namespace, String messageKey, Object argument, Exception exception) {
		super(namespace, messageKey, argument, exception);
	}

	/**
	 * arguments fills the message placeholders; exception becomes the embedded exception.
	 */
	public PipelineFatalException(String messageKey, Object [] arguments, Exception exception) {
		super(messageKey, arguments, exception);
	}

	public PipelineFatalException(String namespace, String messageKey, Object [] arguments, Exception exception) {
		super(namespace, messageKey, arguments, exception);
	}
}
