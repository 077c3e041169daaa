/*
 * Stand-in for the application server's RMI layer: what a client stub is made from, the
 * reference to the remote object and the remote interfaces it implements.
 */
package weblogic.rmi.internal;

import java.io.Serializable;
import java.lang.reflect.Method;

import weblogic.rmi.extensions.server.RemoteReference;

public class StubInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final transient RemoteReference remoteRef;
    private final String[] interfaceNames;
    private final int timeOut;

    /**
     * @param timeOut the time a call may take in milliseconds, 0 for no limit
     */
    public StubInfo(RemoteReference remoteRef, Class[] interfaces, int timeOut)
    {
        this.remoteRef = remoteRef;
        this.interfaceNames = new String[interfaces.length];
        for (int i = 0; i < interfaces.length; i++)
            interfaceNames[i] = interfaces[i].getName();
        this.timeOut = timeOut;
    }

    public RemoteReference getRemoteRef()
    {
        return remoteRef;
    }

    public ClassLoader getClassLoader()
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : StubInfo.class.getClassLoader();
    }

    public Class[] getInterfaces()
    {
        return getInterfaces(getClassLoader());
    }

    /**
     * @return the remote interfaces, loaded through the class loader
     */
    public Class[] getInterfaces(ClassLoader loader)
    {
        Class[] interfaces = new Class[interfaceNames.length];
        try {
            for (int i = 0; i < interfaces.length; i++)
                interfaces[i] = Class.forName(interfaceNames[i], false, loader);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return interfaces;
    }

    public int getTimeOut(Method method)
    {
        return timeOut;
    }
}
