// Stand-in for the application server's security providers: the server's own credential mapping
// provider. It keeps, per resource id, the passwords of remote users (encrypted with the domain's
// secret) and the mapping of server users to those remote users, in memory.
package weblogic.security.providers.credentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import weblogic.management.EncryptionHelper;
import weblogic.management.security.RealmMBean;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.acl.internal.AuthenticatedSubject;

public class DefaultCredentialMapperMBeanImpl implements DefaultCredentialMapperMBean {
  private final String name;
  private RealmMBean realm;

  /** resource id -> remote user -> encrypted password */
  private final Map<String, Map<String, byte[]>> credentials = new HashMap<String, Map<String, byte[]>>();
  /** resource id -> server user -> remote user */
  private final Map<String, Map<String, String>> mappings = new HashMap<String, Map<String, String>>();
  private final Map<String, List<String[]>> cursors = new HashMap<String, List<String[]>>();
  private int cursorCount = 0;

  public DefaultCredentialMapperMBeanImpl(String name) {
    this.name = name;
  }

  public void setRealm(RealmMBean realm) {
    this.realm = realm;
  }

  public String getName() {
    return name;
  }

  public String wls_getDisplayName() {
    return name;
  }

  public String getDescription() {
    return "In-memory credential mapper";
  }

  public String getVersion() {
    return "1.0";
  }

  public RealmMBean getRealm() {
    return realm;
  }

  /**
   * The remote user and password that the server user is mapped to on the resource, for the
   * server's credential service; null when there is no such credential.
   */
  public synchronized String[] getUserPasswordCredential(AuthenticatedSubject kernelId,
                                                         String resourceId, String wlsUserName) {
    Map<String, String> m = mappings.get(resourceId);
    String remote = m == null ? null : m.get(wlsUserName);
    Map<String, byte[]> c = credentials.get(resourceId);
    byte[] password = remote == null || c == null ? null : c.get(remote);
    if (password == null) {
      return null;
    }
    return new String[] { remote, EncryptionHelper.decryptString(password, kernelId) };
  }

  public synchronized void setUserPasswordCredential(String resourceId, String remoteUserName,
                                                     String password) {
    Map<String, byte[]> c = credentials.get(resourceId);
    if (c == null) {
      c = new HashMap<String, byte[]>();
      credentials.put(resourceId, c);
    }
    c.put(remoteUserName, EncryptionHelper.encryptString(password));
  }

  public synchronized void setUserPasswordCredentialMapping(String resourceId, String wlsUserName,
                                                            String remoteUserName)
      throws NotFoundException {
    Map<String, byte[]> c = credentials.get(resourceId);
    if (c == null || !c.containsKey(remoteUserName)) {
      throw new NotFoundException("No credential for " + remoteUserName + " on " + resourceId);
    }
    Map<String, String> m = mappings.get(resourceId);
    if (m == null) {
      m = new TreeMap<String, String>();
      mappings.put(resourceId, m);
    }
    m.put(wlsUserName, remoteUserName);
  }

  public synchronized void removeUserPasswordCredential(String resourceId, String remoteUserName)
      throws NotFoundException {
    Map<String, byte[]> c = credentials.get(resourceId);
    if (c == null || c.remove(remoteUserName) == null) {
      throw new NotFoundException("No credential for " + remoteUserName + " on " + resourceId);
    }
  }

  public synchronized void removeUserPasswordCredentialMapping(String resourceId, String wlsUserName)
      throws NotFoundException {
    Map<String, String> m = mappings.get(resourceId);
    if (m == null || m.remove(wlsUserName) == null) {
      throw new NotFoundException("No mapping for " + wlsUserName + " on " + resourceId);
    }
  }

  public synchronized String getRemoteUserName(String resourceId, String wlsUserName)
      throws NotFoundException {
    Map<String, String> m = mappings.get(resourceId);
    String remote = m == null ? null : m.get(wlsUserName);
    if (remote == null) {
      throw new NotFoundException("No mapping for " + wlsUserName + " on " + resourceId);
    }
    return remote;
  }

  public synchronized String listMappings(String resourceId) {
    List<String[]> list = new ArrayList<String[]>();
    Map<String, String> m = mappings.get(resourceId);
    if (m != null) {
      for (Map.Entry<String, String> e : m.entrySet()) {
        list.add(new String[] { e.getKey(), e.getValue() });
      }
    }
    String cursor = "cursor" + (++cursorCount);
    cursors.put(cursor, list);
    return cursor;
  }

  private List<String[]> cursor(String cursor) throws InvalidCursorException {
    List<String[]> list = cursors.get(cursor);
    if (list == null) {
      throw new InvalidCursorException("No cursor " + cursor);
    }
    return list;
  }

  private String[] current(String cursor) throws InvalidCursorException {
    List<String[]> list = cursor(cursor);
    if (list.isEmpty()) {
      throw new InvalidCursorException("Cursor at end: " + cursor);
    }
    return list.get(0);
  }

  public synchronized String getCurrentMappingWLSUserName(String cursor) throws InvalidCursorException {
    return current(cursor)[0];
  }

  public synchronized String getCurrentMappingRemoteUserName(String cursor) throws InvalidCursorException {
    return current(cursor)[1];
  }

  public synchronized boolean haveCurrent(String cursor) throws InvalidCursorException {
    return !cursor(cursor).isEmpty();
  }

  public synchronized String getCurrentName(String cursor) throws InvalidCursorException {
    return current(cursor)[0];
  }

  public synchronized void advance(String cursor) throws InvalidCursorException {
    List<String[]> list = cursor(cursor);
    if (!list.isEmpty()) {
      list.remove(0);
    }
  }

  public synchronized void close(String cursor) {
    cursors.remove(cursor);
  }
}
