// Stand-in for the application server's security API: maps a subject to the roles it holds on a
// resource. Roles are looked up in the realm's role mapper on the resource and each of its
// parents; the nearest definition of a role name decides, and the subject holds the role when the
// role's expression grants it (its custom predicates see the request's context, unified by the
// entitlement engine, and the role's auxiliary text).
package weblogic.security.service;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import weblogic.entitlement.engine.EEngine;
import weblogic.entitlement.parser.ParseException;
import weblogic.entitlement.parser.Parser;
import weblogic.management.provider.ManagementService;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.providers.authorization.DefaultRoleMapperMBeanImpl;
import weblogic.security.spi.Resource;

public class RoleManager {
  private final String realmName;

  RoleManager(String realmName) {
    this.realmName = realmName;
  }

  /**
   * @return the roles the subject holds on the resource, by role name
   */
  public Map getRoles(AuthenticatedSubject subject, Resource resource, ContextHandler context) {
    Map<String, String> roles = new HashMap<String, String>();
    Set<String> decided = new HashSet<String>();
    ContextHandler unified = EEngine.getInstance().unify(context);
    for (RoleMapperMBean mapper : ManagementService.getRuntimeAccess(null).getDomain()
        .getSecurityConfiguration().lookupRealm(realmName).getRoleMappers()) {
      if (!(mapper instanceof DefaultRoleMapperMBeanImpl)) {
        continue;
      }
      DefaultRoleMapperMBeanImpl store = (DefaultRoleMapperMBeanImpl) mapper;
      for (Resource r = resource; r != null; r = r.getParentResource()) {
        String id = r.toString();
        for (String roleName : store.listRolesForResource(id)) {
          if (!decided.add(roleName)) {
            continue;
          }
          try {
            if (Parser.parseRoleExpression(store.findRoleExpression(id, roleName))
                .evaluate(subject == null ? null : subject.getSubject(), roles, resource,
                          EEngine.getInstance().withAuxiliary(unified, store.findRoleAuxiliary(id, roleName)))) {
              roles.put(roleName, roleName);
            }
          } catch (ParseException e) {
            // a role whose expression does not parse is held by nobody
          }
        }
      }
    }
    return roles;
  }
}
