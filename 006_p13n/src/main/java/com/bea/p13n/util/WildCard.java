package com.bea.p13n.util;

/**
 * Matches strings against wildcard patterns, in which "*" stands for any
 * characters (none too) and "?" for any one character.  The match is case
 * sensitive and covers the whole string.
 */
public final class WildCard
{
    private WildCard()
    {
    }

    /**
     * @return true if the whole string matches the pattern
     */
    public static boolean match(String s, String pattern)
    {
        int si = 0;
        int pi = 0;
        // where the last "*" was seen, and the place in s it matched up to
        int star = -1;
        int mark = 0;
        // Backtracks only to the last "*": a mismatch after a "*" retries with that "*" covering
        // one more character of s.
        while (si < s.length())
        {
            if (pi < pattern.length()
                && (pattern.charAt(pi) == '?' || pattern.charAt(pi) == s.charAt(si)))
            {
                si++;
                pi++;
            }
            else if (pi < pattern.length() && pattern.charAt(pi) == '*')
            {
                star = pi++;
                mark = si;
            }
            else if (star >= 0)
            {
                // let the last "*" take one more character
                pi = star + 1;
                // For example, "a*c" on "abbc" lets the "*" cover "", then "b", then "bb" before
                // the "c" matches.
                si = ++mark;
            }
            else
            {
                return false;
            }
        }
        // Trailing "*"s match the empty rest, so "ab*" matches "ab"; any other leftover pattern
        // character means no match.
        while (pi < pattern.length() && pattern.charAt(pi) == '*')
            pi++;
        return pi == pattern.length();
    }
}
