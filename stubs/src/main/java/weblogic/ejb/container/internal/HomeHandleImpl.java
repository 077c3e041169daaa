/*
 * Stand-in for the application server's EJB container: the handle of a home in this process.
 */
package weblogic.ejb.container.internal;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.HomeHandle;

public class HomeHandleImpl implements HomeHandle
{
    private static final long serialVersionUID = 1L;

    private final transient EJBHome home;

    public HomeHandleImpl(EJBHome home)
    {
        this.home = home;
    }

    public EJBHome getEJBHome() throws RemoteException
    {
        // This is null after deserialization because the field is transient, unlike a container
        // home handle, which still yields the home.
        if (home == null)
            throw new RemoteException("The handle's home is not in this process");
        return home;
    }
}
