/*
 * Stand-in for the application server's EJB container: the handle of a bean object in this
 * process.
 */
package weblogic.ejb.container.internal;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.Handle;

public class HandleImpl implements Handle
{
    private static final long serialVersionUID = 1L;

    private final transient EJBObject ejbObject;

    public HandleImpl(EJBObject ejbObject)
    {
        this.ejbObject = ejbObject;
    }

    public EJBObject getEJBObject() throws RemoteException
    {
        // This is null after deserialization because the field is transient, unlike a container
        // handle, which gives the object back in another process.
        if (ejbObject == null)
            throw new RemoteException("The handle's bean object is not in this process");
        return ejbObject;
    }
}
