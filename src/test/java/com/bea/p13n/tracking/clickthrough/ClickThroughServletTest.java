package com.bea.p13n.tracking.clickthrough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class ClickThroughServletTest
{
    @Test
    public void sendsTheBrowserOnToTheClickedTarget() throws Exception
    {
        // the click event goes to the EventService, which checks the licence first: the server
        // refuses it, and the servlet logs that and still sends the browser on
        RunningWebApp.Response r = RunningWebApp.get("/ClickThrough?com.bea.event.type=com.bea.content.click.event"
            + "&com.bea.event.documentid=doc-7&com.bea.event.documenttype=news"
            + "&com.bea.event.redirecturl=http%3A%2F%2Flocalhost%2Fnews%2F7");
        assertEquals(302, r.status);
        assertTrue(r.header("Location"), r.header("Location").startsWith("http://localhost/news/7"));

        // a URL off this server is not followed
        r = RunningWebApp.get("/ClickThrough?com.bea.event.documentid=doc-7"
            + "&com.bea.event.redirecturl=http%3A%2F%2Fexample.com%2Fnews%2F7");
        assertEquals(200, r.status);
        assertNull(r.header("Location"));

        r = RunningWebApp.get("/ClickThrough?com.bea.event.documentid=doc-7");
        assertEquals(200, r.status);
        assertNull(r.header("Location"));
    }
}
