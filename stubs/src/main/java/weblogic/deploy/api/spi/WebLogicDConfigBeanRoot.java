// Stand-in for the application server's deployment API (JSR-88): the root configuration bean of a
// module, with the configuration beans of its secondary (server specific) descriptors.
package weblogic.deploy.api.spi;

import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.DConfigBeanRoot;

public interface WebLogicDConfigBeanRoot extends DConfigBeanRoot, WebLogicDConfigBean {
  public DConfigBean[] getSecondaryDescriptors();
}
