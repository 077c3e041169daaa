// Stand-in for the application server's deployment tools: a deployment session's view of an
// application and of its configuration.
package weblogic.deploy.api.tools;

import javax.enterprise.deploy.model.DeployableObject;

import weblogic.deploy.api.spi.WebLogicDeploymentConfiguration;

public interface SessionHelper {
  public DeployableObject getDeployableObject();

  public WebLogicDeploymentConfiguration getConfiguration();
}
