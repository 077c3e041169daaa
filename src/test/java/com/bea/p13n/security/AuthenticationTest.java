package com.bea.p13n.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import org.junit.Test;

import weblogic.management.provider.ManagementService;
import weblogic.security.providers.authentication.DefaultAuthenticatorMBeanImpl;

public class AuthenticationTest {

    /** A user signs in with the password the realm holds and then runs as that user. */
    @Test
    public void signedInUserRunsWithItsGroups() throws Exception {
        DefaultAuthenticatorMBeanImpl atn = (DefaultAuthenticatorMBeanImpl) ManagementService
            .getRuntimeAccess(null).getDomain().getSecurityConfiguration().getDefaultRealm()
            .getAuthenticationProviders()[0];
        atn.createUser("carla", "pw-123", null);
        if (!atn.groupExists("Administrators"))
            atn.createGroup("Administrators", null);
        atn.addMemberToGroup("Administrators", "carla");

        final Subject carla = Authentication.authenticate("carla", "pw-123");
        assertEquals("carla", Authentication.getUserPrincipal(carla).getName());
        assertTrue(Authentication.isAdministrator(carla));
        assertFalse(Authentication.isAnonymous(carla));
        assertTrue(Authentication.isAnonymous(Authentication.getCurrentSubject()));
        Object seen = Authentication.runAs(carla, new java.security.PrivilegedAction() {
            public Object run() {
                return Authentication.getCurrentSubject();
            }
        });
        assertEquals(carla, seen);

        try {
            Authentication.authenticate("carla", "wrong");
            fail("signed in with a wrong password");
        } catch (LoginException expected) {
        }
    }
}
