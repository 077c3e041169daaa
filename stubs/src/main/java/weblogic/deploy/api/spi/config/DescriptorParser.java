/*
 * Stand-in for the application server's descriptor parser: it makes new, editable descriptor bean
 * trees.
 */
package weblogic.deploy.api.spi.config;

import weblogic.descriptor.DescriptorBean;

public class DescriptorParser
{
    /**
     * @param beanInterface the interface of the root bean; its implementation is the class of
     * the same name ending in "Impl"
     * @return a new root bean with nothing set
     */
    public static DescriptorBean getWLSEditableDescriptorBean(Class beanInterface)
    {
        try
        {
            Class impl = Class.forName(beanInterface.getName() + "Impl", true,
                                       beanInterface.getClassLoader());
            return (DescriptorBean)impl.newInstance();
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Cannot create a bean for " + beanInterface.getName()
                                               + ": " + e);
        }
    }
}
