/*
 * Stand-in for the application server's debug output used by its generated EJB glue.
 */
package weblogic.utils;

public final class Debug
{
    private Debug()
    {
    }

    /** Prints the message on the server's error output. */
    public static void say(String message)
    {
        System.err.println("<Debug> " + message);
    }

    /** Throws an AssertionError when the condition does not hold. */
    public static void assertion(boolean condition)
    {
        if (!condition)
            throw new AssertionError("Assertion violated");
    }
}
