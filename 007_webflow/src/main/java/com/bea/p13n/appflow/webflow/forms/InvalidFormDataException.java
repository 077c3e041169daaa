/*
 * Signals bad form data by passing its message up to ProcessingException, adding no state.
 */
package com.bea.p13n.appflow.webflow.forms;

import com.bea.p13n.appflow.exception.ProcessingException;

public class InvalidFormDataException extends ProcessingException {

	public InvalidFormDataException(String msg) {
		super(msg);
	}
}
