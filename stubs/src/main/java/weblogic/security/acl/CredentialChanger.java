// Stand-in for the application server's compatibility realm API: a user whose credential (its
// password) can be changed.
package weblogic.security.acl;

public interface CredentialChanger {
  public void changeCredential(Object oldCredential, Object newCredential) throws SecurityException;
}
