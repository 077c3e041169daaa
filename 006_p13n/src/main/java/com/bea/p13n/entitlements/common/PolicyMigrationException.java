package com.bea.p13n.entitlements.common;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Adds no state; callers tell this failure apart only by its type.
 */
public class PolicyMigrationException
   extends ApplicationException {


	/**
	 * Creates a PolicyMigrationException with null as its error detail message
	 */
	public PolicyMigrationException() {}

	/**
	 * Creates a PolicyMigrationException with the given detail message
	 *
	 * @param message string representation of the message that occurred
	 */
	public PolicyMigrationException(String message) {
	  super(message);
	}

	/**
	 * Creates a PolicyMigrationException with the given detail message
	 * and root cause.
	 *
	 * @param message string representation of the message that occurred
	 * @param cause the root cause of this exception
	 */
	public PolicyMigrationException(String message,  Throwable cause) {
	  // Hands the cause to ApplicationException together with the message, so the underlying error
	  // stays attached.
	  super(message, cause);
	}

	/**
	 * Creates a PolicyMigrationException initialized with
	 * <code> toString() </code> of cause as the detail message
	 *
	 * @param cause root cause of the exception condition
	 */
	public PolicyMigrationException(Throwable cause) {
	  super(cause);
	}
}
