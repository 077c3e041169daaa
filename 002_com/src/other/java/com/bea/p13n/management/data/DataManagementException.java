package com.bea.p13n.management.data;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * This class is an exception class that represents all checked exceptions that can occur when
 * managing data repositories and/or synchronizing repositories. This exception class can be
 * embedded into an extended Exception for a specific data management-related exception.
 */

public abstract class DataManagementException extends ApplicationException {

	/**
	 * Construct a DataManagementException with no Exception to embed.
	 */
	public DataManagementException() {
		// Every constructor ends in the two-argument form, so message and cause are always set in
		// one place.
		this(null, null);
	}

	/**
	 * Construct a DataManagementException with just an error message. No Exception is embedded
	 * in this case.
	 * @param msg the message describing the DataManagementException
	 */
	public DataManagementException(String msg) {
		this(msg, null);
	}

	/**
	 * Construct a DataManagementException with an embedded Throwable.
	 * @param embedded a Throwable to embedd in this Exception
	 */
	public DataManagementException(Throwable embedded) {
		this(null, embedded);
	}

	/**
	 * Construct a DataManagementException with an embedded Throwable and associated
	 * error message.
	 * @param msg the message describing the DataManagementException
	 * @param embedded a Throwable to embedd in this Exception
	 */
	public DataManagementException(String msg, Throwable embedded) {
		super(msg, embedded);
	}

	/**
	 * Return the embedded throwable if one exists.
	 * @return the embedded throwable if it was defined.
	 */
	public Throwable getEmbeddedException() {
		return getCause();
	}

	/**
	 * Get the embedded error message or the error message for this exception.
	 * @return the associated error message.
	 */
	public String getMessage() {
		// A null own message falls back to the cause's message; if both are null, null is
		// returned.
		String message = super.getMessage();
		if ((message == null) && (getEmbeddedException() != null)) {
			message = getEmbeddedException().getMessage();
		}
		return message;
	}

	/**
	 * Return the String describing this DataManagementException. This includes all embedded
	 * information about an embedded Throwable.
	 * @return the associated error message.
	 */
	public String toString() {
		// Adds the cause's text only when a cause exists, so a plain exception prints like its
		// superclass.
		if (getEmbeddedException() == null) {
			return super.toString();
		} else {
			return super.toString() + " - with embedded exception: [" +
				getEmbeddedException().toString() + "]";
		}
	}

} // End class DataManagementException

;
