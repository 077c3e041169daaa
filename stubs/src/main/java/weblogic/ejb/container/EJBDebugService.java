/*
 * Stand-in for the application server's EJB container: its debug channels.
 */
package weblogic.ejb.container;

import weblogic.diagnostics.debug.DebugLogger;

public final class EJBDebugService
{
    /** The channel of the CMP glue at run time. */
    public static final DebugLogger cmpRuntimeLogger = new DebugLogger("DebugEJBCMPRuntime");

    private EJBDebugService()
    {
    }
}
