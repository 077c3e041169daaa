// Stand-in for the application server's entitlement API: a parsed entitlement expression. It
// decides for a subject (its user and group principals) and the roles the subject holds.
package weblogic.entitlement.expression;

import java.security.Principal;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;

import weblogic.security.SubjectUtils;
import weblogic.security.spi.WLSGroup;

public abstract class EExpression {
  public abstract boolean evaluate(Subject subject, Map roles);

  /** Usr(a,b): the subject's user is one of the names. */
  public static EExpression users(final List<String> names) {
    return new EExpression() {
      public boolean evaluate(Subject subject, Map roles) {
        Principal user = SubjectUtils.getUserPrincipal(subject);
        return user != null && names.contains(user.getName());
      }
    };
  }

  /** Grp(a,b): the subject is in one of the groups; every subject is in the "everyone" group. */
  public static EExpression groups(final List<String> names) {
    return new EExpression() {
      public boolean evaluate(Subject subject, Map roles) {
        if (names.contains("everyone")) {
          return true;
        }
        if (subject != null) {
          for (Principal p : subject.getPrincipals()) {
            if (p instanceof WLSGroup && names.contains(p.getName())) {
              return true;
            }
          }
        }
        return false;
      }
    };
  }

  /** Rol(a,b): the subject holds one of the roles. */
  public static EExpression roles(final List<String> names) {
    return new EExpression() {
      public boolean evaluate(Subject subject, Map roles) {
        for (String name : names) {
          if (roles != null && roles.containsKey(name)) {
            return true;
          }
        }
        return false;
      }
    };
  }

  /**
   * ?class(args): a custom predicate. The stand-in's providers run no custom predicate classes,
   * so such a term grants nothing.
   */
  public static EExpression predicate(final String className, final List<String> args) {
    return new EExpression() {
      public boolean evaluate(Subject subject, Map roles) {
        return false;
      }
    };
  }

  public static EExpression and(final EExpression a, final EExpression b) {
    return new EExpression() {
      public boolean evaluate(Subject subject, Map roles) {
        return a.evaluate(subject, roles) && b.evaluate(subject, roles);
      }
    };
  }

  public static EExpression or(final EExpression a, final EExpression b) {
    return new EExpression() {
      public boolean evaluate(Subject subject, Map roles) {
        return a.evaluate(subject, roles) || b.evaluate(subject, roles);
      }
    };
  }

  public static EExpression not(final EExpression a) {
    return new EExpression() {
      public boolean evaluate(Subject subject, Map roles) {
        return !a.evaluate(subject, roles);
      }
    };
  }
}
