/*
 * Stand-in for the application server's exception by which a listener reports that it could not
 * put an accepted change of a descriptor bean into effect.
 */
package weblogic.descriptor;

public class BeanUpdateFailedException extends Exception
{
    public BeanUpdateFailedException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
