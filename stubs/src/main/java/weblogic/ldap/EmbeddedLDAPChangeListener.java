// Stand-in for the application server's embedded LDAP server: told of each change of its entries.
package weblogic.ldap;

public interface EmbeddedLDAPChangeListener {
  public void entryChanged(EmbeddedLDAPChange change);
}
