// Stand-in for the application server's security API: decides whether a subject may access a
// resource. The policy of the resource decides, or else that of its nearest parent with one; a
// resource with no policy on it or its parents is not protected and no access is granted through
// it. A policy grants access when its entitlement expression is true for the subject and the roles
// it holds (its custom predicates see the request's context, unified by the entitlement engine).
package weblogic.security.service;

import java.util.Map;

import weblogic.entitlement.engine.EEngine;
import weblogic.entitlement.parser.ParseException;
import weblogic.entitlement.parser.Parser;
import weblogic.management.provider.ManagementService;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.providers.authorization.DefaultAuthorizerMBeanImpl;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;

public class AuthorizationManager {
  private final String realmName;

  AuthorizationManager(String realmName) {
    this.realmName = realmName;
  }

  public boolean isAccessAllowed(AuthenticatedSubject subject, Map roles, Resource resource,
                                 ContextHandler context, Direction direction) {
    String policy = findPolicy(resource);
    if (policy == null) {
      return false;
    }
    try {
      return Parser.parseResourceExpression(policy)
          .evaluate(subject == null ? null : subject.getSubject(), roles, resource,
                    EEngine.getInstance().unify(context));
    } catch (ParseException e) {
      return false;
    }
  }

  public boolean isProtectedResource(AuthenticatedSubject subject, Resource resource) {
    return findPolicy(resource) != null;
  }

  private String findPolicy(Resource resource) {
    for (AuthorizerMBean authorizer : ManagementService.getRuntimeAccess(null).getDomain()
        .getSecurityConfiguration().lookupRealm(realmName).getAuthorizers()) {
      if (!(authorizer instanceof DefaultAuthorizerMBeanImpl)) {
        continue;
      }
      for (Resource r = resource; r != null; r = r.getParentResource()) {
        String policy = ((DefaultAuthorizerMBeanImpl) authorizer).findPolicyExpression(r.toString());
        if (policy != null) {
          return policy;
        }
      }
    }
    return null;
  }
}
