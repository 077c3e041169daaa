/*
 * Stand-in for the application server's EJB container (EJB 2.0 glue): describes one method of a
 * bean's home or object. The container fills the generated glue's md_* fields at deployment.
 */
package weblogic.ejb20.internal;

public class MethodDescriptor extends weblogic.ejb.container.internal.MethodDescriptor
{
    public MethodDescriptor(String name)
    {
        super(name);
    }
}
