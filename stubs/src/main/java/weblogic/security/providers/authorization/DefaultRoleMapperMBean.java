// Stand-in for the application server's security providers: the MBean of the server's own role
// mapping provider, which edits, lists, exports and imports its roles and registers predicates.
package weblogic.security.providers.authorization;

import weblogic.management.commo.StandardInterface;
import weblogic.management.security.ImportMBean;
import weblogic.management.security.authorization.PredicateEditorMBean;
import weblogic.management.security.authorization.RoleAuxiliaryMBean;
import weblogic.management.security.authorization.RoleEditorMBean;
import weblogic.management.security.authorization.RoleListerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;

public interface DefaultRoleMapperMBean
    extends RoleMapperMBean, RoleEditorMBean, RoleListerMBean, RoleAuxiliaryMBean,
            PredicateEditorMBean, ImportMBean, StandardInterface {
}
