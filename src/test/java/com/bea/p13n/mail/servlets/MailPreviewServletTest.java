package com.bea.p13n.mail.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.ejb.CreateException;
import javax.naming.InitialContext;

import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.mail.MailServiceHome;

public class MailPreviewServletTest
{
    @Test
    public void showsTheMailPageThatTheMailServiceRendersBehindTheLicenceCheck() throws Exception
    {
        // the servlet makes the MailService at its start, through this home; the bean checks the
        // licence as it is made and the server refuses it (the servlet would stay unavailable)
        RunningWebApp.url("/");
        MailServiceHome home = (MailServiceHome) new InitialContext().lookup("java:comp/env/ejb/MailService");
        try {
            home.create();
            fail("the mail service was made past its licence check");
        } catch (CreateException expected) {
            // Only this phrase of the server's refusal is matched, not the whole message.
            assertTrue(expected.getMessage(), expected.getMessage().contains("LicenseError: No license for"));
        }

        // behind the check, the mail service renders the shipped mail page with the request's
        // other parameters, and the servlet shows it
        BeanBehindLicence.serve("MailService");
        // The uri parameter names the page to render; the remaining parameter, userId, reaches the
        // page, whose greeting shows it.
        RunningWebApp.Response r = RunningWebApp.get("/MailPreview?uri=/p13n/mail/welcome.jsp&userId=ann");
        assertEquals(r.body, 200, r.status);
        // Only the media type prefix is checked, so a charset parameter after it may vary.
        assertTrue(r.header("Content-Type"), r.header("Content-Type").startsWith("text/plain"));
        assertTrue(r.body, r.body.startsWith("Dear ann,\n"));
    }
}
