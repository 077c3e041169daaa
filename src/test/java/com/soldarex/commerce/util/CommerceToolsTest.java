package com.soldarex.commerce.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;

import org.junit.Test;

/**
 * The command-line tools of the commerce utilities.
 */
public class CommerceToolsTest {

    /**
     * A user message gets its argument substituted, and a missing key or namespace gives a text
     * that names it instead of an exception.
     */
    @Test
    public void messageCatalogFormatsAndReportsMissingMessages() {
        assertEquals("The tracking tag needs one of the attributes categoryId, sku or documentId.",
            MessageCatalog.getUserMessage("ebusiness-tracking", "attribute.missing.exception",
                                          "categoryId, sku or documentId"));
        assertEquals("Tracking tag: the request has no session id.",
            MessageCatalog.getLogMessage("ebusiness-tracking", "sessionid.missing.exception"));
        // The missing key is reported as no.such.user, with .user after the key, followed by the
        // bundle name.
        assertTrue(MessageCatalog.getUserMessage("ebusiness-tracking", "no.such")
                   .endsWith("Resource not found: no.such.user  Resource bundle: ebusiness-tracking"));
        assertTrue(MessageCatalog.getUserMessage("no-such-namespace", "x")
                   .endsWith("Resource bundle not found: no-such-namespace"));
        // main is run without arguments only to show that it returns without throwing.
        MessageCatalog.main(new String[0]);
    }

    @Test
    public void methodCacheFindsEachMethodOnce() throws Exception {
        MethodCache cache = MethodCache.getInstance();
        Class[] params = { String.class };
        Method m = cache.getMethod(MethodCache.class, "testMethod", params);
        assertEquals("testMethod", m.getName());
        // A new but equal parameter array gives the very same Method, so the cache matches
        // parameter types by value, not by array identity.
        assertSame(m, cache.getMethod(MethodCache.class, "testMethod", new Class[] { String.class }));
        // A parameter list that matches no method gives null rather than an exception.
        assertNull(cache.getMethod(MethodCache.class, "testMethod", new Class[] { Integer.class }));
        assertEquals(1, m.invoke(cache, "x"));
    }

    @Test
    public void showHTTPHeadersPrintsHeadersAndBody() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "hello".getBytes("UTF-8");
            exchange.getResponseHeaders().add("X-Test", "yes");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // System.out is swapped for a buffer to capture what main prints, and restored in finally
        // so later tests print normally even if main throws.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            ShowHTTPHeaders.main(new String[] {
                "http://127.0.0.1:" + server.getAddress().getPort() + "/", "-body" });
        } finally {
            System.setOut(old);
            server.stop(0);
        }
        String text = out.toString();
        // The header may come back as X-test, since HttpServer normalizes header names, so both
        // spellings are accepted.
        assertTrue(text, text.contains("X-test: yes") || text.contains("X-Test: yes"));
        // With -body the body is printed after the headers, so it ends the output.
        assertTrue(text, text.trim().endsWith("hello"));
    }
}
