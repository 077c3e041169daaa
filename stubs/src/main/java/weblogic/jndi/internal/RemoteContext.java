/*
 * Stand-in for the application server's naming service: an initial context to another process's
 * server, at the t3 URL that the context's provider URL gives (t3://HOST:PORT). Its names resolve
 * in that server's naming tree (see NamingServer); the remote objects bound there come as their
 * stubs.
 */
package weblogic.jndi.internal;

import java.net.URI;
import java.rmi.registry.LocateRegistry;
import java.util.Hashtable;

import javax.naming.CommunicationException;
import javax.naming.NamingException;

public class RemoteContext extends MemoryContext
{
    private final RemoteNaming naming;

    private RemoteContext(Hashtable<?, ?> environment, RemoteNaming naming)
    {
        super(environment);
        this.naming = naming;
    }

    /**
     * @param url the server's URL, such as t3://localhost:7501
     * @return a context to the naming of the server at the URL
     */
    public static RemoteContext connect(String url, Hashtable<?, ?> environment) throws NamingException
    {
        try {
            URI uri = URI.create(url);
            int port = uri.getPort() < 0 ? NamingServer.DEFAULT_PORT : uri.getPort();
            return new RemoteContext(environment,
                (RemoteNaming) LocateRegistry.getRegistry(uri.getHost(), port).lookup(RemoteNaming.NAME));
        } catch (Exception e) {
            throw communicationFailure(url, e);
        }
    }

    public Object lookup(String name) throws NamingException
    {
        try {
            return naming.lookup(name);
        } catch (java.rmi.RemoteException e) {
            throw communicationFailure(name, e);
        }
    }

    private static NamingException communicationFailure(String what, Exception e)
    {
        NamingException ne = new CommunicationException("Cannot reach the server for " + what + ": " + e);
        ne.setRootCause(e);
        return ne;
    }
}
