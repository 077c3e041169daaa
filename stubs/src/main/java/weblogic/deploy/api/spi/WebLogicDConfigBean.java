// Stand-in for the application server's deployment API (JSR-88): a configuration bean that holds
// the descriptor bean it edits.
package weblogic.deploy.api.spi;

import javax.enterprise.deploy.spi.DConfigBean;

import weblogic.descriptor.DescriptorBean;

public interface WebLogicDConfigBean extends DConfigBean {
  public DescriptorBean getDescriptorBean();
}
