package com.bea.p13n.security.sso.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.Base64;

import org.junit.Test;

public class UsernameTokenServiceTest {

    private final UsernameTokenService service = new UsernameTokenService();

    /** Job: the SSO service issues a token for a user and checks it back to the user name. */
    @Test
    public void issuedTokenValidatesToItsUser() {
        String token = service.generateToken("jsmith");
        assertNotEquals("jsmith", token);
        assertEquals("jsmith", service.validateToken(token));
        assertEquals("jsmith", service.validateToken(token, 60000));
    }

    @Test
    public void expiredTokenIsRejected() throws Exception {
        String token = service.generateToken("jsmith");
        Thread.sleep(20);
        assertNull(service.validateToken(token, 1));
    }

    @Test
    public void forgedOrTamperedTokensAreRejected() {
        assertNull(service.validateToken(null));
        String forged = Base64.getEncoder().encodeToString("jsmith\t0".getBytes());
        assertNull(service.validateToken(forged));
        byte[] bytes = Base64.getDecoder().decode(service.generateToken("jsmith"));
        bytes[bytes.length - 1] ^= 1;
        assertNull(service.validateToken(Base64.getEncoder().encodeToString(bytes)));
    }

    @Test
    public void userNameWithTabGivesNoUser() {
        assertNull(service.validateToken(service.generateToken("a\tb")));
    }
}
