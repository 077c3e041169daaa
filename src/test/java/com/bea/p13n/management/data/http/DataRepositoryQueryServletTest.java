package com.bea.p13n.management.data.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class DataRepositoryQueryServletTest
{
    @Test
    public void answersOnlyASignedInAdministrator() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.request("POST", "/DataRepositoryQuery?action=drinfo");
        assertEquals(200, r.status);
        assertEquals("No credentials supplied", r.header("Result-Error"));
        assertTrue(r.body, r.body.contains("<cause>No credentials supplied</cause>"));

        r = RunningWebApp.request("POST", "/DataRepositoryQuery?action=drinfo", "username: nobody", "password: x");
        assertTrue(r.header("Result-Error"), r.header("Result-Error").startsWith("Invalid credentials: "));
    }
}
