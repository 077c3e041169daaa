/*
 * Stand-in for the application server's exception by which a listener rejects a proposed change
 * of a descriptor bean.
 */
package weblogic.descriptor;

public class BeanUpdateRejectedException extends Exception
{
    public BeanUpdateRejectedException(String message)
    {
        super(message);
    }

    public BeanUpdateRejectedException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
