package com.bea.p13n.security.sso.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;
import java.util.Base64;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.http.Syntax;
import org.junit.Test;

import com.bea.p13n.security.sso.client.ClientHelper;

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

    /** The parameters a service hands the client go in a cookie value the container takes, and read back in turn. */
    @Test
    public void clientParamsCookieIsLegalAndReadsBack() {
        ClassLoader loader = getClass().getClassLoader();
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(loader,
            new Class[] {HttpServletRequest.class, HttpSession.class, ServletContext.class},
            (proxy, method, args) -> method.getName().equals("getServerName") ? "localhost"
                : method.getName().equals("getSession") || method.getName().equals("getServletContext") ? proxy : null);
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(loader,
            new Class[] {HttpServletResponse.class}, (proxy, method, args) -> null);
        Cookie cookie = ServicesHelper.setClientParams(new String[] {"portalApp", null, "webApp"}, request, response);
        Syntax.requireValidRFC6265CookieValue(cookie.getValue());
        String[] params = ClientHelper.getServicesParams(new Cookie[] {cookie});
        assertEquals(3, params.length);
        assertEquals("portalApp", ClientHelper.getServicesParam(params, 0));
        assertNull(ClientHelper.getServicesParam(params, 1));
        assertEquals("webApp", ClientHelper.getServicesParam(params, 2));
    }
}
