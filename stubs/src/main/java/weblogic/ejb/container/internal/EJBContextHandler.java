/*
 * Stand-in for the application server's EJB container: carries the method and arguments of one
 * call to the container's checks before the bean runs.
 */
package weblogic.ejb.container.internal;

public class EJBContextHandler
{
    private final MethodDescriptor methodDescriptor;
    private final Object[] arguments;

    public EJBContextHandler(MethodDescriptor md, Object[] args)
    {
        this.methodDescriptor = md;
        this.arguments = args;
    }

    public MethodDescriptor getMethodDescriptor()
    {
        return methodDescriptor;
    }

    public Object[] getArguments()
    {
        return arguments;
    }
}
