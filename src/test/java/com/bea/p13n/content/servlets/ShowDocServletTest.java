package com.bea.p13n.content.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class ShowDocServletTest
{
    @Test
    public void asksForTheContentIdThenSearchesBehindTheLicenceCheck() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/ShowDoc");
        assertEquals(200, r.status);
        assertTrue(r.body, r.body.contains("Missing contentId parameter"));

        // the search for the document is an expression, and the expression engine checks the
        // licence first: the server refuses it, so the request fails there
        r = RunningWebApp.get("/ShowDoc/docs/a.txt");
        assertEquals(500, r.status);
    }
}
