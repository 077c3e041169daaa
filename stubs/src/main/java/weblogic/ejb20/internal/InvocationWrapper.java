/*
 * Stand-in for the application server's EJB container (EJB 2.0 glue): one call in progress,
 * holding the bean instance that serves it.
 */
package weblogic.ejb20.internal;

import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb20.interfaces.WLEnterpriseBean;

public class InvocationWrapper extends weblogic.ejb.container.internal.InvocationWrapper
{
    public InvocationWrapper(WLEnterpriseBean bean, MethodDescriptor md, EJBContextHandler handler)
    {
        super(bean, md, handler);
    }
}
