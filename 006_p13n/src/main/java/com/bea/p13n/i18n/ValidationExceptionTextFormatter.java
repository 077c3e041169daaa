package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the validation catalog, formatted for a locale.
 */
public class ValidationExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * The locale passed up is the JVM default when this formatter is built.
     */
    public ValidationExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    /**
     * Fixed text with no placeholder.
     */
    public String emailValidation()
    {
        return format("Email validation.");
    }

    public String missingParameter(Object name)
    {
        return format("Missing parameter: {0}", name);
    }

    /**
     * minrequired is the only value placed in the text, as {0}.
     */
    public String multiSelectValidation(Object minrequired)
    {
        return format("Multi select validation: {0}", minrequired);
    }

    /**
     * The single value passed fills {0}. The parameter name does not change the text.
     */
    public String numberValidationEqual(Object minLength)
    {
        return format("Number validation equal: {0}", minLength);
    }

    public String numberValidationMax(Object maxLength)
    {
        return format("Number validation max: {0}", maxLength);
    }

    public String numberValidationMin(Object minLength)
    {
        return format("Number validation min: {0}", minLength);
    }

    public String numberValidationOnlyDigits()
    {
        return format("Number validation only digits.");
    }

    public String phoneValidationDigitsOnly()
    {
        return format("Phone validation digits only.");
    }

    public String phoneValidationWringNoOfDigits()
    {
        return format("Phone validation wring no of digits.");
    }

    /**
     * invalidCharacters is inserted into the text as given.
     */
    public String specialCharacterValidation(Object invalidCharacters)
    {
        return format("Special character validation: {0}", invalidCharacters);
    }

    public String stringValidationEqual(Object minLength)
    {
        return format("String validation equal: {0}", minLength);
    }

    public String stringValidationMax(Object maxLength)
    {
        return format("String validation max: {0}", maxLength);
    }

    public String stringValidationMin(Object minLength)
    {
        return format("String validation min: {0}", minLength);
    }

    /**
     * The four validator methods each place only className into {0}.
     */
    public String validatorClassCast(Object className)
    {
        return format("Validator class cast: {0}", className);
    }

    public String validatorClassNotFound(Object className)
    {
        return format("Validator class not found: {0}", className);
    }

    public String validatorIllegalAccess(Object className)
    {
        return format("Validator illegal access: {0}", className);
    }

    public String validatorInstantiation(Object className)
    {
        return format("Validator instantiation: {0}", className);
    }
}
