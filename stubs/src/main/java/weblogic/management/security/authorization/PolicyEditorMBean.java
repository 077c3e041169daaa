// Stand-in for the application server's management API: creates, changes and removes the
// policies of an authorization provider.
package weblogic.management.security.authorization;

import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.RemoveException;

public interface PolicyEditorMBean extends PolicyReaderMBean {
  public void createPolicy(String resourceId, String expression)
      throws AlreadyExistsException, CreateException;

  public void setPolicyExpression(String resourceId, String expression)
      throws NotFoundException, CreateException;

  public void removePolicy(String resourceId) throws NotFoundException, RemoveException;
}
