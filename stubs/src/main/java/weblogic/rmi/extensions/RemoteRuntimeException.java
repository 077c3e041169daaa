/*
 * Stand-in for the application server's RMI layer: the unchecked exception a client stub throws
 * for a failure its method cannot declare.
 */
package weblogic.rmi.extensions;

public class RemoteRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public RemoteRuntimeException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * The failure this exception reports.
     */
    public Throwable getNestedException()
    {
        return getCause();
    }
}
