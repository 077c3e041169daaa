/*
 * Wraps the given request in a new ValidatedValuesImpl on every call and returns it typed as
 * ValidatedValues.
 */
package com.bea.p13n.appflow.webflow.forms;

import com.bea.p13n.appflow.webflow.forms.internal.ValidatedValuesImpl;

import javax.servlet.http.HttpServletRequest;

public class ValidatedValuesFactory {

	public static ValidatedValues getValidatedValues(HttpServletRequest req)
	{
		return (ValidatedValues) new ValidatedValuesImpl(req);

	}

}
