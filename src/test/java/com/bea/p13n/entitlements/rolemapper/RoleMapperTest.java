package com.bea.p13n.entitlements.rolemapper;

import static org.junit.Assert.assertEquals;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.Visitors;
import com.bea.p13n.entitlements.common.DynamicRole;
import com.bea.p13n.rules.internal.engine.EngineBehindLicence;
import com.bea.portal.entitlement.util.EntitlementCallbackHandler;

import java.util.TreeSet;

import javax.security.auth.Subject;

import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.security.principal.WLSUserImpl;

/**
 * Dynamic roles, mapped by the rules manager bean behind its licence check and the rules
 * engine's from the application's dynamic role rule set
 * (META-INF/data/entitlements/GlobalEntitlements.rls), for a user whose profile the entitlement
 * request's callback hands over, as the portal's entitlement helper does.
 */
public class RoleMapperTest
{
    /**
     * The visitors are deployed, and the engine and the rules bean are started, once for the
     * class, before any mapping.
     */
    @BeforeClass
    public static void deploy() throws Exception
    {
        Visitors.deploy();
        EngineBehindLicence.start();
        BeanBehindLicence.serve("RulesManager");
    }

    /** The dynamic roles that the mapper gives the user with her profile. */
    private static String mappedRoles(String name, String color, int age) throws Exception
    {
        Subject subject = new Subject();
        subject.getPrincipals().add(new WLSUserImpl(name));
        Object[] facts = {Visitors.visitor(name, color, age)};
        int added = new RoleMapper().mapRoles(subject, "p13n", new EntitlementCallbackHandler(facts));
        TreeSet<String> roles = new TreeSet<String>();
        for (Object role : subject.getPrincipals(DynamicRole.class))
            roles.add(((DynamicRole) role).getName());
        // mapRoles must report exactly as many roles as it put on the subject.
        assertEquals(roles.size(), added);
        return roles.toString();
    }

    /** Job: a user is mapped to the dynamic roles whose rules her profile matches. */
    @Test
    public void aUserWhoseProfileMatchesARuleHoldsItsRole() throws Exception
    {
        // A blue profile matches the BlueVisitors rule, and EVERYONE is mapped for every user. A
        // red profile gets EVERYONE only.
        assertEquals("[BlueVisitors, EVERYONE]", mappedRoles("map-ann", "blue", 30));
        assertEquals("[EVERYONE]", mappedRoles("map-carl", "red", 30));
    }
}
