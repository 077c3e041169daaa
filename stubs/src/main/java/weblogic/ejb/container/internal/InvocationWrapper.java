/*
 * Stand-in for the application server's EJB container: one call in progress, from preInvoke to
 * postInvoke, holding the bean instance that serves it.
 */
package weblogic.ejb.container.internal;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public class InvocationWrapper
{
    private final WLEnterpriseBean bean;
    private final MethodDescriptor methodDescriptor;
    private final EJBContextHandler contextHandler;

    public InvocationWrapper(WLEnterpriseBean bean, MethodDescriptor md, EJBContextHandler handler)
    {
        this.bean = bean;
        this.methodDescriptor = md;
        this.contextHandler = handler;
    }

    public Object getBean()
    {
        return bean;
    }

    public MethodDescriptor getMethodDescriptor()
    {
        return methodDescriptor;
    }

    public EJBContextHandler getContextHandler()
    {
        return contextHandler;
    }
}
