package com.bea.p13n.content.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class SelectTagPageTest
{
    @Test
    public void noQueryGivesNoDocumentsAndAQueryStopsAtTheLicence() throws Exception
    {
        // failOnError is off: an empty expression gives the page an empty array
        RunningWebApp.Response r = RunningWebApp.get("/samples/content.jsp");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("docs=0"));

        // parsing the query makes expressions, whose engine checks the licence first; the
        // server's refusal is an error, which failOnError does not turn into an empty result
        r = RunningWebApp.get("/samples/content.jsp?query=identifier%20%3D%20%27docs/a.txt%27");
        assertEquals(500, r.status);
        assertTrue(r.body, r.body.contains("LicenseError: No license for"));
    }
}
