/*
 * Checks only the length of a trimmed field against bounds from a MinMaxExpression, defaulting to
 * 0 to 999999. The trimmed value and a status are always stored, plus a message on failure.
 */
package com.bea.p13n.appflow.webflow.forms.internal;

import com.bea.p13n.appflow.webflow.forms.MinMaxExpression;
import com.bea.p13n.appflow.webflow.forms.ValidatedValues;
import com.bea.p13n.appflow.webflow.forms.Validator;
import com.bea.p13n.i18n.ValidationExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

public class StringValidator implements Validator {

	private static Debug debug = Debug.getInstance(StringValidator.class);

	private static final ValidationExceptionTextFormatter exFmt = new ValidationExceptionTextFormatter();

	public StringValidator() { 
	}	
 
	public String validate (ValidatedValues vv, String desc, Object validatorInfo, String errorMessage)
	{
		// Without a MinMaxExpression any length up to 999999 passes, the empty string included.
		long minLength = 0;
		long maxLength = 999999;

		String value = vv.getValueAsString(desc);
		// Remove leading or trailing whitespace from the input string.
		value = value.trim();
		if (validatorInfo != null && validatorInfo instanceof MinMaxExpression) {
			minLength = ((MinMaxExpression)validatorInfo).getMin();
			maxLength = ((MinMaxExpression)validatorInfo).getMax();
		}

		if (debug.ON) {
			debug.out("Key [" + desc + 
				"] Value [" + value + "]" + 
				" minlength [" + String.valueOf(minLength) + "]" +
				" maxlength [" + String.valueOf(maxLength) + "]");
		}

		vv.setValue(desc, value);

		// The exact-length case is tested first: with min = max = 3, "ab" gets the equal-length
		// message rather than the minimum one.
		if (minLength == maxLength && value.length() != minLength) {
			// This field needs to be X characters but isn't.
			vv.setStatus(desc, STATUS_INVALID);
			// A null message selects the default text; an empty string is stored as given, making
			// the failure silent.
			if (errorMessage == null)
				errorMessage = exFmt.stringValidationEqual(minLength);
			vv.setMessage(desc, errorMessage);
		}
		else if (value.length() < minLength) {
			// This field needs to be at least X characters but isn't.
			vv.setStatus(desc, STATUS_INVALID);
			if (errorMessage == null)
				errorMessage = exFmt.stringValidationMin(minLength);
			vv.setMessage(desc, errorMessage);
		}
		else if (value.length() > maxLength) {
			// This field cant be bigger than X characters but is.
			vv.setStatus(desc, STATUS_INVALID);
			if (errorMessage == null)
				errorMessage = exFmt.stringValidationMax(maxLength);
			vv.setMessage(desc, errorMessage);
		} else {
			// Reached only when the length lies between the bounds, both ends included.
			vv.setStatus(desc, STATUS_VALID);
		}
	   
	   return value;
	}

}
