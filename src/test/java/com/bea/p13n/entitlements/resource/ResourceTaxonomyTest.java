package com.bea.p13n.entitlements.resource;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ResourceTaxonomyTest {

    /**
     * Lists the resource and its ancestors as "scope:name:capability". The tab that separates
     * hierarchy levels in a name is shown as '/'.
     */
    private static List<String> chain(P13nResource r) {
        List<String> names = new ArrayList<String>();
        for (P13nResource p = r; p != null; p = (P13nResource) p.getParentResource())
            names.add(p.getResourceScope() + ":" + p.getResourceName().replace('\t', '/') + ":" + p.getCapabilityName());
        return names;
    }

    @Test
    public void securityResourceInheritsAlternatelyWithoutCapabilityThenFromItsParentNode() {
        // "a\tb" with view climbs a/b:view, then a/b without a capability, then the parent node a
        // with view and then without it. After that come pools 2, 1 and 0.
        P13nResource r = new P13nSecurityResource("app", "web", "a\tb", "view");
        assertEquals(java.util.Arrays.asList(
            "7:a/b:view", "7:a/b:", "7:a:view", "7:a:",
            "2:com_bea_p13n_appl_role_policy_pool:", "1::", "0::"), chain(r));
    }

    @Test
    public void hierarchyRoleResourceClimbsToItsWebAppThenTheEnterprisePool() {
        P13nResource r = new HierarchyRoleResource("app", "web", "x\ty", "");
        // The hierarchy ends in the web-app scope 3 before the enterprise pool. When there is no
        // web app, scope 3 is skipped and the pool follows directly.
        assertEquals(java.util.Arrays.asList(
            "5:x/y:", "5:x:", "3::", "2:com_bea_p13n_appl_role_policy_pool:", "1::", "0::"), chain(r));
        P13nResource noWebApp = new HierarchyRoleResource("app", "", "x", "");
        assertEquals("2:com_bea_p13n_appl_role_policy_pool:", chain(noWebApp).get(1));
    }

    @Test
    public void equalResourcesShareTheirIdAndScopeTellsThemApart() {
        P13nResource a = new P13nSecurityResource("app", "web", "doc", "view");
        P13nResource b = new P13nSecurityResource("app", "web", "doc", "view");
        assertEquals(a, b);
        assertEquals(a.toString(), b.toString());
        // A resource with the same fields but the library scope is not equal.
        assertEquals(false, a.equals(new P13nSecurityResource("app", "web", "doc", "view", ResourceScopes.LIBRARY)));
    }
}
