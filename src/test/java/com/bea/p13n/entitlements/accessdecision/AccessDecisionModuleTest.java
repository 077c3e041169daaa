package com.bea.p13n.entitlements.accessdecision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.entitlements.accessdecision.internal.AccessDecisionRuleManipulator;
import com.bea.p13n.entitlements.accessdecision.internal.JDBCRuleSetRepository;
import com.bea.p13n.entitlements.accesscontroller.AccessController;
import com.bea.p13n.entitlements.common.Capability;
import com.bea.p13n.entitlements.common.DynamicRole;
import com.bea.p13n.entitlements.common.EntitlementDefinition;
import com.bea.p13n.entitlements.common.Role;
import com.bea.p13n.entitlements.common.RuleSetURIUtil;
import com.bea.p13n.license.LicenseError;
import com.bea.p13n.rules.internal.engine.EngineBehindLicence;
import com.bea.portal.entitlement.taxonomy.PortletTaxonomy;
import com.bea.portal.entitlement.util.EntitlementHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import javax.security.auth.Subject;

import org.junit.Test;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.security.principal.WLSUserImpl;

/**
 * The portal reads and sets a portlet's entitlements through the access decision module: a
 * portlet that no rule set entitles gets its resource group's default, every capability at the
 * default permission for the EVERYONE role; set entitlements are stored as a rule set, whose
 * expressions the licence check refuses when the module builds them to decide from. Behind the
 * expressions' and the rules engine's checks, the access controller decides from that rule set.
 */
public class AccessDecisionModuleTest {

    /**
     * Loaded by name at run time; naming them here puts them in the test build.
     */
    static final Class[] LOADED_BY_NAME = {
        weblogic.apache.xerces.parsers.SAXParser.class, weblogic.jndi.WLInitialContextFactory.class };

    /**
     * The licence error may come wrapped, so the whole cause chain is walked. A null argument
     * gives false.
     */
    private static boolean refusedAtLicence(Throwable t) {
        for (; t != null; t = t.getCause())
            if (t instanceof LicenseError)
                return true;
        return false;
    }

    /**
     * The access controller's decision on the portlet's VISIBLE capability for a user whose subject
     * holds the dynamic roles (already mapped, so the role mapper leaves it as it is).
     */
    private static String decide(PortletTaxonomy portlet, String... roles) throws Exception {
        Subject subject = new Subject();
        subject.getPrincipals().add(new WLSUserImpl("ann"));
        for (String role : roles)
            subject.getPrincipals().add(new DynamicRole(role));
        // Returns the decision as "GRANT" or "DENY".
        return AccessController.isAccessAllowed(subject, "p13n", portlet.getIdentifier(),
            portlet.getPortalWithGroupName(), "Portlet", "VISIBLE", null);
    }

    @Test
    public void portletWithoutRuleSetGetsTheResourceGroupDefault() throws Exception {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        ApplicationContextInternal previous = access.getCurrentApplicationContext();
        // A context is set only when none is current. The previous value, null included, is
        // restored in finally.
        if (previous == null)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                getClass().getClassLoader(), new File("src/main/webapp")));
        try {
            List definitions = EntitlementHelper.getEntitlement("Portlet",
                new PortletTaxonomy("web/shop", "customers", "home", "news"));
            // No rule set names this portlet, so the resource group's default has a single
            // definition, for EVERYONE.
            assertEquals(1, definitions.size());
            EntitlementDefinition everyone = (EntitlementDefinition) definitions.get(0);
            assertEquals("EVERYONE", everyone.getRole().getName());
            // A TreeMap sorts the names, so the string comparison does not depend on iteration
            // order.
            TreeMap<String, String> capabilities = new TreeMap<String, String>();
            for (Iterator i = everyone.getCapabilities().iterator(); i.hasNext();) {
                Capability c = (Capability) i.next();
                capabilities.put(c.getName(), c.getValue());
            }
            // By default every capability is granted.
            assertEquals("{EDITABLE=GRANT, REMOVABLE=GRANT, VISIBLE=GRANT}", capabilities.toString());
        } finally {
            access.setCurrentApplicationContext(previous);
        }
    }

    /**
     * Job 34: setting two roles' entitlements on a portlet stores them as one rule set, which
     * holds both definitions; the module then builds the rule set's expressions to decide from
     * it, which the licence check refuses. Set again behind the checks, the rule set grants the
     * one role, denies the other and leaves a third at the portlet resource group's default.
     */
    @Test
    public void setEntitlementsAreStoredAsARuleSetThatDecidesBehindTheLicence() throws Exception {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        ApplicationContextInternal previous = access.getCurrentApplicationContext();
        if (previous == null)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                getClass().getClassLoader(), new File("src/main/webapp")));
        try {
            PortletTaxonomy portlet = new PortletTaxonomy("web/bank", "members", "home", "offers");
            String resource = portlet.getIdentifier();
            List set = Arrays.asList(
                new EntitlementDefinition(resource, new Role("gold"), Arrays.asList(new Capability("VISIBLE", "GRANT"))),
                new EntitlementDefinition(resource, new Role("guest"), Arrays.asList(new Capability("VISIBLE", "DENY"))));
            // Any Throwable is caught, since the refusal may come wrapped; only its cause chain is
            // checked.
            Throwable refused = null;
            try {
                EntitlementHelper.setEntitlement("Portlet", portlet, set);
            } catch (Throwable t) {
                refused = t;
            }
            // If the failure is not a licence refusal, the message shows what was thrown, or
            // "null" when nothing was.
            assertTrue(String.valueOf(refused), refusedAtLicence(refused));

            String partition = portlet.getPortalWithGroupName();
            // The rule set is stored even though building its expressions was refused. It is found
            // by the application, the portal partition and the resource type.
            String stored = new JDBCRuleSetRepository().ruleSetLoad(
                RuleSetURIUtil.encodeAD("p13n", partition, "Portlet"));
            List read = AccessDecisionRuleManipulator.getEntitlementDefinition(
                new ByteArrayInputStream(stored.getBytes("UTF-8")), resource);
            // Only the first capability of each definition is read; each definition here has one.
            TreeMap<String, String> permissions = new TreeMap<String, String>();
            for (Iterator i = read.iterator(); i.hasNext();) {
                EntitlementDefinition d = (EntitlementDefinition) i.next();
                Capability c = (Capability) d.getCapabilities().get(0);
                permissions.put(d.getRole().getName(), c.getName() + "=" + c.getValue());
            }
            assertEquals("{gold=VISIBLE=GRANT, guest=VISIBLE=DENY}", permissions.toString());

            // the module's repository took the refused rule set for missing; behind the checks
            // the entitlements are set again
            EngineBehindLicence.start();
            // Now the rule set is built, and decisions are taken from it.
            EntitlementHelper.setEntitlement("Portlet", portlet, set);
            assertEquals("GRANT", decide(portlet, "gold"));
            assertEquals("DENY", decide(portlet, "guest"));
            // the resource group's default for a role that no rule names
            assertEquals("GRANT", decide(portlet, "silver"));
            // a grant outweighs a deny
            assertEquals("GRANT", decide(portlet, "guest", "gold"));
        } finally {
            access.setCurrentApplicationContext(previous);
        }
    }
}
