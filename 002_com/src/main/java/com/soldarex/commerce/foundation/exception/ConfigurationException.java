/*
 * Raises configuration errors under a fixed message namespace, handing every case to
 * ProcessingException.
 */
package com.soldarex.commerce.foundation.exception;

/**
 * This exception is thrown when a PipelineConfiguration is found
 * to be invalid.
 */
public class ConfigurationException extends ProcessingException {

    /**
     * Hides ProcessingException's constant of the same name and value.
     */
    public static final String MESSAGE_NAMESPACE = "webflow-targetprocessor";

	public ConfigurationException(String messageKey) {
		// The empty string selects the single-argument overload.
		super(MESSAGE_NAMESPACE, messageKey, "");
	}

	public ConfigurationException(String messageKey, Object arg) {
		super(MESSAGE_NAMESPACE, messageKey, arg);
	}

	public ConfigurationException(String messageKey, Object[] args) {
		super(MESSAGE_NAMESPACE, messageKey, args);
	}

	public ConfigurationException(String messageKey, Exception exception) {
		super(MESSAGE_NAMESPACE, messageKey, exception);
	}
}
