package com.bea.p13n.util;

import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.Test;

public class UtilRulesTest {

    /** SQL literals double their quotes and LIKE patterns escape their wildcards once. */
    @Test
    public void replaceGlobalDoesNotRescanReplacements() {
        // Each quote is doubled once: the inserted quotes are not matched again, so the text does
        // not keep growing.
        assertEquals("it''s ''x''", StringUtils.replaceGlobal("it's 'x'", "'", "''"));
        // The backslash added by the first pass is left alone by the second, so each wildcard gets
        // exactly one escape.
        assertEquals("50\\% a\\_b", StringUtils.replaceGlobal(StringUtils.replaceGlobal("50% a_b", "%", "\\%"), "_", "\\_"));
        // An empty pattern leaves the text as it is instead of inserting between characters.
        assertEquals("abc", StringUtils.replaceGlobal("abc", "", "x"));
        // Blank text made of spaces and tabs counts as empty.
        assertTrue(StringUtils.isEmptyString(" \t"));
        // Nested arrays, primitive ones too, are printed element by element.
        assertEquals("[a, [1, 2]]", StringUtils.toString(new Object[] {"a", new int[] {1, 2}}));
    }

    @Test
    public void wildCardsMatchWholeName() {
        // "*" may match nothing, as for "ADMIN"; "?" needs exactly one character, so "ADMIN" fails
        // "ADMIN?".
        assertTrue(WildCard.match("ADMINISTRATORS", "ADMIN*"));
        assertTrue(WildCard.match("ADMIN", "ADMIN*"));
        assertTrue(WildCard.match("GROUP1", "GR?UP?"));
        assertTrue(WildCard.match("A-B-C", "*-*-C"));
        assertFalse(WildCard.match("XADMIN", "ADMIN*"));
        assertFalse(WildCard.match("ADMIN", "ADMIN?"));
    }

    @Test
    public void regExContainsFindsAnywhereMatchNeedsAll() {
        // contains finds the pattern anywhere, match needs it to cover the whole string.
        assertTrue(RegEx.contains("/data/CVS/Entries", "CVS"));
        assertFalse(RegEx.match("/data/CVS/Entries", "CVS"));
        assertTrue(RegEx.match("file.xml~", ".*~"));
    }

    /** Server-mode overrides: ADMIN.X=1 gives X=1, an unprefixed key is left out. */
    @Test
    public void subsetStripsPrefix() {
        Properties p = new Properties();
        p.setProperty("ADMIN.X", "1");
        p.setProperty("ADMIN.EAR.Y", "2");
        p.setProperty("X", "0");
        Properties admin = TypedProperties.subsetProperties(p, "ADMIN.");
        // "X" has no prefix and is left out; "ADMIN.EAR.Y" stays as "EAR.Y" for a second subset.
        assertEquals(2, admin.size());
        assertEquals("1", admin.getProperty("X"));
        assertEquals("2", TypedProperties.subsetProperties(admin, "EAR.").getProperty("Y"));

        TypedProperties t = new TypedProperties();
        t.setProperty("n", " 12 ");
        t.setProperty("bad", "x");
        t.setProperty("list", "a, b,,c");
        // The value is trimmed before parsing, text that is not a number gives the default, and
        // empty list items are dropped.
        assertEquals(12, t.getPropertyAsInt("n", 5));
        assertEquals(5, t.getPropertyAsInt("bad", 5));
        assertArrayEquals(new String[] {"a", "b", "c"}, t.getPropertyAsArray("list"));
    }
}
