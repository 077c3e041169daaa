package com.bea.p13n.content.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.expression.internal.ComplexExpressionImpl;

public class SelectTagPageTest
{
    @Test
    public void theQuerySelectsDocumentsWhoseHeadlinesThePagePrints() throws Exception
    {
        // the query is parsed into expressions, which check the licence at the first one made:
        // the test begins behind that check
        BeanBehindLicence.licenceChecked(ComplexExpressionImpl.class);

        // failOnError is off: an empty expression gives the page an empty array
        RunningWebApp.Response r = RunningWebApp.get("/samples/content.jsp");
        // The body is the assertion's message, so a wrong status prints the rendered page.
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("docs=0"));

        // the document manager selects the shipped news by their metadata
        r = RunningWebApp.get("/samples/content.jsp?query=type%20%3D%3D%20%27news%27");
        assertEquals(r.body, 200, r.status);
        // The query decodes to type == 'news', and exactly two shipped documents match it.
        assertTrue(r.body, r.body.contains("docs=2"));
        assertTrue(r.body, r.body.contains("news/welcome.html: Welcome"));
        assertTrue(r.body, r.body.contains("news/sale.html: Spring sale"));
        // ads/sale.html has the same file name as news/sale.html but another type, so it must stay
        // out.
        assertFalse(r.body, r.body.contains("ads/sale.html"));
    }
}
