// Stand-in for the application server's security providers: the MBean of the server's own
// authorization provider, which edits, lists, exports and imports its policies.
package weblogic.security.providers.authorization;

import weblogic.management.commo.StandardInterface;
import weblogic.management.security.ImportMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.PolicyAuxiliaryMBean;
import weblogic.management.security.authorization.PolicyEditorMBean;
import weblogic.management.security.authorization.PolicyListerMBean;

public interface DefaultAuthorizerMBean
    extends AuthorizerMBean, PolicyEditorMBean, PolicyListerMBean, PolicyAuxiliaryMBean, ImportMBean,
            StandardInterface {
}
