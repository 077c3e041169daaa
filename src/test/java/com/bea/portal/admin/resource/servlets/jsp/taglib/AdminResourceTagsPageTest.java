package com.bea.portal.admin.resource.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class AdminResourceTagsPageTest
{
    @Test
    public void theTagHasNoManagerAsTheBeanRefusedToBeCreated() throws Exception
    {
        // the AdminResourceManager bean checks the licence as it is made, so the tag's lookup
        // logs the failed create and leaves it no manager; the tag then calls it all the same
        RunningWebApp.Response r = RunningWebApp.get("/samples/portal-admin-resource.jsp");
        // The NullPointerException escapes the page and the server answers 500. The body carries
        // its message, which names the call made on the missing manager.
        assertEquals(500, r.status);
        assertTrue(r.body, r.body.contains("NullPointerException: Cannot invoke"));
        assertTrue(r.body, r.body.contains("AdminResourceManager.getPortals()"));
    }
}
