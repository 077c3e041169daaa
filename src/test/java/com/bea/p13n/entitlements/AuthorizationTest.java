package com.bea.p13n.entitlements;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.entitlements.management.internal.RolePolicyDelegate;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.management.internal.SecurityPolicyDelegate;
import com.bea.p13n.entitlements.resource.LeafRoleResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.security.Authentication;

import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedAction;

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
 * Access decisions for resources: a role policy names who holds a role, a security policy grants
 * the resource to the role, and a resource without a policy is open.
 */
public class AuthorizationTest {

    private ApplicationContextInternal previous;

    @Before
    public void enterApplication() {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        previous = access.getCurrentApplicationContext();
        // A context is set only when none is current, so a running application is kept. The
        // previous value, null included, is restored afterwards.
        if (previous == null)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                getClass().getClassLoader(), new File("src/main/webapp")));
    }

    @After
    public void leaveApplication() {
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(previous);
    }

    /**
     * Each group name becomes a group principal next to the user principal.
     */
    private static Subject user(String name, String... groups) {
        Subject s = new Subject();
        s.getPrincipals().add(new WLSUserImpl(name));
        for (String g : groups)
            s.getPrincipals().add(new WLSGroupImpl(g));
        return s;
    }

    private static boolean allowed(final Subject s, final P13nResource r) {
        // Run as the subject, so the decision sees it as the current caller as well as through its
        // argument.
        return ((Boolean) Authentication.runAs(s, new PrivilegedAction() {
            public Object run() {
                return Boolean.valueOf(Authorization.isAccessAllowed(s, r, null));
            }
        })).booleanValue();
    }

    /** The same decision, taken with the role map that the caller computed beforehand. */
    private static boolean allowedByRoleMap(final Subject s, final P13nResource r) {
        return ((Boolean) Authentication.runAs(s, new PrivilegedAction() {
            public Object run() {
                return Boolean.valueOf(Authorization.isAccessAllowed(r, null, Authorization.getRoles(r, null)));
            }
        })).booleanValue();
    }

    /** Job: a security policy on a resource grants a capability to the holders of a role. */
    @Test
    public void policyDecidesByTheRoleTheUserHolds() {
        final LeafRoleResource doc = new LeafRoleResource("shop", "web", "doc1", "view");
        final AuthenticatedSubject kernel = (AuthenticatedSubject)
            AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        // Roles and policies are made as the kernel identity; a checked exception becomes an
        // AssertionError.
        SecurityServiceManager.runAs(kernel, kernel, new PrivilegedAction() {
            public Object run() {
                try {
                    new RolePolicyDelegate(SecurityHelper.getRoleMapperMBean())
                        .createRole(doc.toString(), "Editor", "Grp(editors)|Usr(boss)", null);
                    new SecurityPolicyDelegate(SecurityHelper.getAuthorizerMBean())
                        .createPolicy(doc.getSecurityResource().toString(), "Rol(Editor)", null);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                return null;
            }
        });
        // The resource counts as protected once a policy exists on it.
        assertTrue(Authorization.isProtectedResource((P13nResource) doc.getSecurityResource()));
        assertTrue(allowed(user("joe", "editors"), doc));
        assertTrue(allowed(user("boss"), doc));
        // ann is neither in editors nor boss, so she holds no Editor role.
        assertFalse(allowed(user("ann", "readers"), doc));
        assertTrue(allowedByRoleMap(user("joe", "editors"), doc));
        assertFalse(allowedByRoleMap(user("ann", "readers"), doc));
    }

    @Test
    public void resourceWithoutPolicyIsOpen() {
        LeafRoleResource open = new LeafRoleResource("shop", "web", "news", "view");
        assertFalse(Authorization.isProtectedResource((P13nResource) open.getSecurityResource()));
        // With no policy on it, the resource is open to any user.
        assertTrue(allowed(user("ann"), open));
    }
}
