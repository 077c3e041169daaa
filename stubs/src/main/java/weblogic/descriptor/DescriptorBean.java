/*
 * Stand-in for the application server's descriptor bean: a node of a deployment descriptor tree.
 */
package weblogic.descriptor;

public interface DescriptorBean
{
    /** @return the descriptor the bean belongs to */
    Descriptor getDescriptor();

    /** @return the parent bean, or null for the root bean */
    DescriptorBean getParentBean();

    /** Have the listener told of changes to this bean. */
    void addBeanUpdateListener(BeanUpdateListener listener);

    void removeBeanUpdateListener(BeanUpdateListener listener);
}
