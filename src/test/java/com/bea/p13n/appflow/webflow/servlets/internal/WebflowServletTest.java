package com.bea.p13n.appflow.webflow.servlets.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.RunningWebApp;

import org.junit.Test;

/**
 * The webflow in the running web application. The servlet and the tags that build URLs get the
 * webflow executor, whose licence check the server refuses; the tags of validated values render.
 */
public class WebflowServletTest
{
    @Test
    public void webflowRequestAndFormPageAreRefusedForWantOfLicence() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/application?namespace=main&origin=start.jsp&event=button.next");
        assertEquals(500, r.status);
        assertTrue(r.body, r.body.contains("LicenseError"));

        r = RunningWebApp.get("/webflow/start.jsp");
        assertEquals(500, r.status);
        assertTrue(r.body, r.body.contains("LicenseError"));
    }

    @Test
    public void validatedValueTagRendersInThePage() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/webflow/done.jsp");
        assertEquals(200, r.status);
        assertTrue(r.body, r.body.contains("Hello ? (unspecified)."));
    }
}
