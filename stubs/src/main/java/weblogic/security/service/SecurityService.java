// Stand-in for the application server's security API: a service of a security realm.
package weblogic.security.service;

public interface SecurityService {
  public enum ServiceType {
    AUDIT, AUTHORIZE, ROLE
  }
}
