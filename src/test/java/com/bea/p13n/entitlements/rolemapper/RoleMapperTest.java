package com.bea.p13n.entitlements.rolemapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.entitlements.common.DynamicRole;
import com.bea.p13n.rules.internal.engine.EngineBehindLicence;

import javax.security.auth.Subject;

import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.security.principal.WLSUserImpl;

/**
 * Dynamic roles, mapped by the rules manager bean behind its licence check from the
 * application's dynamic role rule set; the application ships none, so every user holds the
 * EVERYONE role alone.
 */
public class RoleMapperTest
{
    @BeforeClass
    public static void deploy() throws Exception
    {
        BeanBehindLicence.enterApplication();
        // the rules manager parses the application's rule sets, whose expressions check the
        // licence (the content selectors')
        EngineBehindLicence.start();
        BeanBehindLicence.serve("RulesManager");
    }

    /** Job: a user is mapped to her dynamic roles. */
    @Test
    public void userIsMappedToTheEveryoneRole() throws Exception
    {
        Subject ann = new Subject();
        ann.getPrincipals().add(new WLSUserImpl("ann"));
        RoleMapper mapper = new RoleMapper();

        assertEquals(1, mapper.mapRoles(ann, "p13n", null));
        assertTrue(ann.getPrincipals().contains(new DynamicRole("EVERYONE")));
        assertEquals(2, ann.getPrincipals().size());
    }
}
