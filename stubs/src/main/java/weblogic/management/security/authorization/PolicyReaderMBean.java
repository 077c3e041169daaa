// Stand-in for the application server's management API: reads the policies of an authorization
// provider, by resource id.
package weblogic.management.security.authorization;

import weblogic.management.utils.NotFoundException;

public interface PolicyReaderMBean {
  public String getPolicyExpression(String resourceId) throws NotFoundException;

  public boolean policyExists(String resourceId);
}
