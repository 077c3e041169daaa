package com.bea.p13n.mail.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class MailPreviewServletTest
{
    @Test
    public void startsOnlyWithTheMailServiceWhichChecksTheLicenceFirst() throws Exception
    {
        // the servlet makes the MailService at its start; the bean checks the licence as it is
        // made, the server refuses it, and so the servlet is unavailable
        RunningWebApp.Response r = RunningWebApp.get("/MailPreview?uri=/mail/welcome.jsp");
        assertEquals(500, r.status);
        assertTrue(r.body, r.body.contains("MailServiceImpl"));
    }
}
