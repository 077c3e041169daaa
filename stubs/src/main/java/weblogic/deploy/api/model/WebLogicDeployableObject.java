// Stand-in for the application server's deployment API (JSR-88): a module of a deployment and the
// URI it has within its application.
package weblogic.deploy.api.model;

import javax.enterprise.deploy.model.DeployableObject;

public interface WebLogicDeployableObject extends DeployableObject {
  public String getUri();
}
