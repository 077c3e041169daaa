/*
 * Stand-in for the application server's naming service: serves the server's naming tree to other
 * processes, which reach it at t3://HOST:PORT (see RemoteContext), over the JDK's RMI: an RMI
 * registry at the port (7501 unless the system property p13n.t3.port gives another) holds the
 * naming (RemoteNaming). An object looked up that is remote, such as an EJB home, is exported at
 * the same port and handed out as its stub; so are the remote objects, such as EJB objects, that
 * its methods return, alone or in a collection. Calls run in the server's class loader of the
 * application that the stand-in serves (EJBDeployerListener starts and stops it).
 */
package weblogic.jndi.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.naming.NamingException;

import weblogic.jndi.WLInitialContextFactory;

public final class NamingServer implements RemoteNaming
{
    /** The system property that gives the port the naming is served at. */
    public static final String PORT_PROPERTY = "p13n.t3.port";

    public static final int DEFAULT_PORT = 7501;

    private static Registry registry;
    private static NamingServer naming;

    private final int port;

    private NamingServer(int port)
    {
        this.port = port;
    }

    /**
     * Serves the naming tree at the port of p13n.t3.port, unless it is served already.
     *
     * @return the port
     */
    public static synchronized int start() throws RemoteException
    {
        if (naming != null)
            return naming.port;
        int port = Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
        registry = LocateRegistry.createRegistry(port);
        NamingServer server = new NamingServer(port);
        registry.rebind(NAME, UnicastRemoteObject.exportObject(server, port));
        naming = server;
        return port;
    }

    /** Stops serving the naming tree. */
    public static synchronized void stop() throws RemoteException
    {
        if (naming == null)
            return;
        UnicastRemoteObject.unexportObject(naming, true);
        UnicastRemoteObject.unexportObject(registry, true);
        naming = null;
        registry = null;
    }

    public Object lookup(String name) throws RemoteException, NamingException
    {
        return exported(WLInitialContextFactory.getRootContext().lookup(name));
    }

    /**
     * @return the remote object exported (a proxy of its remote interfaces, whose results are
     *         exported in turn), a collection with its remote objects exported, or the value
     */
    private Object exported(Object value) throws RemoteException
    {
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<Object>();
            for (Object element : (Collection) value)
                list.add(exported(element));
            return list;
        }
        if (!(value instanceof Remote))
            return value;
        final Object target = value;
        Set<Class<?>> remotes = new LinkedHashSet<Class<?>>();
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (Remote.class.isAssignableFrom(i))
                    remotes.add(i);
            }
        }
        Remote proxy = (Remote) Proxy.newProxyInstance(target.getClass().getClassLoader(),
            remotes.toArray(new Class<?>[remotes.size()]), (p, method, args) -> {
                try {
                    return exported(method.invoke(target, args));
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            });
        UnicastRemoteObject.exportObject(proxy, port);
        return proxy;
    }
}
