/*
 * Stand-in for the application server's deployment configuration of a module.
 */
package weblogic.deploy.api.spi;

import javax.enterprise.deploy.spi.DeploymentConfiguration;

public interface WebLogicDeploymentConfiguration extends DeploymentConfiguration
{
    /** @return the deployment plan of the application, or null when it has none */
    default weblogic.j2ee.descriptor.wl.DeploymentPlanBean getPlan()
    {
        return null;
    }
}
