/*
 * Checks a trimmed field first by character length and then by parsing it as a long. Length bounds
 * come from a MinMaxExpression in validatorInfo, otherwise 0 to 999999. The trimmed value is
 * always stored back. At most one failure message is recorded.
 */
package com.bea.p13n.appflow.webflow.forms.internal;

import com.bea.p13n.appflow.webflow.forms.MinMaxExpression;
import com.bea.p13n.appflow.webflow.forms.ValidatedValues;
import com.bea.p13n.appflow.webflow.forms.Validator;
import com.bea.p13n.i18n.ValidationExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

public class NumberValidator implements Validator {

	static Debug debug = Debug.getInstance(StringValidator.class);

	private static final ValidationExceptionTextFormatter exFmt = new ValidationExceptionTextFormatter();

	public NumberValidator() { 
	}	
 
	public String validate (ValidatedValues vv, String desc, Object validatorInfo, String errorMessage)
	{
		// Bounds apply to the text length, not the numeric value: with max 2, "999" fails.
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
		// Valid is set first and each failing branch overwrites it, so at most one message is set.
		vv.setStatus(desc, STATUS_VALID);

		// Equal bounds mean an exact length: with min = max = 5, "1234" gets the equal-length
		// message, not the minimum one.
		if (minLength == maxLength && value.length() != minLength) {
			// This field needs to be X characters but isn't.
			vv.setStatus(desc, STATUS_INVALID);
			if (errorMessage == null)
					errorMessage = exFmt.numberValidationEqual(String.valueOf(minLength));
			vv.setMessage(desc, errorMessage);
		}
		else if (value.length() < minLength) {
			// This field needs to be at least X characters but isn't.
			vv.setStatus(desc, STATUS_INVALID);
			if (errorMessage == null)
					errorMessage = exFmt.numberValidationMin(String.valueOf(minLength));
			vv.setMessage(desc, errorMessage);
		}
		else if (value.length() > maxLength) {
			// This field cant be bigger than X characters but is.
			vv.setStatus(desc, STATUS_INVALID);
			if (errorMessage == null)
					errorMessage = exFmt.numberValidationMax(String.valueOf(maxLength));
			vv.setMessage(desc, errorMessage);
		} 
		else {
			try {
				// Empty input skips parsing, so with default bounds "" is valid. parseLong accepts
				// a leading sign, so "-12" passes, while "1a" or twenty nines (beyond long range)
				// are marked invalid.
				if (value.length() > 0)
					Long.parseLong(value);
			} catch (NumberFormatException nfe) {
				vv.setStatus(desc, STATUS_INVALID);
				if (errorMessage == null)
					errorMessage = exFmt.numberValidationOnlyDigits();
				vv.setMessage(desc, errorMessage);
			}
		}
	   
	   return value;
	}

}
