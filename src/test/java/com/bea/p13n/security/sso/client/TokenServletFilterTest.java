package com.bea.p13n.security.sso.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;
import com.bea.p13n.security.sso.services.UsernameTokenService;

/**
 * Single sign-on in the running program: TokenServletFilter guards /sso/protected/* and asks the
 * token validation service, AuthServletFilter at /sso/validate, whether the cookie's token holds.
 */
public class TokenServletFilterTest
{
    private static final String TOKEN = "com.bea.p13n.security.sso.Token";

    @Test
    public void letsThroughOnlyARequestWithAValidToken() throws Exception
    {
        assertEquals(401, RunningWebApp.get("/sso/protected/page").status);
        assertEquals(403, RunningWebApp.request("GET", "/sso/protected/page", "Cookie: " + TOKEN + "=Zm9yZ2Vk").status);

        String token = new UsernameTokenService().generateToken("jsmith");
        RunningWebApp.Response r = RunningWebApp.request("GET", "/sso/validate", TOKEN + ": " + token);
        assertEquals(200, r.status);
        assertEquals("jsmith", r.header(TOKEN));
        // let through: nothing is served there, hence 404
        assertEquals(404, RunningWebApp.request("GET", "/sso/protected/page", "Cookie: " + TOKEN + "=" + token).status);
    }

    /** A validation service that takes the connection and never answers is given up on after the read timeout. */
    @Test(timeout = 10000)
    public void givesUpOnAValidationServiceThatDoesNotAnswer() throws Exception
    {
        try (ServerSocket silent = new ServerSocket(0)) {
            new UsernameTokenValidator().validateToken(new URL("http://localhost:" + silent.getLocalPort() + "/sso/validate"),
                                                       TOKEN, "x", 1000, 1000, false);
            fail("no timeout");
        } catch (SocketTimeoutException expected) {
        }
    }
}
