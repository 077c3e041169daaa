// Stand-in for the application server's security providers: the server's own authorization
// provider. It keeps its policies (entitlement expressions by resource id) in memory; the
// authorization manager decides with them.
package weblogic.security.providers.authorization;

import java.util.Properties;

import weblogic.management.security.RealmMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.RemoveException;

public class DefaultAuthorizerMBeanImpl implements DefaultAuthorizerMBean {
  private final String name;
  private RealmMBean realm;
  private final PolicyStore store = new PolicyStore();

  public DefaultAuthorizerMBeanImpl(String name) {
    this.name = name;
  }

  public void setRealm(RealmMBean realm) {
    this.realm = realm;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return "In-memory authorizer";
  }

  public String getVersion() {
    return "1.0";
  }

  public RealmMBean getRealm() {
    return realm;
  }

  /** The policy expression of the resource, or null when it has none. */
  public String findPolicyExpression(String resourceId) {
    return store.find(PolicyStore.key(resourceId, null));
  }

  public String getPolicyExpression(String resourceId) throws NotFoundException {
    return store.get(PolicyStore.key(resourceId, null))[0];
  }

  public boolean policyExists(String resourceId) {
    return store.exists(PolicyStore.key(resourceId, null));
  }

  public void createPolicy(String resourceId, String expression)
      throws AlreadyExistsException, CreateException {
    store.create(PolicyStore.key(resourceId, null), expression, null);
  }

  public void setPolicyExpression(String resourceId, String expression)
      throws NotFoundException, CreateException {
    PolicyStore.check(expression);
    store.get(PolicyStore.key(resourceId, null))[0] = expression;
  }

  public void removePolicy(String resourceId) throws NotFoundException, RemoveException {
    store.remove(PolicyStore.key(resourceId, null));
  }

  public String listPoliciesByResourceType(String resourceType, int maximumToReturn)
      throws NotFoundException {
    return store.list(resourceType, maximumToReturn);
  }

  public Properties getCurrentProperties(String cursor) throws InvalidCursorException {
    return store.current(cursor);
  }

  public boolean haveCurrent(String cursor) throws InvalidCursorException {
    return store.haveCurrent(cursor);
  }

  public String getCurrentName(String cursor) throws InvalidCursorException {
    return store.currentName(cursor);
  }

  public void advance(String cursor) throws InvalidCursorException {
    store.advance(cursor);
  }

  public void close(String cursor) {
    store.close(cursor);
  }

  public void exportResource(String filename, String resourceIdQuery)
      throws InvalidParameterException, ErrorCollectionException {
    store.export(filename, resourceIdQuery);
  }

  public String[] getSupportedImportFormats() {
    return new String[] { PolicyStore.FORMAT };
  }

  public void importData(String format, String filename, Properties constraints)
      throws InvalidParameterException, ErrorCollectionException {
    // The constraints argument is ignored here. The server's provider uses the constraints to
    // limit what it imports.
    store.importFrom(format, filename);
  }
}
