package com.bea.p13n.util;

import java.lang.reflect.Array;

/**
 * String utilities.
 */
public final class StringUtils
{
    private StringUtils()
    {
    }

    /**
     * Replace every occurrence of a string.  Replacements are not searched
     * again, so replacing "'" by "''" doubles each quote once.
     *
     * @param source the string to change; null gives null
     * @param find the string to replace; null or empty changes nothing
     * @param replacement what replaces it; null counts as empty
     */
    public static String replaceGlobal(String source, String find, String replacement)
    {
        if (source == null || find == null || find.length() == 0)
            return source;
        if (replacement == null)
            replacement = "";
        int index = source.indexOf(find);
        // With no match, the same instance is returned.
        if (index < 0)
            return source;
        StringBuffer sb = new StringBuffer(source.length());
        int start = 0;
        while (index >= 0)
        {
            // For example, replacing "ab" in "xabyab" by "-" gives "x-y-".
            sb.append(source.substring(start, index)).append(replacement);
            // The search resumes after the match, so replacing "aa" in "aaa" by "X" gives "Xa".
            start = index + find.length();
            index = source.indexOf(find, start);
        }
        sb.append(source.substring(start));
        return sb.toString();
    }

    /**
     * @return true if the string is null, empty or only white space
     */
    public static boolean isEmptyString(String s)
    {
        return s == null || s.trim().length() == 0;
    }

    /**
     * @return the string form of the object; an array is written as its
     * elements in brackets, separated by ", ", and null as "null"
     */
    public static String toString(Object value)
    {
        // Null gives "null". Nested arrays are written recursively, so {1, {2, 3}} becomes "[1,
        // [2, 3]]".
        if (value == null || !value.getClass().isArray())
            return String.valueOf(value);
        StringBuffer sb = new StringBuffer("[");
        int length = Array.getLength(value);
        for (int i = 0; i < length; i++)
        {
            if (i > 0)
                sb.append(", ");
            sb.append(toString(Array.get(value, i)));
        }
        return sb.append("]").toString();
    }
}
