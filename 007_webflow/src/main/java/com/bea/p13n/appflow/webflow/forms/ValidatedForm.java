package com.bea.p13n.appflow.webflow.forms;

import java.util.Collection;

public interface ValidatedForm extends ValidatedFormConstants {

	/**
	* Method to perform validation of a single value.  The caller can elect to use
	* the child class's default error messages, or specify an empty string instead
	* of a null if any validation errors are to be silently ignored, or pass another
	* string if a custom error message is required.
	*
	* @param String Required, a description of the form field name.
	* @param String Optional, the name of the validator to be used.
	* @param Object Optional, validation information for the specific validator ie. min/max.
	* @param String Optional, error message if validation fails, null or empty string.
	* @return String value that was validated.
	* @throws MissingFormFieldException If field's value is not found.
	*/
	public String validate (ValidatedValues vv, String desc) ;
	/**
	 * Passing an empty error message instead of null suppresses the default message for that
	 * field.
	 */
	public String validate (ValidatedValues vv, String desc, String validatorClassName, Object validatorInfo) throws MissingFormFieldException;
	public String validate (ValidatedValues vv, String desc, String validatorClassName, Object validatorInfo, String errorMessage) throws MissingFormFieldException;

	/**
	* Method to perform validation of multiple values.  The caller can elect to use
	* the child class's default error messages, or specify an empty string instead
	* of a null if any validation errors are to be silently ignored, or pass another
	* string if a custom error message is required.
	*
	* @param String Required, a description of the form field name.
	* @param int Optional, the minimum number of values that must be supplied for the field.
	* @param String Optional, error message if validation fails, null means default message or empty string.
	* @return Collection of the Strings that were validated.
	* @throws MissingFormFieldException If field's values are not found.
	*/
	public Collection validateMultiple(ValidatedValues vv, String desc);
	/**
	 * minValuesRequired sets how many values the field must supply before it passes.
	 */
	public Collection validateMultiple(ValidatedValues vv, String desc, int minValuesRequired) throws MissingFormFieldException;
	public Collection validateMultiple(ValidatedValues vv, String desc, int minValuesRequired, String errorMessage) throws MissingFormFieldException;

	/**
	* Method to perform validation of a collection of objects.  Each object is validated
	* using a Validatable.
	*
	* @param Object Required.
	*/
	public void validate(ValidatedValues vv, Object jureClauseValuesObj); 

	/**
	* Method to perform validation of a object's values using it's validate method.
	* Recommended for single values.
	*
	* @param Validatable Required.
	*/
	public void validate(ValidatedValues vv, Validatable jureClauseGroup); 

	/**
	* Method to add a new validator to the validators being managed.
	*/
	public void addValidator(String validatorClassName);

}
