package com.bea.p13n.entitlements.management.internal;

import static org.junit.Assert.assertEquals;

import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.JndiHelper;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/**
 * Job: the policy managers keep, through RDBMSPolicyRefManager, a reference for each role that a
 * security policy is granted to, list them from the database and remove them with the policy.
 */
public class PolicyRefStoreTest {

    static final Class[] LOADED_BY_NAME = { weblogic.jndi.WLInitialContextFactory.class };

    /**
     * Runs the action as the kernel identity. A checked exception is rethrown as an AssertionError
     * with it as the cause.
     */
    private static Object asKernel(final PrivilegedExceptionAction action) {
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

    /** The role and capability of each stored reference to the resource. */
    private static String storedRefs(String resource) throws Exception {
        Connection con = JndiHelper.lookupDataSource("p13n.entitlementsDataSource").getConnection();
        try {
            // Joins the policy rows to their role and resource, so that only references to the
            // named resource are counted.
            PreparedStatement st = con.prepareStatement("SELECT O.ROLE_NAME, P.POLICY_CAPABILITY"
                + " FROM P13N_ENTITLEMENT_POLICY P, P13N_ENTITLEMENT_ROLE O, P13N_ENTITLEMENT_RESOURCE R"
                + " WHERE O.ROLE_ID = P.ROLE_ID AND R.RESOURCE_ID = P.RESOURCE_ID AND R.RESOURCE_NAME = ?");
            st.setString(1, resource);
            ResultSet rs = st.executeQuery();
            StringBuilder refs = new StringBuilder();
            while (rs.next())
                refs.append(rs.getString(1)).append(' ').append(rs.getString(2)).append(';');
            return refs.toString();
        } finally {
            con.close();
        }
    }

    @Test
    public void policyReferencesAreStoredListedAndRemoved() throws Exception {
        final RolePolicyItem role = new RolePolicyItem("shop", "", "Editor", 5, null, Arrays.asList("editors"), null, null);
        final SecurityPolicyItem policy = new SecurityPolicyItem("shop", "", "catalog", null, null,
            Arrays.asList("Editor"), "view", null);
        // the admin policy pool (2): visitor policies also read the static visitor roles
        role.setPolicyUser(2);
        policy.setPolicyUser(2);
        List refs = (List) asKernel(new PrivilegedExceptionAction() {
            public Object run() throws Exception {
                RolePolicyManager.createRolePolicy(role);
                SecurityPolicyManager.createSecurityPolicy(policy);
                // The references are read inside the kernel action, because the managers are
                // called with that identity.
                return RolePolicyManager.getRolePolicyRefs(role);
            }
        });
        // Exactly one row: role Editor granted the capability view on catalog.
        assertEquals("Editor view;", storedRefs("catalog"));
        assertEquals(1, refs.size());
        SecurityPolicyItem ref = (SecurityPolicyItem) refs.get(0);
        // The listed reference carries the policy's application, resource and capability, which
        // are the same values the policy was created with.
        assertEquals("shop catalog view", ref.getEntAppName() + " " + ref.getResourceId() + " " + ref.getCapability());

        asKernel(new PrivilegedExceptionAction() {
            public Object run() throws Exception {
                SecurityPolicyManager.removeSecurityPolicy(policy);
                return null;
            }
        });
        // Removing the policy also removes its reference row, so nothing is left for catalog.
        assertEquals("", storedRefs("catalog"));
    }
}
