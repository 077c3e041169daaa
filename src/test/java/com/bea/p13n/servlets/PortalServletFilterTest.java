package com.bea.p13n.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Base64;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;
import com.bea.p13n.usermgmt.profile.TrackedAnonymousHome;

import weblogic.ejb.container.deployer.EJBDeployer;
import weblogic.jndi.WLInitialContextFactory;

public class PortalServletFilterTest
{
    /** The filter starts a session (with the visitor's profile) except for skipped requests. */
    @Test
    public void givesEachVisitorASessionButSkipsStaticFilesAndWsdl() throws Exception
    {
        assertNotNull(RunningWebApp.get("/SendError/page").header("Set-Cookie"));
        assertNull(RunningWebApp.get("/css/site.css").header("Set-Cookie"));
        assertNull(RunningWebApp.get("/images/logo.gif").header("Set-Cookie"));
        assertNull(RunningWebApp.get("/SendError/page?WSDL").header("Set-Cookie"));
    }

    /** The "Name=value" of the response's cookie of that name, or null. */
    private static String cookie(RunningWebApp.Response r, String name)
    {
        if (r.headers.get("Set-Cookie") != null)
            for (String c : r.headers.get("Set-Cookie"))
                if (c.startsWith(name + "="))
                    return c.split(";")[0];
        return null;
    }

    /**
     * A tracked anonymous visitor: the first request gives the tracking cookie, the next one that
     * sends it back stores the visitor as a TrackedAnonymous entity, and a later visit (a new
     * session) with the cookie is that visitor again; a cookie whose visitor isn't stored is
     * replaced.
     */
    @Test
    public void tracksAnAnonymousVisitorByCookie() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/SendError/page");
        String session = cookie(r, "JSESSIONID");
        String tracking = cookie(r, "TrackedProfileId");
        assertNotNull(tracking);
        String id = new String(Base64.getDecoder().decode(tracking.substring(tracking.indexOf('=') + 1)));
        assertTrue(id, id.startsWith("anonymous_"));

        r = RunningWebApp.request("GET", "/SendError/page", "Cookie: " + session + "; " + tracking);
        assertEquals(403, r.status);
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, WLInitialContextFactory.class.getName());
        TrackedAnonymousHome home = (TrackedAnonymousHome) new InitialContext(env).lookup(
            EJBDeployer.getApplicationName() + ".BEA_personalization.TrackedAnonymous");
        assertEquals(id, home.findByPrimaryKey(id).getAnonymousUserId());

        r = RunningWebApp.request("GET", "/SendError/page", "Cookie: " + tracking);
        assertEquals(403, r.status);
        assertNotNull(cookie(r, "JSESSIONID"));
        assertNull(cookie(r, "TrackedProfileId"));

        String unknown = "TrackedProfileId=" + Base64.getEncoder().encodeToString("anonymous_none".getBytes());
        r = RunningWebApp.request("GET", "/SendError/page", "Cookie: " + unknown);
        String given = cookie(r, "TrackedProfileId");
        assertNotNull(given);
        assertTrue(given, !given.equals(unknown) && !given.equals(tracking));
    }
}
