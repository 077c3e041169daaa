/*
 * Rejects a trimmed field that contains any character listed in the String given as validatorInfo.
 * It overrides StringValidator's validate without calling it, so no length bounds apply. The
 * trimmed value is always stored back.
 */
package com.bea.p13n.appflow.webflow.forms.internal;

import com.bea.p13n.appflow.webflow.forms.ValidatedValues;
import com.bea.p13n.appflow.webflow.forms.Validator;
import com.bea.p13n.i18n.ValidationExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

public class SpecialCharacterValidator extends StringValidator implements Validator {

	private static Debug debug = Debug.getInstance(SpecialCharacterValidator.class);

	private static final ValidationExceptionTextFormatter exFmt = new ValidationExceptionTextFormatter();

	public SpecialCharacterValidator() { 
	}	
 
	/* Expects a String object for the validator info that defines the invalid special
	   characters.
	 */
	public String validate (ValidatedValues vv, String desc, Object validatorInfo, String errorMessage)
	{
		String value = vv.getValueAsString(desc);
		// Remove leading or trailing whitespace from the input string.
		value = value.trim();
		// With no String info the loop never runs and every value is valid.
		String invalidCharacters = "";
		if (validatorInfo != null && validatorInfo instanceof String) {
			invalidCharacters = (String)validatorInfo;
		}

		if (debug.ON) {
			debug.out("Key [" + desc + 
				"] Value [" + value + "]" + 
				" invalidCharacters [" + invalidCharacters + "]");
		}

		vv.setValue(desc, value);

		boolean invalidCharacterFound = false;
		// Stops at the first forbidden character found. With "<>" and value "a>b", '<' is absent
		// and the loop continues; '>' is present and marks the field invalid. The message lists
		// the whole set.
		for (int i = 0; i < invalidCharacters.length(); ++i) {
			if (value.indexOf(invalidCharacters.charAt(i)) == -1)
				continue;
			vv.setStatus(desc, STATUS_INVALID);
			if (errorMessage == null)
				errorMessage = exFmt.specialCharacterValidation(invalidCharacters);
			vv.setMessage(desc, errorMessage);
			invalidCharacterFound = true;
			break;
		}

		// Valid is recorded only after every listed character has been checked and none found.
		if (!invalidCharacterFound)
			vv.setStatus(desc, STATUS_VALID);
	   
	   return value;
	}

}
