/*
 * Checked exception for failures in quiescence persistence, built from a message, a cause, or
 * both.
 */
package com.bea.p13n.management.quiescence;

public class QuiescencePersistenceException extends Exception {

	public QuiescencePersistenceException(String message) {
		super(message);
	}
	
	public QuiescencePersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public QuiescencePersistenceException(Throwable cause) {
		super(cause);
	}
}
