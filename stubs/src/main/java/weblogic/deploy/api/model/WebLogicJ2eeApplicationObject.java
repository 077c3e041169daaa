// Stand-in for the application server's deployment API (JSR-88): a deployed enterprise
// application and its modules.
package weblogic.deploy.api.model;

import javax.enterprise.deploy.model.J2eeApplicationObject;

public interface WebLogicJ2eeApplicationObject extends J2eeApplicationObject, WebLogicDeployableObject {
}
