/*
 * Stand-in for the application server's EJB container: describes one method of a bean's home or
 * object. The container fills the generated glue's md_* fields with these at deployment.
 */
package weblogic.ejb.container.internal;

public class MethodDescriptor
{
    private final String name;

    /**
     * @param name the key of the method, as the glue's field names it (md_eo_getRuleSet_Si)
     */
    public MethodDescriptor(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String toString()
    {
        return name;
    }
}
