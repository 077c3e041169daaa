// Stand-in for the application server's security providers: the MBean of the server's own
// authenticator, which keeps users and groups and can edit and list them.
package weblogic.security.providers.authentication;

import weblogic.management.security.authentication.AuthenticatorMBean;
import weblogic.management.security.authentication.GroupEditorMBean;
import weblogic.management.security.authentication.GroupMemberListerMBean;
import weblogic.management.security.authentication.GroupUserListerMBean;
import weblogic.management.security.authentication.MemberGroupListerMBean;
import weblogic.management.security.authentication.UserEditorMBean;

public interface DefaultAuthenticatorMBean extends AuthenticatorMBean, UserEditorMBean,
    GroupEditorMBean, GroupMemberListerMBean, MemberGroupListerMBean, GroupUserListerMBean {
}
