package com.bea.p13n.entitlements.accessdecision;

import static org.junit.Assert.assertEquals;

import com.bea.p13n.entitlements.common.Capability;
import com.bea.p13n.entitlements.common.EntitlementDefinition;
import com.bea.portal.entitlement.taxonomy.PortletTaxonomy;
import com.bea.portal.entitlement.util.EntitlementHelper;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;

/**
 * The portal reads a portlet's entitlements through the access decision module: a portlet that
 * no rule set entitles gets its resource group's default, every capability at the default
 * permission for the EVERYONE role. (Deciding from a rule set runs the rules engine, which the
 * licence check refuses.)
 */
public class AccessDecisionModuleTest {

    static final Class[] LOADED_BY_NAME = {
        weblogic.apache.xerces.parsers.SAXParser.class, weblogic.jndi.WLInitialContextFactory.class };

    @Test
    public void portletWithoutRuleSetGetsTheResourceGroupDefault() throws Exception {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        ApplicationContextInternal previous = access.getCurrentApplicationContext();
        if (previous == null)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                getClass().getClassLoader(), new File("src/main/webapp")));
        try {
            List definitions = EntitlementHelper.getEntitlement("Portlet",
                new PortletTaxonomy("web/shop", "customers", "home", "news"));
            assertEquals(1, definitions.size());
            EntitlementDefinition everyone = (EntitlementDefinition) definitions.get(0);
            assertEquals("EVERYONE", everyone.getRole().getName());
            TreeMap<String, String> capabilities = new TreeMap<String, String>();
            for (Iterator i = everyone.getCapabilities().iterator(); i.hasNext();) {
                Capability c = (Capability) i.next();
                capabilities.put(c.getName(), c.getValue());
            }
            assertEquals("{EDITABLE=GRANT, REMOVABLE=GRANT, VISIBLE=GRANT}", capabilities.toString());
        } finally {
            access.setCurrentApplicationContext(previous);
        }
    }
}
