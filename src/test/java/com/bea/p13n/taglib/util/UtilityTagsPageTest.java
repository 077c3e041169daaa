package com.bea.p13n.taglib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class UtilityTagsPageTest
{
    /** A page escapes text, counts through a body and transposes a table. */
    @Test
    public void thePageRendersWhatTheTagsCompute() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/samples/util.jsp");
        assertEquals(r.body, 200, r.status);
        // Escaped text: the angle bracket and the ampersand appear as entities.
        assertTrue(r.body, r.body.contains("a&lt;b &amp; c"));
        // (?s) lets .* cross lines. The two counted rows must come before the transposed rows [ac]
        // and [bd].
        assertTrue(r.body, r.body.matches("(?s).*row 1;\\s*row 2;\\s*\\[ac\\]\\s*\\[bd\\].*"));
    }
}
