// Stand-in for the application server's security providers: the server's own role mapping
// provider. It keeps its roles (an entitlement expression per resource id and role name, and an
// auxiliary value) in memory; the role manager maps subjects to roles with them. It starts with the
// realm's default global roles.
package weblogic.security.providers.authorization;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import weblogic.management.security.RealmMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.InvalidPredicateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.RemoveException;

public class DefaultRoleMapperMBeanImpl implements DefaultRoleMapperMBean {
  private final String name;
  private RealmMBean realm;
  private final PolicyStore store = new PolicyStore();
  private final Set<String> predicates = new HashSet<String>();

  /**
   * The realm's default global roles (resource id ""), each held by the members of a group;
   * everyone holds Anonymous. PortalSystemAdministrator is the application's global delegated
   * administration role, which delegated administration adds its administrators to.
   */
  private static final String[][] GLOBAL_ROLES = {
    { "Admin", "Grp(Administrators)" },
    { "Deployer", "Grp(Deployers)" },
    { "Operator", "Grp(Operators)" },
    { "Monitor", "Grp(Monitors)" },
    { "AppTester", "Grp(AppTesters)" },
    { "Anonymous", "Grp(everyone)" },
    { "PortalSystemAdministrator", "Grp(Administrators)" } };

  public DefaultRoleMapperMBeanImpl(String name) {
    this.name = name;
    for (String[] role : GLOBAL_ROLES) {
      try {
        store.create(PolicyStore.key("", role[0]), role[1], null);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
  }

  public void setRealm(RealmMBean realm) {
    this.realm = realm;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return "In-memory role mapper";
  }

  public String getVersion() {
    return "1.0";
  }

  public RealmMBean getRealm() {
    return realm;
  }

  /** The role expression, or null when the resource has no such role. */
  public String findRoleExpression(String resourceId, String roleName) {
    return store.find(PolicyStore.key(resourceId, roleName));
  }

  /** The role's auxiliary text, or null when it has none or the resource has no such role. */
  public String findRoleAuxiliary(String resourceId, String roleName) {
    try {
      return store.get(PolicyStore.key(resourceId, roleName))[1];
    } catch (NotFoundException e) {
      return null;
    }
  }

  public String getRoleExpression(String resourceId, String roleName) throws NotFoundException {
    return store.get(PolicyStore.key(resourceId, roleName))[0];
  }

  public boolean roleExists(String resourceId, String roleName) {
    return store.exists(PolicyStore.key(resourceId, roleName));
  }

  public String[] listRolesForResource(String resourceId) {
    return store.roleNames(resourceId);
  }

  public void createRole(String resourceId, String roleName, String expression)
      throws AlreadyExistsException, CreateException {
    store.create(PolicyStore.key(resourceId, roleName), expression, null);
  }

  public void createRole(String resourceId, String roleName, String expression, String auxiliary)
      throws AlreadyExistsException, CreateException {
    store.create(PolicyStore.key(resourceId, roleName), expression, auxiliary);
  }

  public void setRoleExpression(String resourceId, String roleName, String expression)
      throws NotFoundException, CreateException {
    PolicyStore.check(expression);
    store.get(PolicyStore.key(resourceId, roleName))[0] = expression;
  }

  public void removeRole(String resourceId, String roleName)
      throws NotFoundException, RemoveException {
    store.remove(PolicyStore.key(resourceId, roleName));
  }

  public String getRoleAuxiliary(String resourceId, String roleName) throws NotFoundException {
    return store.get(PolicyStore.key(resourceId, roleName))[1];
  }

  public void setRoleAuxiliary(String resourceId, String roleName, String auxiliary)
      throws CreateException {
    try {
      store.get(PolicyStore.key(resourceId, roleName))[1] = auxiliary;
    } catch (NotFoundException e) {
      throw new CreateException(e.getMessage(), e);
    }
  }

  public void exportResource(String filename, String resourceIdQuery)
      throws InvalidParameterException, ErrorCollectionException {
    store.export(filename, resourceIdQuery);
  }

  public String listRolesByResourceType(String resourceType, int maximumToReturn)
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

  public synchronized void registerPredicate(String predicateClassName)
      throws InvalidPredicateException, AlreadyExistsException {
    // This stub checks only that a class name was given. The server's provider also throws when
    // the class cannot be loaded or is not a predicate.
    if (predicateClassName == null || predicateClassName.trim().length() == 0) {
      throw new InvalidPredicateException("No predicate class");
    }
    if (!predicates.add(predicateClassName)) {
      throw new AlreadyExistsException("Predicate already registered: " + predicateClassName);
    }
  }

  public synchronized void unregisterPredicate(String predicateClassName) throws NotFoundException {
    if (!predicates.remove(predicateClassName)) {
      throw new NotFoundException("Predicate not registered: " + predicateClassName);
    }
  }

  public synchronized boolean isRegisteredPredicate(String predicateClassName) {
    return predicates.contains(predicateClassName);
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
