/*
 * Stand-in for the application server's assertion error, thrown by its generated EJB glue when a
 * bean class does not match the glue.
 */
package weblogic.utils;

public class AssertionError extends java.lang.AssertionError
{
    public AssertionError(String message)
    {
        super(message);
    }
}
