// Stand-in for the application server's security API: the server's own view of an authenticated
// subject. It wraps a JAAS Subject; ANON is the subject with no principals. As a principal it is
// named by its user ("<anonymous>" for a subject without one).
package weblogic.security.acl.internal;

import java.security.Principal;
import java.util.Set;

import javax.security.auth.Subject;

public class AuthenticatedSubject implements Principal {
  public static final AuthenticatedSubject ANON = new AuthenticatedSubject(new Subject());

  private final Subject subject;

  public AuthenticatedSubject(Subject subject) {
    this.subject = subject;
  }

  /**
   * The server subject for a JAAS subject; null and empty subjects are the anonymous one.
   */
  public static AuthenticatedSubject getFromSubject(Subject subject) {
    if (subject == null || subject.getPrincipals().isEmpty()) {
      return ANON;
    }
    return new AuthenticatedSubject(subject);
  }

  public Subject getSubject() {
    return subject;
  }

  public String getName() {
    for (Principal p : subject.getPrincipals()) {
      if (!(p instanceof weblogic.security.spi.WLSGroup)) {
        return p.getName();
      }
    }
    return "<anonymous>";
  }

  public Set<Principal> getPrincipals() {
    return subject.getPrincipals();
  }

  public boolean equals(Object o) {
    return o instanceof AuthenticatedSubject
        && ((AuthenticatedSubject) o).getPrincipals().equals(getPrincipals());
  }

  public int hashCode() {
    return getPrincipals().hashCode();
  }

  public String toString() {
    return "Subject: " + new java.util.ArrayList<Principal>(getPrincipals());
  }
}
