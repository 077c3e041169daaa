/*
 * Stand-in for the application server's RMI layer: the response to an incoming call.
 */
package weblogic.rmi.spi;

public interface OutboundResponse
{
    MsgOutput getMsgOutput();
}
