package com.bea.p13n.taglib.util;

import static org.junit.Assert.*;

import com.bea.p13n.taglib.MockPageContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;

public class UtilityTagsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own page context.
     */
    private final MockPageContext page = new MockPageContext();

    @Test
    public void nullTagsTellEmptyFromBlank() throws Exception {
        IsNullTag isNull = new IsNullTag();
        NotNullTag notNull = new NotNullTag();
        // The empty string counts as null, but a single space doesn't, so the tags don't trim.
        isNull.setItem("");
        notNull.setItem("");
        assertEquals(Tag.EVAL_BODY_INCLUDE, isNull.doStartTag());
        assertEquals(Tag.SKIP_BODY, notNull.doStartTag());
        isNull.setItem(" ");
        assertEquals(Tag.SKIP_BODY, isNull.doStartTag());
    }

    /** The page's own meta tag names its character set when the server names none. */
    @Test
    public void uriContentReadsCharsetFromPage() throws Exception {
        // A real file read through a file: URI sends no server headers, so the charset can only
        // come from the meta tag.
        File f = File.createTempFile("page", ".html");
        f.deleteOnExit();
        // The non-ASCII letters are written as UTF-8 and match only if read as UTF-8.
        Files.write(f.toPath(), ("<html><head>\n<meta http-equiv=\"Content-Type\" "
            + "content=\"text/html; charset=UTF-8\">\n</head><body>Gr\u00fc\u00dfe</body></html>")
            .getBytes(StandardCharsets.UTF_8));
        UriContentTag tag = new UriContentTag();
        tag.setPageContext(page);
        tag.setId("content");
        tag.setUri(f.toURI().toString());
        tag.doStartTag();
        assertTrue((String) page.getAttribute("content"), ((String) page.getAttribute("content")).contains("Gr\u00fc\u00dfe</body>"));

        // An unknown scheme can't be opened. The tag stores an error text under the id instead of
        // throwing.
        tag.setUri("nosuchscheme:/x");
        tag.doStartTag();
        assertEquals("Error retrieving page at nosuchscheme:/x", page.getAttribute("content"));
    }

    /** A long page of many lines comes whole, its lines kept apart. */
    @Test
    public void uriContentKeepsALongPageWhole() throws Exception {
        StringBuilder html = new StringBuilder("<html><head>\n<meta http-equiv=\"Content-Type\" "
            + "content=\"text/html; charset=UTF-8\">\n</head><body><pre>\n");
        // Two thousand numbered lines, so a dropped line break or an early stop fails the exact
        // comparison below.
        for (int i = 0; i < 2000; i++) html.append("line ").append(i).append('\n');
        html.append("</pre></body></html>\n");
        File f = File.createTempFile("page", ".html");
        f.deleteOnExit();
        Files.write(f.toPath(), html.toString().getBytes(StandardCharsets.UTF_8));
        UriContentTag tag = new UriContentTag();
        tag.setPageContext(page);
        tag.setId("content");
        tag.setUri(f.toURI().toString());
        tag.doStartTag();
        // Exact equality: every line and its trailing newline must come through.
        assertEquals(html.toString(), page.getAttribute("content"));
    }
}
