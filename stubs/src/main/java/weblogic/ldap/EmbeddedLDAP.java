// Stand-in for the application server's embedded LDAP server, where the security providers keep
// their data: listeners register for the changes below a base DN, and each change is handed to
// the listeners of the DNs it lies below.
package weblogic.ldap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EmbeddedLDAP {
  private static final EmbeddedLDAP INSTANCE = new EmbeddedLDAP();

  private final Map<String, List<EmbeddedLDAPChangeListener>> listeners =
      new ConcurrentHashMap<String, List<EmbeddedLDAPChangeListener>>();

  public static EmbeddedLDAP getEmbeddedLDAP() {
    return INSTANCE;
  }

  public void registerChangeListener(String baseDN, EmbeddedLDAPChangeListener listener) {
    List<EmbeddedLDAPChangeListener> list = listeners.get(baseDN.toLowerCase());
    if (list == null) {
      list = new CopyOnWriteArrayList<EmbeddedLDAPChangeListener>();
      listeners.put(baseDN.toLowerCase(), list);
    }
    list.add(listener);
  }

  /**
   * Hands a change of the entry of that DN to the listeners of the base DNs it lies below.
   */
  public void entryChanged(String entryDN, EmbeddedLDAPChange change) {
    String dn = entryDN.toLowerCase();
    List<EmbeddedLDAPChangeListener> targets = new ArrayList<EmbeddedLDAPChangeListener>();
    for (Map.Entry<String, List<EmbeddedLDAPChangeListener>> e : listeners.entrySet()) {
      if (dn.equals(e.getKey()) || dn.endsWith("," + e.getKey())) {
        targets.addAll(e.getValue());
      }
    }
    for (EmbeddedLDAPChangeListener l : targets) {
      l.entryChanged(change);
    }
  }

  private EmbeddedLDAP() {
  }
}
