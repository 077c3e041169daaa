/*
 * Stand-in for the application server's RMI layer: the base of the generated client stubs
 * (*_WLStub).
 */
package weblogic.rmi.extensions.server;

import java.io.Serializable;
import java.rmi.Remote;

import weblogic.rmi.internal.StubInfo;

public abstract class Stub implements Remote, Serializable
{
    private static final long serialVersionUID = 1L;

    private final StubInfo info;

    protected Stub(StubInfo info)
    {
        this.info = info;
    }

    public String toString()
    {
        return getClass().getName() + "[" + info.getRemoteRef().getObjectID() + "]";
    }
}
