// Stand-in for the application server's descriptor API: the deployment plan of an application,
// which overrides values of its descriptors.
package weblogic.j2ee.descriptor.wl;

import weblogic.descriptor.DescriptorBean;

public interface DeploymentPlanBean {
  /** @return true if the bean was added by the plan and may be removed from it */
  public boolean isRemovable(DescriptorBean bean);
}
