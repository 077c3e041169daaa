/*
 * Stand-in for the application server's deployment configuration of a module.
 */
package weblogic.deploy.api.spi;

import javax.enterprise.deploy.spi.DeploymentConfiguration;

public interface WebLogicDeploymentConfiguration extends DeploymentConfiguration
{
}
