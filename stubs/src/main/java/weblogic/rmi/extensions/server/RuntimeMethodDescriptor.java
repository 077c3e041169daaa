/*
 * Stand-in for the application server's RMI layer: describes a remote method to the reference
 * that carries the call.
 */
package weblogic.rmi.extensions.server;

import java.lang.reflect.Method;

public interface RuntimeMethodDescriptor
{
    Method getMethod();

    int getTimeOut();
}
