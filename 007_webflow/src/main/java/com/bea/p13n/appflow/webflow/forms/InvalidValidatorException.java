/*
 * Carries a message and its underlying cause up to SystemException, adding no fields.
 */
package com.bea.p13n.appflow.webflow.forms;

import com.bea.p13n.exceptions.SystemException;

public class InvalidValidatorException extends SystemException {

	public InvalidValidatorException (String s, Throwable cause)
	{
		super(s, cause);
	}

}
