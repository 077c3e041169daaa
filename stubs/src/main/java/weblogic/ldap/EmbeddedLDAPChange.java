// Stand-in for the application server's embedded LDAP server: a change of one of its entries.
package weblogic.ldap;

public interface EmbeddedLDAPChange {
  /** @return the distinguished name of the changed entry, or null */
  public String getEntryName();
}
