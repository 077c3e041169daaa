/*
 * Stand-in for the application server's EJB container (EJB 2.0 glue): the bean object base whose
 * calls hand out EJB 2.0 invocation wrappers.
 */
package weblogic.ejb20.internal;

import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.interfaces.WLEnterpriseBean;

public abstract class BaseEJBObject extends weblogic.ejb.container.internal.BaseEJBObject
{
    public InvocationWrapper preInvoke(MethodDescriptor md, EJBContextHandler handler)
    {
        return (InvocationWrapper) super.preInvoke(md, handler);
    }

    protected InvocationWrapper newInvocationWrapper(WLEnterpriseBean bean, MethodDescriptor md,
                                                     EJBContextHandler handler)
    {
        return new InvocationWrapper(bean, md, handler);
    }
}
