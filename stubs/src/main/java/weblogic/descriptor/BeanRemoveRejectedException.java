/*
 * Stand-in for the application server's exception for a descriptor bean that cannot be removed
 * while other beans refer to it.
 */
package weblogic.descriptor;

import java.util.List;

public class BeanRemoveRejectedException extends Exception
{
    public BeanRemoveRejectedException(DescriptorBean bean, List references)
    {
        super("Bean " + bean + " is still referenced by " + references);
    }
}
