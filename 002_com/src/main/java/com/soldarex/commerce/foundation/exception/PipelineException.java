package com.soldarex.commerce.foundation.exception;

/**
 * This exception is generally thrown by pipeline components to indicate an 
 * unrecoverable error.
 */
public class PipelineException extends SystemException {
	/**
	 * Kept separate from any superclass field of the same name; when null the getter falls back to
	 * getCausedByException.
	 */
	private Exception embeddedException = null;

	/**
	 * Constructs an exception in the default message namespace.
	 *
	 * @param messageKey String pointing to the actual message in the catalog
	 */
	public PipelineException(String messageKey) {
		super(MESSAGE_NAMESPACE, messageKey);
	}

	/**
	 * Constructs an exception with namespace, message key, an argument
	 * and an embedded exception.
	 */
	public PipelineException(
		String namespace, String messageKey, Object arg, Exception e) {
		super(namespace, messageKey, arg, e);
	}

	/**
	 * Returns the embedded exception, if one exists.
	 */
	public Exception getEmbeddedException() {
		// A value set through setEmbeddedException takes precedence over the cause given to the
		// constructor.
		if (embeddedException == null)
			return super.getCausedByException();
		else return embeddedException;
	}

	public void setEmbeddedException(Exception e) {
		embeddedException = e;
	}
	
    /**
     * Used by the single-key constructor as the default namespace.
     */
    public static final String MESSAGE_NAMESPACE = "webflow-targetprocessor";    

}
