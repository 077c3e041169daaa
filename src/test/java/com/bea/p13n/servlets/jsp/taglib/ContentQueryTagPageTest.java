package com.bea.p13n.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;
import com.bea.p13n.advisor.internal.AdvisorImpl;

public class ContentQueryTagPageTest
{
    /** The glue of the advisor and document manager beans that ejb-jar.xml names. */
    static final Class[] BY_NAME = {
        com.bea.p13n.advisor.internal.EjbAdvisorImpl_8wtzgj_HomeImpl.class,
        com.bea.p13n.advisor.internal.EjbAdvisorImpl_8wtzgj_EOImpl.class,
        com.bea.p13n.advisor.internal.EjbAdvisorImpl_8wtzgj_Impl.class,
        com.bea.p13n.content.document.internal.SPIFastDocumentManagerImpl_lw366m_HomeImpl.class,
        com.bea.p13n.content.document.internal.SPIFastDocumentManagerImpl_lw366m_EOImpl.class,
        com.bea.p13n.content.document.internal.SPIFastDocumentManagerImpl_lw366m_Impl.class,
        com.bea.p13n.advisor.ContentQueryAdvislet.class, com.bea.p13n.content.document.jdbc.Driver.class,
        com.bea.p13n.content.document.ref.RefDocumentProvider.class };

    @Test
    public void theAdvisorsContentQueryFindsTheShippedDocumentsBehindItsLicenceCheck() throws Exception
    {
        // the advisor checks the licence once, at its first construction, and records that it
        // passed; the test begins behind that check, before the advisor bean deploys
        Field checked = AdvisorImpl.class.getDeclaredField("checkedLicense");
        checked.setAccessible(true);
        checked.setBoolean(null, true);

        // no query: the "contentquery" advislet searches the document manager without an
        // expression, and the page prints each document's headline
        RunningWebApp.Response r = RunningWebApp.get("/samples/content-query.jsp");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("news/welcome.html: Welcome"));
        assertTrue(r.body, r.body.contains("news/sale.html: Spring sale"));
        assertTrue(r.body, r.body.contains("ads/sale.html: -"));
    }
}
