/*
 * Stand-in for the application server's RMI layer: describes a remote method of a client stub.
 */
package weblogic.rmi.internal;

import java.lang.reflect.Method;

import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;

public class MethodDescriptor implements RuntimeMethodDescriptor
{
    private final Method method;
    private final Class remoteInterface;
    private final boolean oneway;
    private final boolean transactional;
    private final boolean oneWayTransactional;
    private final boolean idempotent;
    private final int timeOut;
    private final int objectID;

    public MethodDescriptor(Method method, Class remoteInterface, boolean oneway, boolean transactional,
                            boolean oneWayTransactional, boolean idempotent, int timeOut)
    {
        this(method, remoteInterface, oneway, transactional, oneWayTransactional, idempotent, timeOut, 0);
    }

    public MethodDescriptor(Method method, Class remoteInterface, boolean oneway, boolean transactional,
                            boolean oneWayTransactional, boolean idempotent, int timeOut, int objectID)
    {
        this.method = method;
        this.remoteInterface = remoteInterface;
        this.oneway = oneway;
        this.transactional = transactional;
        this.oneWayTransactional = oneWayTransactional;
        this.idempotent = idempotent;
        this.timeOut = timeOut;
        this.objectID = objectID;
    }

    public Method getMethod()
    {
        return method;
    }

    public Class getRemoteInterface()
    {
        return remoteInterface;
    }

    public boolean isOneway()
    {
        return oneway;
    }

    public boolean isTransactional()
    {
        return transactional;
    }

    public boolean isOneWayTransactional()
    {
        return oneWayTransactional;
    }

    public boolean isIdempotent()
    {
        return idempotent;
    }

    public int getTimeOut()
    {
        return timeOut;
    }

    public int getObjectID()
    {
        return objectID;
    }
}
