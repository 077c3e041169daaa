/*
 * Stand-in for the application server's descriptor: one deployment descriptor tree.
 */
package weblogic.descriptor;

public class Descriptor
{
    private DescriptorBean rootBean;

    /** @return the root bean of the tree */
    public DescriptorBean getRootBean()
    {
        return rootBean;
    }

    public void setRootBean(DescriptorBean rootBean)
    {
        this.rootBean = rootBean;
    }
}
