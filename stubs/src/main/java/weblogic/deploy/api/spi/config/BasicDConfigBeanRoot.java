/*
 * Stand-in for the application server's base of root DConfigBeans: the root of the server's
 * descriptor of a module, made from the module's standard descriptor and the server descriptor's
 * text.
 */
package weblogic.deploy.api.spi.config;

import java.io.IOException;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;

import weblogic.deploy.api.spi.WebLogicDeploymentConfiguration;

public abstract class BasicDConfigBeanRoot extends BasicDConfigBean implements weblogic.deploy.api.spi.WebLogicDConfigBeanRoot
{
    protected WebLogicDeploymentConfiguration wlDeployConfig;
    protected String wlsDDText;
    protected DescriptorSupport parser;

    protected BasicDConfigBeanRoot(DDBean ddBean)
    {
        super(ddBean);
    }

    protected BasicDConfigBeanRoot(DDBeanRoot ddRoot, WebLogicDeploymentConfiguration wlDeployConfig,
                                   String wlsDDText, DescriptorSupport parser)
        throws InvalidModuleException, IOException
    {
        super(ddRoot);
        this.wlDeployConfig = wlDeployConfig;
        this.wlsDDText = wlsDDText;
        this.parser = parser;
    }

    /** The root has no DConfigBeans for other descriptors of the module. */
    public DConfigBean getDConfigBean(DDBeanRoot ddBeanRoot)
    {
        return null;
    }

    /** @return the roots of the other descriptors of the module: none */
    public DConfigBean[] getSecondaryDescriptors()
    {
        return new DConfigBean[0];
    }
}
