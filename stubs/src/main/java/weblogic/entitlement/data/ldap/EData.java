// Stand-in for the application server's entitlement data kept in the embedded LDAP server: the
// escaping of the names of its entries.
package weblogic.entitlement.data.ldap;

import weblogic.entitlement.util.Escaping;

public class EData {
  public static final Escaping escaper =
      new Escaping(new char[] { '\\', ',', '+', '"', '<', '>', ';', '=', '#' });
}
