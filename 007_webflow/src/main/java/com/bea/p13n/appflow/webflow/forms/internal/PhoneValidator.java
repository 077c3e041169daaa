/*
 * Normalizes a phone field. It strips parentheses, hyphens, spaces and dots, then requires 7, 10
 * or 11 remaining characters that parse as a long. Valid input is rewritten with hyphens between
 * digit groups, and that form is stored and returned. Invalid input is stored as the trimmed
 * original with a message.
 */
package com.bea.p13n.appflow.webflow.forms.internal;

import com.bea.p13n.appflow.webflow.forms.ValidatedValues;
import com.bea.p13n.appflow.webflow.forms.Validator;
import com.bea.p13n.i18n.ValidationExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.util.StringTokenizer;

public class PhoneValidator implements Validator {

	private static Debug debug = Debug.getInstance(PhoneValidator.class);

	private static final ValidationExceptionTextFormatter exFmt = new ValidationExceptionTextFormatter();

	public PhoneValidator() { 
	}	
 
	public String validate (ValidatedValues vv, String desc, Object validatorInfo, String errorMessage)
	{
		// The separator is a fixed hyphen, so the formatting branch below always runs.
		char separator = '-';

		String value = vv.getValueAsString(desc);
		// Remove leading or trailing whitespace from the input string.
		value = value.trim();

		StringBuffer buffer = new StringBuffer();

		// Delimiters are discarded, so "(555) 123-4567" becomes "5551234567", length 10.
		StringTokenizer st = new StringTokenizer(value, "()- .");
		while( st.hasMoreTokens())
		{
		   buffer.append(st.nextToken());
		}
		
		int length = buffer.length();
		// Counts characters, not digits; letters count toward the length and are caught by the
		// parse below.
		if (length != 7 && length != 10 && length != 11) {
			// Some number of digits in the phone number is not expected.
			vv.setValue(desc, value);
			vv.setStatus(desc, STATUS_INVALID);
			vv.setMessage(desc, (errorMessage == null)
				? exFmt.phoneValidationWringNoOfDigits()
				: errorMessage);
		}
		else {
			// Validate only numbers are parsed.
			try {
				// A leading sign survives stripping and parses: "+123456" is 7 characters, passes,
				// and becomes "+12-3456".
				Long.parseLong(buffer.toString());
			} catch (NumberFormatException nfe) {
				vv.setValue(desc, value);
				vv.setStatus(desc, STATUS_INVALID);
				vv.setMessage(desc, (errorMessage == null)
					? exFmt.phoneValidationDigitsOnly()
					: errorMessage);
				// Early return keeps an unparsable value from being reformatted or marked valid.
				return value;
			}

			if (separator != 0xFFFF) {
				// We need to format the phone number.
				StringBuffer newPhoneNumber = new StringBuffer(length + 3);
				switch (length) {
					// "15551234567" becomes "1-555-123-4567".
					case 11:  // N SEP NNN SEP NNN SEP NNNN
						newPhoneNumber.append(buffer.substring(0, 1));
						newPhoneNumber.append(separator);
						newPhoneNumber.append(buffer.substring(1, 4));
						newPhoneNumber.append(separator);
						newPhoneNumber.append(buffer.substring(4, 7));
						newPhoneNumber.append(separator);
						newPhoneNumber.append(buffer.substring(7, 11));
						break;
					// "5551234567" becomes "555-123-4567".
					case 10: // NNN SEP NNN SEP NNNN
						newPhoneNumber.append(buffer.substring(0, 3));
						newPhoneNumber.append(separator);
						newPhoneNumber.append(buffer.substring(3, 6));
						newPhoneNumber.append(separator);
						newPhoneNumber.append(buffer.substring(6, 10));
						break;
					// "5551234" becomes "555-1234".
					case 7: // NNN SEP NNNN
						newPhoneNumber.append(buffer.substring(0, 3));
						newPhoneNumber.append(separator);
						newPhoneNumber.append(buffer.substring(3, 7));
						break;
				}

				value = newPhoneNumber.toString();
			}

			vv.setValue(desc, value);
			vv.setStatus(desc, STATUS_VALID);
		}
	   
	   return value;
	}

}
