/*
 * Stand-in for the application server's EJB container: the unchecked exception by which CMP glue
 * reports a failure of its persistence.
 */
package weblogic.ejb20.persistence.spi;

import javax.ejb.EJBException;

public class PersistenceRuntimeException extends EJBException
{
    private static final long serialVersionUID = 1L;

    public PersistenceRuntimeException(Exception cause)
    {
        super(cause);
    }
}
