// Stand-in for the application server's deployment tools: a deployment session on a running
// application, through which its descriptors are edited and the edits saved to its deployment
// plan and applied. The stand-in server deploys applications without plans and offers no such
// session: opening one fails with a ConfigurationException, so descriptors cannot be edited at run
// time.
package weblogic.deploy.api.tools;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.enterprise.deploy.spi.status.ProgressObject;

import weblogic.management.configuration.AppDeploymentMBean;

public class ManagedSessionHelper {
  private SessionHelper helper;

  public ManagedSessionHelper(AppDeploymentMBean deployment) throws ConfigurationException {
    throw new ConfigurationException("No deployment session for "
        + (deployment == null ? "no application" : deployment.getName())
        + ": the server deploys applications without deployment plans");
  }

  public SessionHelper getHelper() {
    return helper;
  }

  public ProgressObject saveAndUpdate() throws ConfigurationException {
    throw new ConfigurationException("No deployment session");
  }

  public void close() {
  }
}
