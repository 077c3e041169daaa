/*
 * Static helpers that sort one raw request parameter into valid or invalid and record its status
 * and value in a ValidatedValues. Every path ends in addValidParameter or addInValidParameter.
 * Only the invalid path sets the caller's ValidationStatus flag, and nothing here resets it to
 * false. One flag shared across several calls therefore reports whether any field failed. The
 * optional variants reject only null, the required variants also reject blank text, and the
 * list-box variant also rejects a SELECT placeholder.
 */
package com.bea.p13n.appflow.webflow.forms;

public class ValidateParameter {

	public static void validateOptionalTextParameter(String sName, 
		String sParamValue, ValidatedValues validatedValues,
		ValidationStatus invalidFieldIsPresent) {
			// Only null is rejected here; blank text such as "  " is stored as valid, untrimmed.
			if (sParamValue != null)
				addValidParameter(sName, sParamValue, validatedValues, invalidFieldIsPresent);
			else
				addInValidParameter(sName, WebflowFormConstants.EMPTY_STRING, validatedValues, invalidFieldIsPresent);
	}

	public static void validateTextParameter(String sName, 
		String sParamValue, ValidatedValues validatedValues,
		ValidationStatus invalidFieldIsPresent) {
			if (sParamValue != null)
			{
				// Whitespace-only input is rejected and stored as the empty string, while accepted
				// input is stored as given, surrounding spaces included.
				if (sParamValue.trim().length() == 0)
				{
					addInValidParameter(sName, WebflowFormConstants.EMPTY_STRING, validatedValues, invalidFieldIsPresent);
				}
				else
				{
					addValidParameter(sName, sParamValue, validatedValues, invalidFieldIsPresent);
				}
			}
			else
			{
				addInValidParameter(sName, WebflowFormConstants.EMPTY_STRING, validatedValues, invalidFieldIsPresent);
			}
	}

	public static void validateListBoxParameter(String sName, 
		String sParamValue, ValidatedValues validatedValues,
		ValidationStatus invalidFieldIsPresent) {
			if (sParamValue != null)
			{
				// The comparison ignores case, so "Select" or "select" also counts as no choice
				// made.
				if (sParamValue.trim().length() == 0
					|| sParamValue.equalsIgnoreCase("SELECT"))
				{
					addInValidParameter(sName, WebflowFormConstants.EMPTY_STRING, validatedValues, invalidFieldIsPresent);
				}
				else
				{
					addValidParameter(sName, sParamValue, validatedValues, invalidFieldIsPresent);
				}
			}
			else
			{
				addInValidParameter(sName, WebflowFormConstants.EMPTY_STRING, validatedValues, invalidFieldIsPresent);
			}
	}

	public static void validateOptionalListBoxParameter(String sName, 
		String sParamValue, ValidatedValues validatedValues,
		ValidationStatus invalidFieldIsPresent) {
			// Same rule as the optional text case: any non-null choice, even an empty one, is
			// accepted.
			if (sParamValue != null)
				addValidParameter(sName, sParamValue, validatedValues, invalidFieldIsPresent);
			else
				addInValidParameter(sName, WebflowFormConstants.EMPTY_STRING, validatedValues, invalidFieldIsPresent);
	}


	/**
	 * The password text itself is never stored: both outcomes record the empty string. The second
	 * flag is raised whenever the field is null or blank, alongside the shared invalid flag.
	 */
	public static void validatePasswordParameter(String sName, 
		String sParamValue, ValidatedValues validatedValues,
		ValidationStatus invalidFieldIsPresent,
		ValidationStatus whetherPasswordMatchRequired) {
			if (sParamValue != null)
			{
				if (sParamValue.trim().length() == 0)
				{
					whetherPasswordMatchRequired.setStatus(true);
					addInValidParameter(sName, WebflowFormConstants.EMPTY_STRING, validatedValues, invalidFieldIsPresent);
				}
				else
				{
					addValidParameter(sName, WebflowFormConstants.EMPTY_STRING, validatedValues, invalidFieldIsPresent);
				}
			}
			else
			{
				addInValidParameter(sName, WebflowFormConstants.EMPTY_STRING, validatedValues, invalidFieldIsPresent);
				whetherPasswordMatchRequired.setStatus(true);
			}

	}

	/**
	 * Records the invalid status with the given value and raises the shared flag; every caller in
	 * this class passes the empty string as the value.
	 */
	public static void addInValidParameter(String sName, 
			String sParamValue, ValidatedValues validatedValues,
			ValidationStatus invalidFieldIsPresent) {
		validatedValues.setStatus(sName, WebflowFormConstants.STATUS_INVALID);
		validatedValues.setValue(sName, sParamValue);
		invalidFieldIsPresent.setStatus(true);
	}

	/**
	 * Leaves the flag untouched, so an earlier failure recorded on the same ValidationStatus
	 * survives later valid fields.
	 */
	public static void addValidParameter(String sName, 
			String sParamValue, ValidatedValues validatedValues,
			ValidationStatus invalidFieldIsPresent) {
		validatedValues.setStatus(sName, WebflowFormConstants.STATUS_VALID);
		validatedValues.setValue(sName, sParamValue);
	}


}
