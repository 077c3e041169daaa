/*
 * Stand-in for the application server's EJB container (EJB 2.0 glue): carries the method and
 * arguments of one call to the container's checks.
 */
package weblogic.ejb20.internal;

public class EJBContextHandler extends weblogic.ejb.container.internal.EJBContextHandler
{
    public EJBContextHandler(weblogic.ejb.container.internal.MethodDescriptor md, Object[] args)
    {
        super(md, args);
    }
}
