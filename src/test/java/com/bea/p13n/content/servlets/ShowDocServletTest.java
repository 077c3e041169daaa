package com.bea.p13n.content.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.expression.internal.ComplexExpressionImpl;

public class ShowDocServletTest
{
    @Test
    public void asksForTheContentIdThenShowsTheDocumentsBytes() throws Exception
    {
        // the search for the document is an expression, which checks the licence at the first one
        // made: the test begins behind that check
        BeanBehindLicence.licenceChecked(ComplexExpressionImpl.class);

        // Without a contentId the servlet still answers 200, so only the body tells the missing
        // parameter apart.
        RunningWebApp.Response r = RunningWebApp.get("/ShowDoc");
        assertEquals(200, r.status);
        assertTrue(r.body, r.body.contains("Missing contentId parameter"));

        // the document manager finds the shipped document by its identifier and reads its bytes
        r = RunningWebApp.get("/ShowDoc/news/welcome.html");
        assertEquals(r.body, 200, r.status);
        assertEquals("text/html", r.header("Content-Type"));
        // The whole body must equal the shipped file, its trailing newline included.
        assertEquals("<h2>Welcome</h2>\n<p>News and offers picked for you.</p>\n", r.body);
    }
}
