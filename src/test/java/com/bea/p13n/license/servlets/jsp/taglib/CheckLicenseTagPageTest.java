package com.bea.p13n.license.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class CheckLicenseTagPageTest
{
    /** The server holds no licence, so the page is told the product is not licensed. */
    @Test
    public void thePageReportsTheLicenceRefused() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/samples/license.jsp");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("licensed=false"));
    }
}
