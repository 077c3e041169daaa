package com.soldarex.commerce.foundation.exception;

/**
 * This exception is used to indicate that an operation which changes
 * a pipeline session's state is being being performed in an invalid
 * sequence or at an invalid point in the pipeline execution. This
 * exception is fatal, it indicates a programming error in the creation
 * or configuration of the pipeline.
 */
public class InvalidPipelineSessionStateException extends PipelineFatalException {

	/**
	 * Uses the default namespace of ProcessingException.
	 */
	public InvalidPipelineSessionStateException(String messageKey) {
		super(messageKey);
	}

	public InvalidPipelineSessionStateException(String messageKey, Exception exception) {
		super(messageKey, exception);
	}

	public InvalidPipelineSessionStateException(String namespace, String messageKey) {
		super(namespace, messageKey);
	}

	public InvalidPipelineSessionStateException(String namespace, String messageKey, Object argument) {
		super(namespace, messageKey, argument);
	}

	public InvalidPipelineSessionStateException(String namespace, String messageKey, Object [] arguments) {
		super(namespace, messageKey, arguments);
	}

	/**
	 * The exception is stored as the embedded exception, with no message arguments.
	 */
	public InvalidPipelineSessionStateException(String namespace, String messageKey, Exception exception) {
		super(namespace, messageKey, exception);
	}

	public InvalidPipelineSessionStateException(String namespace, String messageKey, Object argument, Exception exception) {
		super(namespace, messageKey, argument, exception);
	}

	public InvalidPipelineSessionStateException(String namespace, String messageKey, Object [] arguments, Exception exception) {
		super(namespace, messageKey, arguments, exception);
	}
}
