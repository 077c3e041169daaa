package com.bea.p13n.servlets;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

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
}
