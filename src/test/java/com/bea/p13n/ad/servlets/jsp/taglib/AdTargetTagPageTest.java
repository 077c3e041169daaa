package com.bea.p13n.ad.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class AdTargetTagPageTest
{
    @Test
    public void theTagFailsWithItsQueryAsTheAdServiceRefusesIt() throws Exception
    {
        // the ad service parses the query with the expression engine, which checks the licence
        // first; the server refuses it, and the tag reports the remote failure (an IOException)
        // as an output error naming the query
        RunningWebApp.Response r = RunningWebApp.get("/samples/ad.jsp");
        assertEquals(500, r.status);
        assertTrue(r.body, r.body.contains("Error outputting Ad content (Query:adWeight"));
    }
}
