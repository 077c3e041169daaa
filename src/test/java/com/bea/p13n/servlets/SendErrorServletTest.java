package com.bea.p13n.servlets;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class SendErrorServletTest
{
    @Test
    public void answersEveryRequestWithTheConfiguredCode() throws Exception
    {
        assertEquals(403, RunningWebApp.get("/SendError/anything").status);
    }
}
