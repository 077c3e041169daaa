/*
 * Checks an e-mail field only for an '@'. The trimmed text is stored back and marked valid or
 * invalid. An empty field is invalid unless validatorInfo is Boolean.FALSE.
 */
package com.bea.p13n.appflow.webflow.forms.internal;

import com.bea.p13n.appflow.webflow.forms.ValidatedValues;
import com.bea.p13n.appflow.webflow.forms.Validator;
import com.bea.p13n.i18n.ValidationExceptionTextFormatter;

public class EmailValidator implements Validator {

	private static final ValidationExceptionTextFormatter exFmt = new ValidationExceptionTextFormatter();

	public EmailValidator() { 
	}	
 
 	/* Expects a Boolean object for the validator info to define the required flag.
	 */
	public String validate (ValidatedValues vv, String desc, Object validatorInfo, String errorMessage)
	{
		// Defaults to required, so null or non-Boolean info keeps blank input rejected.
		boolean required = true;

		String value = vv.getValueAsString(desc);
		// Remove leading or trailing whitespace from the input string.
		value = value.trim();
		if (validatorInfo != null && validatorInfo instanceof Boolean) {
			required = ((Boolean)validatorInfo).booleanValue();
		}
		// The trimmed text is stored before any check, so both outcomes keep it.
		vv.setValue(desc, value);

		if (value.length()>0)
		{
			// Only presence of '@' is tested: "a@" passes, "ab" fails.
			int pos = value.indexOf('@');
			if (pos < 0)
			{
				vv.setStatus(desc, STATUS_INVALID);
				// A null message selects the default text; an empty string is stored as given,
				// giving a silent failure.
				if (errorMessage == null)
					errorMessage = exFmt.emailValidation();
				vv.setMessage(desc, errorMessage);
			}
			else
				vv.setStatus(desc, STATUS_VALID);
		}
		else
		{
			// Missing the email address.
			if (required){
				vv.setStatus(desc, STATUS_INVALID);
					if (errorMessage == null)
						errorMessage = exFmt.emailValidation();;
					vv.setMessage(desc, errorMessage);
			}
			else
				vv.setStatus(desc, STATUS_VALID);
		}
		return value;
	}

}
