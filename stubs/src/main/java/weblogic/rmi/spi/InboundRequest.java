/*
 * Stand-in for the application server's RMI layer: an incoming call.
 */
package weblogic.rmi.spi;

public interface InboundRequest
{
    MsgInput getMsgInput();
}
