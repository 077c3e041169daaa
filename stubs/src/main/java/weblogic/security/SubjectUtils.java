// Stand-in for the application server's security API: questions about a subject. The user of a
// subject is its first principal that is no group; a subject without one is anonymous.
package weblogic.security;

import java.security.Principal;

import javax.security.auth.Subject;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.spi.WLSGroup;

public class SubjectUtils {
  private static final String ADMINISTRATORS = "Administrators";

  public static Subject getAnonymousUser() {
    return new Subject();
  }

  public static Principal getUserPrincipal(Subject subject) {
    if (subject == null) {
      return null;
    }
    for (Principal p : subject.getPrincipals()) {
      if (!(p instanceof WLSGroup)) {
        return p;
      }
    }
    return null;
  }

  public static Principal getUserPrincipal(AuthenticatedSubject subject) {
    return subject == null ? null : getUserPrincipal(subject.getSubject());
  }

  public static String getUsername(Subject subject) {
    Principal user = getUserPrincipal(subject);
    return user == null ? WLSPrincipals.getAnonymousUsername() : user.getName();
  }

  public static boolean isUserAnonymous(Subject subject) {
    return WLSPrincipals.isAnonymousPrincipal(getUserPrincipal(subject));
  }

  public static boolean isUserInGroup(Subject subject, String group) {
    if (subject != null) {
      for (Principal p : subject.getPrincipals()) {
        if (p instanceof WLSGroup && p.getName().equals(group)) {
          return true;
        }
      }
    }
    return false;
  }

  public static boolean isUserAnAdministrator(Subject subject) {
    return isUserInGroup(subject, ADMINISTRATORS);
  }
}
