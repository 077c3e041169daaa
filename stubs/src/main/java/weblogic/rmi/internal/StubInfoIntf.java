/*
 * Stand-in for the application server's RMI layer: a client stub that tells its stub info.
 */
package weblogic.rmi.internal;

public interface StubInfoIntf
{
    StubInfo getStubInfo();
}
