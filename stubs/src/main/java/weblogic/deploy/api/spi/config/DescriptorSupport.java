/*
 * Stand-in for the application server's description of one kind of deployment descriptor.
 */
package weblogic.deploy.api.spi.config;

public class DescriptorSupport
{
    private final String rootTag;
    private final String namespace;

    public DescriptorSupport(String rootTag, String namespace)
    {
        this.rootTag = rootTag;
        this.namespace = namespace;
    }

    public String getNamespace()
    {
        return namespace;
    }
}
