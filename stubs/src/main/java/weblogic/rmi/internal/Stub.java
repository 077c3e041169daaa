/*
 * Stand-in for the application server's RMI layer: the base of the generated client stubs
 * (*_WLStub).
 */
package weblogic.rmi.internal;

public abstract class Stub extends weblogic.rmi.extensions.server.Stub
{
    private static final long serialVersionUID = 1L;

    protected Stub(StubInfo info)
    {
        super(info);
    }
}
