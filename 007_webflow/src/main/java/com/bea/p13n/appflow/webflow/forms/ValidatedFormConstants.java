/*
 * Fully qualified class names of the built-in validators, suited to the validatorClassName
 * argument of ValidatedForm. Each names a class in the internal package; SpecialCharacterValidator
 * extends StringValidator but replaces its length checks entirely.
 */
package com.bea.p13n.appflow.webflow.forms;

public interface ValidatedFormConstants {

	public static final String STRING_VALIDATOR = "com.bea.p13n.appflow.webflow.forms.internal.StringValidator";
	public static final String NUMBER_VALIDATOR = "com.bea.p13n.appflow.webflow.forms.internal.NumberValidator";
	public static final String EMAIL_VALIDATOR = "com.bea.p13n.appflow.webflow.forms.internal.EmailValidator";
	public static final String PHONE_VALIDATOR = "com.bea.p13n.appflow.webflow.forms.internal.PhoneValidator";
	public static final String REGEXP_VALIDATOR = "com.bea.p13n.appflow.webflow.forms.internal.RegExpValidator";
	public static final String SPECIAL_CHARACTER_VALIDATOR = "com.bea.p13n.appflow.webflow.forms.internal.SpecialCharacterValidator";

}
