/*
 * Signals an absent form field by passing its message up to ProcessingException, adding no state.
 */
package com.bea.p13n.appflow.webflow.forms;

import com.bea.p13n.appflow.exception.ProcessingException;

public class MissingFormFieldException extends ProcessingException {

	public MissingFormFieldException(String msg) {
		super(msg);
	}
}
