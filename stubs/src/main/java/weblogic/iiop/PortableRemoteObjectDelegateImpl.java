/*
 * Stand-in for the application server's RMI-IIOP delegate of javax.rmi.PortableRemoteObject. The
 * objects that the server's naming hands out (EJB homes and objects) live in this process, so
 * narrowing one is a type check; exporting and connecting have nothing to do.
 */
package weblogic.iiop;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

import javax.rmi.CORBA.PortableRemoteObjectDelegate;

public class PortableRemoteObjectDelegateImpl implements PortableRemoteObjectDelegate
{
    /** The system property by which javax.rmi.PortableRemoteObject finds its delegate. */
    public static final String DELEGATE_PROPERTY = "javax.rmi.CORBA.PortableRemoteObjectClass";

    /**
     * Makes this class the delegate of javax.rmi.PortableRemoteObject, unless another is named.
     */
    public static void register()
    {
        if (System.getProperty(DELEGATE_PROPERTY) == null)
            System.setProperty(DELEGATE_PROPERTY, PortableRemoteObjectDelegateImpl.class.getName());
    }

    public Object narrow(Object narrowFrom, Class narrowTo) throws ClassCastException
    {
        if (narrowFrom == null)
            return null;
        if (narrowTo == null)
            throw new NullPointerException("invalid argument");
        if (!narrowTo.isInstance(narrowFrom))
            throw new ClassCastException(narrowFrom.getClass().getName() + " is not a " + narrowTo.getName());
        return narrowFrom;
    }

    public void exportObject(Remote obj)
    {
    }

    public Remote toStub(Remote obj) throws NoSuchObjectException
    {
        return obj;
    }

    public void unexportObject(Remote obj) throws NoSuchObjectException
    {
    }

    public void connect(Remote target, Remote source)
    {
    }
}
