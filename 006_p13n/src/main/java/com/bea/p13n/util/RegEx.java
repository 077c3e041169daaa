package com.bea.p13n.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Regular expression matching (java.util.regex syntax).  Compiled patterns
 * are kept, so a pattern is compiled once.
 */
public final class RegEx
{
    /**
     * Entries are never removed, so each distinct regex stays compiled for the life of the class.
     */
    private static final Map<String, Pattern> patterns = new ConcurrentHashMap<String, Pattern>();

    private RegEx()
    {
    }

    private static Pattern getPattern(String regex)
    {
        Pattern p = patterns.get(regex);
        // Two threads may both compile the same regex. The later put wins, and both Patterns match
        // alike.
        if (p == null)
        {
            // An invalid regex throws here and is not cached, so it fails again on every call.
            p = Pattern.compile(regex);
            patterns.put(regex, p);
        }
        return p;
    }

    /**
     * @return true if the whole input matches the pattern
     * @exception java.util.regex.PatternSyntaxException if the pattern is not valid
     */
    public static boolean match(String input, String regex)
    {
        return getPattern(regex).matcher(input).matches();
    }

    /**
     * @return true if some part of the input matches the pattern
     * @exception java.util.regex.PatternSyntaxException if the pattern is not valid
     */
    public static boolean contains(String input, String regex)
    {
        return getPattern(regex).matcher(input).find();
    }
}
