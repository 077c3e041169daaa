// Stand-in for the application server's XACML policy store: the escaping of resource ids, the
// same escaping as that of entitlement expressions.
package com.bea.security.xacml.cache.resource;

public class Escaping extends weblogic.entitlement.util.Escaping {
  public Escaping(char[] table) {
    super(table);
  }
}
