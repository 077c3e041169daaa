package com.bea.p13n.taglib.i18n;

import static org.junit.Assert.*;

import com.bea.p13n.taglib.MockPageContext;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.servlet.ServletConfig;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.junit.Test;

public class GetMessageTagTest {

    /** The web application's files: the page's bundles next to it. */
    private final Map<String, String> files = new HashMap<String, String>();

    /**
     * A page context for the JSP at uri. Its servlet name is the page's path, and only paths put
     * in files are found; any other path gives null, as a missing resource would.
     */
    private MockPageContext page(String uri) {
        MockPageContext page = new MockPageContext();
        page.answers.put("getServletName", uri);
        page.answers.put("getServletConfig", page.proxy(ServletConfig.class));
        // A function rather than a fixed stream, so every lookup gets a fresh stream that starts
        // at its first byte.
        page.answers.put("getResourceAsStream", (Function<Object[], Object>) args ->
            files.containsKey(args[0]) ? new ByteArrayInputStream(files.get(args[0]).getBytes()) : null);
        return page;
    }

    /**
     * A tag on page asking for the message name in language. A null language leaves the choice to
     * the request (see the reuse test).
     */
    private GetMessageTag tag(MockPageContext page, String name, String language) {
        GetMessageTag tag = new GetMessageTag();
        tag.setPageContext(page);
        tag.setMessageName(name);
        tag.setLanguage(language);
        return tag;
    }

    @Test
    public void missingKeyOrBundleIsAJspException() throws Exception {
        // The bundle sits next to the page under its name, so cart.jsp finds cart.properties and
        // /other/page.jsp finds no bundle.
        files.put("/shop/cart.properties", "title=Cart\n");
        try {
            tag(page("/shop/cart.jsp"), "nosuchkey", "en").doStartTag();
            fail();
        } catch (JspException expected) {
        }
        try {
            tag(page("/other/page.jsp"), "title", "en").doStartTag();
            fail();
        } catch (JspException expected) {
            assertTrue(expected.getMessage().contains("page"));
        }
    }

    /** A pooled handler used again on a later request takes that request's language. */
    @Test
    public void aReusedHandlerTakesTheLaterRequestsLanguage() throws Exception {
        files.put("/pooled/cart.properties", "title=Cart\n");
        files.put("/pooled/cart_fr.properties", "title=Panier\n");
        MockPageContext first = page("/pooled/cart.jsp");
        GetMessageTag tag = tag(first, "title", null);
        tag.doStartTag();
        MockPageContext second = page("/pooled/cart.jsp");
        // With no language on the tag, the request-scope LANGUAGE attribute picks it: French here.
        second.setAttribute("LANGUAGE", "fr", PageContext.REQUEST_SCOPE);
        // The same handler bound to a new page context, as a container reusing handlers does. The
        // first call's English must not carry over.
        tag.setPageContext(second);
        tag.doStartTag();
        // Each page context has its own writer and holds only its own call's output.
        assertEquals("Cart", first.out.getString());
        assertEquals("Panier", second.out.getString());
    }

    /** A bundle read in a charset keeps the entries that arrive after the first part of its stream. */
    @Test
    public void aCharsetBundleReadsItsWholeStream() throws Exception {
        MockPageContext page = page("/parts/cart.jsp");
        // SequenceInputStream hands over its data in two parts, title first and then total, so a
        // reader that stops after one read never sees total.
        page.answers.put("getResourceAsStream", (Function<Object[], Object>) args ->
            "/parts/cart.properties".equals(args[0]) ? new SequenceInputStream(
                new ByteArrayInputStream("title=Cart\n".getBytes()), new ByteArrayInputStream("total=Sum\n".getBytes())) : null);
        // Request-scope PROPCHARSET has the bundle read as text in that charset.
        page.setAttribute("PROPCHARSET", "UTF-8", PageContext.REQUEST_SCOPE);
        tag(page, "total", "en").doStartTag();
        assertEquals("Sum", page.out.getString());
    }

    /** Two full-path bundles of one file name in different directories stay apart. */
    @Test
    public void fullPathBundlesOfOneNameStayApart() throws Exception {
        files.put("/a/labels.properties", "title=A\n");
        files.put("/b/labels.properties", "title=B\n");
        MockPageContext page = page("/shop/both.jsp");
        // Same page, key and file name, with only the directory different. Output "AA" would mean
        // the second bundle was taken for the first.
        for (String bundle : new String[] {"/a/labels", "/b/labels"}) {
            GetMessageTag tag = tag(page, "title", "en");
            tag.setBundleName(bundle);
            tag.doStartTag();
        }
        // Both tags write to one page, so the output is their texts in order.
        assertEquals("AB", page.out.getString());
    }

    @Test(expected = JspException.class)
    public void variantWithoutCountryIsRefused() throws Exception {
        files.put("/shop/cart.properties", "title=Cart\n");
        GetMessageTag tag = tag(page("/shop/cart.jsp"), "title", "fr");
        // A variant with a language but no country is refused with a JspException.
        tag.setVariant("EURO");
        tag.doStartTag();
    }
}
