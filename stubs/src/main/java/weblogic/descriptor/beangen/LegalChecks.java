/*
 * Stand-in for the application server's checks of descriptor bean property values.
 */
package weblogic.descriptor.beangen;

public class LegalChecks
{
    public static void checkNonEmptyString(String property, String value)
    {
        if (value != null && value.length() == 0)
            throw new IllegalArgumentException(property + " may not be empty");
    }

    public static void checkInRange(String property, long value, long min, long max)
    {
        if (value < min || value > max)
            throw new IllegalArgumentException(property + " (" + value + ") is not in the range ["
                                               + min + ", " + max + "]");
    }

    public static void checkIsSet(String property, boolean isSet)
    {
        if (!isSet)
            throw new IllegalArgumentException(property + " must be set");
    }
}
