/*
 * Checked exception for quiescence management failures, built from a message, a cause, or both.
 */
package com.bea.p13n.management.quiescence.internal.system;

public class QuiescenceManagementException extends Exception {

	public QuiescenceManagementException(String message) {
		super(message);
	}

	public QuiescenceManagementException(String message, Throwable cause) {
		super(message, cause);
	}

	public QuiescenceManagementException(Throwable cause) {
		super(cause);
	}

}
