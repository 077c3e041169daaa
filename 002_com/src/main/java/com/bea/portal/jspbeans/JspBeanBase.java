package com.bea.portal.jspbeans;

import java.io.Serializable;

/**
 * Base class for JSP beans
 */
public abstract class JspBeanBase implements Serializable{
    public static final String DEFAULT_CATEGORY = "Home";

    /**
     * Validate the specified length value against the specified minimum
     * and maximum length requirements.  If the specified length is zero while
     * a minimum is required, is less than the minimum length, or exceeds the
     * maximum length, the method returns "ERROR".  If there are no errors
     * - that is the specified length does not exceed maximum length and
     * is not less than the minimum length - the method returns null.
     *
     * @param field   The display name of the field being validated
     * @param length  The actual length of the field being validated
     * @param minimum The minimum allowed length of the field
     * @param maximum The maximum allowed length of the field
     */
    public String validateLength(String field, int length, int minimum, int maximum) {

        // A required field that is empty is caught here before the minimum check, so an empty
        // value is reported as missing rather than as too short.
        if (minimum > 0 && length == 0) {
            // The args arrays in this class are built but never returned, so a caller only ever
            // sees the "ERROR" string or null.
            Object args[] = {field,};
            return "ERROR";
        }
        // Both bounds are inclusive: with minimum 3 and maximum 10, lengths 3 through 10 pass and
        // 2 or 11 fail.
        if (length < minimum) {
            Object args[] = {
                field, new Integer(minimum)
            };
            return "ERROR";
        }
        if (length > maximum) {
            Object args[] = {
                field, new Integer(maximum)
            };
            return "ERROR";
        }
        return null;

    }

    /**
     * Validate input value falls between minimum and maximum.
     *
     * @param field   The display name of the field being validated
     * @param value   The value of the field being validated
     * @param minimum The minimum allowed value of the field
     * @param maximum The maximum allowed value of the field
     */
    public String validateIntValue(String field, int value, int minimum, int maximum) {

        // Both bounds are inclusive, so a value equal to minimum or maximum passes.
        if (value < minimum) {
            Object args[] = {
                field, new Integer(minimum)
            };
            return "ERROR";
        }
        if (value > maximum) {
            // The argument here carries maximum plus one, for example 100 becomes 101; the
            // comparison itself still lets 100 pass.
            Object args[] = {
                field, new Integer(maximum + 1)
            };
            return "ERROR";
        }
        return null;

    }

    /**
     * Validate input value falls between minimum and maximum.
     *
     * @param field   The display name of the field being validated
     * @param value   The value of the field being validated
     * @param minimum The minimum allowed value of the field
     * @param maximum The maximum allowed value of the field
     */
    public String validateIntValue(String field, String value, int minimum, int maximum) {
        int i_value;
        try {
            // A null, empty or non-numeric string, or one beyond the int range, throws
            // NumberFormatException and yields "ERROR" before any range check runs.
            i_value = Integer.parseInt(value);
        }
        catch (NumberFormatException e) {
            Object args[] = {field};
            return "ERROR";
        }
        return validateIntValue(field, i_value, minimum, maximum);
    }

    /**
     * Validate input value falls between minimum and maximum.
     *
     * @param field   The display name of the field being validated
     * @param value   The value of the field being validated
     * @param minimum The minimum allowed value of the field
     * @param maximum The maximum allowed value of the field
     */
    public String validateDoubleValue(String field, double value, double minimum, double maximum) {

        // NaN fails both comparisons, so a NaN value passes as valid.
        if (value < minimum) {
            Object args[] = {
                field, new Double(minimum)
            };
            return "ERROR";
        }
        if (value > maximum) {
            Object args[] = {
                field, new Double(maximum)
            };
            return "ERROR";
        }
        return null;

    }

    /**
     * Validate input value falls between minimum and maximum.
     *
     * @param field   The display name of the field being validated
     * @param value   The value of the field being validated
     * @param minimum The minimum allowed value of the field
     * @param maximum The maximum allowed value of the field
     */
    public String validateDoubleValue(String field, String value, double minimum, double maximum) {
        Double res;

        try {
            // Strings such as "NaN" or "Infinity" parse without error; "NaN" then passes the range
            // check, while "Infinity" fails it unless maximum is itself infinite.
            res = new Double(value);
        }
        catch (NumberFormatException e) {
            Object args[] = {field};
            return "ERROR";
        }
        return validateDoubleValue(field, res.doubleValue(), minimum, maximum);

    }

    /**
     * Check if the input String is made up of just letter and digits
     *
     * @param value - input String.
     * @return - true if all the characters in the string are letters or digits.
     */
    public static boolean isStringLetterOrDigit(String value) {
        // Null and empty input count as not letters or digits, so an empty string never passes as
        // alphanumeric.
        if (value == null || value.length() == 0) return false;
        int len = value.length();
        for (int i = 0; i < len; i++) {
            char c = value.charAt(i);
            // Character.isLetterOrDigit accepts any Unicode letter or digit, not only ASCII.
            if (Character.isLetterOrDigit(c) == false) return false;
        }
        return true;
    }

    /**
     * Checks for special HTML characters like <,> etc.
     *
     * @param value - input String.
     * @return - true if the string contains any special HTML characters.
     */
    public static boolean hasSpecialHTMLChars(String value) {
        // Null or empty input reports no special characters.
        if (value == null || value.length() == 0) return false;
        boolean hasHTMLChars = false;
        int len = value.length();
        for (int i = 0; i < len; i++) {
            char c = value.charAt(i);
            // Only these four characters are detected; a single quote does not count.
            switch (c) {
                case '<':
                case '>':
                case '&':
                case '"':
                    hasHTMLChars = true;
                    break;
            }
            if (hasHTMLChars) {
                break;
            }
        }
        return hasHTMLChars;
    }

    /**
     * validate a user name string
     *
     * @param field   The display name of the field being validated
     * @param name   The user name
     * @param maxLength The maximum allowed length of the field
     */
    public static String validateUserName(String field, String name, int maxLength) {

        Object args[] = {
            field,
        };
        // The null and empty checks come before trim, so trim is never called on null.
        if (name == null || name.length() == 0) {
            return "ERROR";
        }

        // Length and content checks use the trimmed name, so surrounding spaces neither count
        // toward maxLength nor fail the letter-or-digit check.
        String testname = name.trim();
        if (testname.length() < 1) {
            return "ERROR";
        }

        if (testname.length() > maxLength) {
            return "ERROR";
        }

        // A user name must not begin with a digit: "a1" passes, "1a" fails.
        if (Character.isDigit(testname.charAt(0))) {
            return "ERROR";
        }

        // Check that the name has only letters and digits in it
        if (isStringLetterOrDigit(testname) == false) {
            return "ERROR";
        }
        
        return null;
    }


    /**
     * validate a group name string
     *
     * @param field   The display name of the field being validated
     * @param name   The group name
     * @param maxLength The maximum allowed length of the field
     */
    public static String validateGroupName(String field, String name, int maxLength) {

        Object args[] = {
            field,
        };
        if (name == null || name.length() == 0) {
            return "ERROR";
        }

        // Unlike user names, group names may hold spaces and punctuation; only the four HTML
        // characters are rejected.
        String testname = name.trim();
        if (testname.length() < 1) {
            return "ERROR";
        }

        if (testname.length() > maxLength) {
            return "ERROR";
        }

        // Check for any special HTML characters
        if (hasSpecialHTMLChars(testname) == true) {
            return "ERROR";
        }
        
        return null;
    }
    
    /**
     * check whether the given array contains the given string
     */
    public boolean findStringInArray(String[] strs, String target) {
        if (strs == null || target == null) {
            return false;
        }

        // A null element in strs throws NullPointerException when the loop reaches it.
        for (int i = 0; i < strs.length; i++) {
            // case-insensitive comparison
            if (strs[i].equalsIgnoreCase(target)) {
                return true;
            }
        }

        return false;
    }

}
