/*
 * Returns whatever ValidatedFormImpl.getInstance supplies, so callers never name the internal
 * implementation class.
 */
package com.bea.p13n.appflow.webflow.forms;

import com.bea.p13n.appflow.webflow.forms.internal.ValidatedFormImpl;

public class ValidatedFormFactory {

	public static ValidatedForm getValidatedForm() {
	
		return ValidatedFormImpl.getInstance();

	}
}
