package com.bea.p13n.security.management.rolemapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.PrivilegedExceptionAction;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.entitlements.common.PolicyMgmtAccessException;
import com.bea.p13n.entitlements.management.internal.CallerContext;
import com.bea.p13n.entitlements.management.internal.RolePolicyDelegate;
import com.bea.p13n.entitlements.management.internal.SecurityPolicyDelegate;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.security.management.authorization.AuthorizationSecurityMgmtHelper;
import com.bea.p13n.security.management.authorization.AuthorizerDescription;
import com.bea.p13n.security.management.rolemapper.internal.RoleProvider;
import com.bea.p13n.security.management.rolemapper.internal.RoleProviderUtilities;

/**
 * The realm's role mapper and authorizer as the security-provider management finds them: the
 * domain's administrator creates a role and a policy on a resource through the role and policy
 * delegates, and the role mapper's manager proxy (behind the licence check of its role provider)
 * then finds the role.
 */
public class RoleManagerProxyTest
{
    private static final String RESOURCE = "type=<p13n>, app=shop, res=catalog";

    @BeforeClass
    public static void bootAdministrator() throws Exception
    {
        System.setProperty("weblogic.management.username", "boss");
        System.setProperty("weblogic.management.password", "password1");
        BeanBehindLicence.enterApplication();
        BeanBehindLicence.licenceChecked(RoleProvider.class);
    }

    @Test
    public void theAdministratorCreatesARoleAndAPolicyThatTheProvidersKeep() throws Exception
    {
        final RoleProviderDescription roles = RoleSecurityMgmtHelper.getDefaultProvider();
        final AuthorizerDescription authorizer = AuthorizationSecurityMgmtHelper.getDefaultProvider();
        assertTrue(roles.isRoleEditorImplemented());
        assertTrue(authorizer.isPolicyEditorImplemented());
        // the authorizer is found by its unique name: its display name and version
        assertSame(authorizer.getProviderMBean(), AuthorizationSecurityMgmtHelper.findProviderByUniqueName(
            AuthorizationSecurityMgmtHelper.getProviderUniqueName(authorizer.getDisplayName(), authorizer.getVersion())).getProviderMBean());
        final CallerContext caller = new CallerContext(null);
        Authentication.runAs(Authentication.authenticate("boss", "password1"), (PrivilegedExceptionAction) () -> {
            new RolePolicyDelegate(roles.getProviderMBean()).createRole(RESOURCE, "Editor", "Grp(editors)", caller);
            new SecurityPolicyDelegate(authorizer.getProviderMBean()).createPolicy(RESOURCE, "Rol(Editor)", caller);
            assertTrue(new SecurityPolicyDelegate(authorizer.getProviderMBean()).policyExists(RESOURCE, caller));
            return null;
        });

        RoleManagerProxy proxy = new RoleManagerProxy(roles);
        assertTrue(proxy.roleExists(RESOURCE, "Editor"));
        assertFalse(proxy.roleExists(RESOURCE, "Author"));
        assertArrayEquals(new String[] {"Editor"}, proxy.listRolesForResource(RESOURCE));
        assertTrue(RoleProviderUtilities.roleExistsAnyProvider(RESOURCE, "Editor"));

        // a caller who is no administrator creates none
        try {
            new RolePolicyDelegate(roles.getProviderMBean()).createRole(RESOURCE, "Author", "Grp(authors)", caller);
            fail("an anonymous caller created a role");
        } catch (PolicyMgmtAccessException expected) {
        }
        assertFalse(proxy.roleExists(RESOURCE, "Author"));
    }
}
