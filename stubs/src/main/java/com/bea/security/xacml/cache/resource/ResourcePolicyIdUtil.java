// Stand-in for the application server's XACML policy store: the escaping the authorization
// providers apply to resource ids when they list them.
package com.bea.security.xacml.cache.resource;

public class ResourcePolicyIdUtil {
  private static final Escaping ESCAPER =
      new Escaping(new char[] { '\\', '\n' });

  public static Escaping getEscaper() {
    return ESCAPER;
  }
}
