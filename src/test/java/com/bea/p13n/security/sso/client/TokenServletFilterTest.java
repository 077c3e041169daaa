package com.bea.p13n.security.sso.client;

import static org.junit.Assert.assertEquals;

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
}
