/*
 * Stand-in for the application server's EJB container (EJB 2.0 glue): one call in progress,
 * holding the bean instance that serves it.
 */
package weblogic.ejb20.interfaces;

import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.MethodDescriptor;

public class InvocationWrapper extends weblogic.ejb20.internal.InvocationWrapper
{
    public InvocationWrapper(WLEnterpriseBean bean, MethodDescriptor md, EJBContextHandler handler)
    {
        super(bean, md, handler);
    }
}
