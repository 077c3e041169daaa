/*
 * Stand-in for the application server's RMI layer: the server side of a remote object.
 */
package weblogic.rmi.internal;

import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class BasicServerRef
{
    private BasicServerRef()
    {
    }

    /**
     * Carries the request's transaction over to the response: the stand-in's calls carry none.
     */
    public static void associateTxContext(InboundRequest request, OutboundResponse response)
    {
    }
}
