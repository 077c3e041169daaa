package com.bea.p13n.taglib.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class GetMessageTagPageTest
{
    /**
     * The page prints its labels from the bundles named after it, in the language asked for:
     * English by default, French for one tag, then French for every tag after the localize tag.
     */
    @Test
    public void thePagePrintsItsLocalizedMessages() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/samples/i18n.jsp");
        // The page body is each assertion's message, so a failed check shows what was rendered.
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("Cart"));
        assertTrue(r.body, r.body.contains("Panier"));
        assertTrue(r.body, r.body.contains("Bonjour Ann"));
        // The link carries the language the localize tag set, here French.
        assertTrue(r.body, r.body.contains("language=fr"));
    }
}
