/*
 * Stand-in for the application server's exception of an application's deployment and lifecycle.
 */
package weblogic.application;

public class ApplicationException extends Exception
{
    public ApplicationException(String message)
    {
        super(message);
    }

    public ApplicationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ApplicationException(Throwable cause)
    {
        super(cause);
    }
}
