package com.bea.p13n.tracking.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class ClickContentTagPageTest
{
    @Test
    public void thePageLinksTheDocumentThroughAClickContentEvent() throws Exception
    {
        // No query string: every parameter in the link comes from the tag on the page.
        RunningWebApp.Response r = RunningWebApp.get("/samples/tracking.jsp");
        assertEquals(r.body, 200, r.status);
        // Each parameter is checked on its own, so their order in the link is free.
        assertTrue(r.body, r.body.contains("com.bea.event.type=com.bea.content.click.event"));
        assertTrue(r.body, r.body.contains("com.bea.event.documentid=doc-7"));
        assertTrue(r.body, r.body.contains("com.bea.event.documenttype=news"));
        assertTrue(r.body, r.body.contains("com.bea.event.userid=ann"));
    }
}
