package com.bea.p13n.placeholder.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class PlaceholderTagPageTest
{
    @Test
    public void thePageStillRendersWhenThePlaceholderServiceRefuses() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/samples/placeholder.jsp");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("ad=[ ]"));
    }
}
