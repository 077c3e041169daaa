/*
 * Stand-in for the application server's RMI layer: the base of the generated server-side
 * dispatchers (*_WLSkel), which call the method numbered as the stubs number it.
 */
package weblogic.rmi.internal;

import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public abstract class Skeleton
{
    /** Reads the call's arguments from the request, calls the target and writes its result. */
    public abstract OutboundResponse invoke(int methodIndex, InboundRequest request, OutboundResponse response,
                                            Object target) throws Exception;

    /** Calls the target with the arguments. */
    public abstract Object invoke(int methodIndex, Object[] args, Object target) throws Exception;

    /**
     * Carries the request's context over to the response: the stand-in's calls carry none.
     */
    protected void associateResponseData(InboundRequest request, OutboundResponse response)
    {
    }
}
