package com.bea.p13n.entitlements.management.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.LeafRoleResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.security.Authentication;

import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/**
 * Job: the realm's portal roles and policies, exported to the migration files, come back on
 * import after they were removed and decide access again; the lister reads them as policy items.
 */
public class PolicyMigrationTest {

    static final Class[] LOADED_BY_NAME = { weblogic.jndi.WLInitialContextFactory.class };

    private static final LeafRoleResource DOC = new LeafRoleResource("shop", "web", "migrated", "view");
    private static final String ROLE = DOC.toString();
    private static final String POLICY = DOC.getSecurityResource().toString();

    /**
     * Runs the action as the kernel identity. A checked exception becomes an AssertionError that
     * keeps it as its cause, so the test fails with it.
     */
    private static Object asKernel(final PrivilegedExceptionAction action) throws Exception {
        AuthenticatedSubject kernel = (AuthenticatedSubject)
            AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        return SecurityServiceManager.runAs(kernel, kernel, new PrivilegedAction() {
            public Object run() {
                try {
                    return action.run();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
    }

    /**
     * The check runs as a subject that holds just this user and this group, and it is given no
     * context handler.
     */
    private static boolean allowed(String user, String group) {
        final Subject s = new Subject();
        s.getPrincipals().add(new WLSUserImpl(user));
        s.getPrincipals().add(new WLSGroupImpl(group));
        return ((Boolean) Authentication.runAs(s, new PrivilegedAction() {
            public Object run() {
                return Boolean.valueOf(Authorization.isAccessAllowed(s, DOC, null));
            }
        })).booleanValue();
    }

    private ApplicationContextInternal previous;

    /**
     * Sets an application context only when none is current. removeFiles puts back the previous
     * context, which may be null.
     */
    @Before
    public void enterApplication() {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        previous = access.getCurrentApplicationContext();
        if (previous == null)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                getClass().getClassLoader(), new File("src/main/webapp")));
    }

    @After
    public void removeFiles() {
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(previous);
        // Removes the migration files that export writes to the working directory, so the next run
        // doesn't import policies left by this one.
        new File("WLP_ROLEMAP_.dat").delete();
        new File("WLP_AUTH_.dat").delete();
    }

    @Test
    public void exportedPoliciesComeBackOnImport() throws Exception {
        asKernel(new PrivilegedExceptionAction() {
            public Object run() throws Exception {
                // Role Editor on the resource is held by group editors, and the policy grants the
                // resource to Editor. The import below must bring back both of them.
                new RolePolicyDelegate(SecurityHelper.getRoleMapperMBean()).createRole(ROLE, "Editor", "Grp(editors)", null);
                new SecurityPolicyDelegate(SecurityHelper.getAuthorizerMBean()).createPolicy(POLICY, "Rol(Editor)", null);
                PolicyMigration.exportWLPPolicies();
                // Both are removed before the import. Otherwise the checks after it would pass
                // without the import restoring anything.
                new RolePolicyDelegate(SecurityHelper.getRoleMapperMBean()).removeRole(ROLE, "Editor", null);
                new SecurityPolicyDelegate(SecurityHelper.getAuthorizerMBean()).removePolicy(POLICY, null);
                return null;
            }
        });
        P13nResource secured = (P13nResource) DOC.getSecurityResource();
        // With the policy gone, the resource must read as unprotected, which shows the removal
        // took effect.
        assertFalse(Authorization.isProtectedResource(secured));

        asKernel(new PrivilegedExceptionAction() {
            public Object run() throws Exception {
                PolicyMigration.importWLPPolicies();
                return null;
            }
        });
        assertTrue(Authorization.isProtectedResource(secured));
        assertTrue(allowed("joe", "editors"));
        // A user outside the editors group is refused, so access comes from the imported role and
        // not from an open policy.
        assertFalse(allowed("ann", "readers"));

        boolean listed = false;
        // The lister may return other items. It is enough that one of them matches on all four
        // fields.
        for (SecurityPolicyItem item : PolicyLister.listWlpAuthorizerPolicies())
            listed |= item.getResourceId().equals("migrated") && item.getCapability().equals("view")
                && item.getEntAppName().equals("shop") && item.getWebAppName().equals("web");
        assertTrue(listed);
        listed = false;
        for (RolePolicyItem item : PolicyLister.listWlpRoleMapperPolicies())
            listed |= item.getPolicyName().equals("Editor") && item.getPolicyNamespace().equals("migrated");
        assertTrue(listed);
    }
}
