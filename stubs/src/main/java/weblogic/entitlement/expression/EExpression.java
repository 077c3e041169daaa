// Stand-in for the application server's entitlement API: a parsed entitlement expression. It
// decides for a subject (its user and group principals), the roles the subject holds, and, for a
// custom predicate, the resource and the request's context.
package weblogic.entitlement.expression;

import java.security.Principal;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;

import weblogic.entitlement.engine.EEngine;
import weblogic.security.SubjectUtils;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;
import weblogic.security.spi.WLSGroup;

public abstract class EExpression {
  public abstract boolean evaluate(Subject subject, Map roles, Resource resource, ContextHandler context);

  /** Usr(a,b): the subject's user is one of the names. */
  public static EExpression users(final List<String> names) {
    return new EExpression() {
      public boolean evaluate(Subject subject, Map roles, Resource resource, ContextHandler context) {
        Principal user = SubjectUtils.getUserPrincipal(subject);
        return user != null && names.contains(user.getName());
      }
    };
  }

  /** Grp(a,b): the subject is in one of the groups; every subject is in the "everyone" group. */
  public static EExpression groups(final List<String> names) {
    return new EExpression() {
      public boolean evaluate(Subject subject, Map roles, Resource resource, ContextHandler context) {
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
      public boolean evaluate(Subject subject, Map roles, Resource resource, ContextHandler context) {
        for (String name : names) {
          if (roles != null && roles.containsKey(name)) {
            return true;
          }
        }
        return false;
      }
    };
  }

  /** ?class(args): a custom predicate, decided by the engine with the registered predicate class. */
  public static EExpression predicate(final String className, final List<String> args) {
    return new EExpression() {
      public boolean evaluate(Subject subject, Map roles, Resource resource, ContextHandler context) {
        return EEngine.getInstance().evaluatePredicate(className, args, subject, resource, context);
      }
    };
  }

  public static EExpression and(final EExpression a, final EExpression b) {
    return new EExpression() {
      public boolean evaluate(Subject subject, Map roles, Resource resource, ContextHandler context) {
        return a.evaluate(subject, roles, resource, context) && b.evaluate(subject, roles, resource, context);
      }
    };
  }

  public static EExpression or(final EExpression a, final EExpression b) {
    return new EExpression() {
      public boolean evaluate(Subject subject, Map roles, Resource resource, ContextHandler context) {
        return a.evaluate(subject, roles, resource, context) || b.evaluate(subject, roles, resource, context);
      }
    };
  }

  public static EExpression not(final EExpression a) {
    return new EExpression() {
      public boolean evaluate(Subject subject, Map roles, Resource resource, ContextHandler context) {
        return !a.evaluate(subject, roles, resource, context);
      }
    };
  }
}
