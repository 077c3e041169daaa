/*
 * Stand-in for the application server's RMI layer: the reference through which a client stub
 * sends a call to the remote object.
 */
package weblogic.rmi.extensions.server;

import java.lang.reflect.Method;

public interface RemoteReference
{
    /** @return the id of the remote object */
    int getObjectID();

    /**
     * Calls the method on the remote object.
     *
     * @return what the method returned
     * @throws Throwable what the method threw, or the failure of the call
     */
    Object invoke(Object stub, RuntimeMethodDescriptor md, Object[] params, Method method) throws Throwable;
}
