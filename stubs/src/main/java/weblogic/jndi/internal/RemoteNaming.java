/*
 * Stand-in for the application server's naming service: the naming tree of a running server as
 * another process reaches it at the server's t3 URL (see NamingServer and RemoteContext).
 */
package weblogic.jndi.internal;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.naming.NamingException;

public interface RemoteNaming extends Remote
{
    /** The name the server's naming is bound under in its RMI registry. */
    String NAME = "weblogic.jndi";

    /** @return what the server's naming tree binds under the name; a remote object as its stub */
    Object lookup(String name) throws RemoteException, NamingException;
}
