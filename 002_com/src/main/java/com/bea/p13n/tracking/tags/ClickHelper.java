package com.bea.p13n.tracking.tags;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Formats the query string of a click-through link: the event type, then
 * the event's properties, each URL-encoded in UTF-8. The click-through
 * filter and servlet read the event back from these parameters. Properties
 * without a value are left out.
 */
public class ClickHelper
{
    /**
     * Parameter that names the event type of the click.
     */
    public static final String EVENT_TYPE = "com.bea.event.type";

    private ClickHelper() {}

    /**
     * @param eventClassName the event type
     * @param argMap the event's properties, by parameter name
     * @return the query string, such as
     *         "com.bea.event.type=t&amp;com.bea.event.documentid=d"
     */
    public static String formatClickURL(String eventClassName, Map argMap)
    {
        StringBuffer sb = new StringBuffer();
        // URLEncoder.encode throws NullPointerException for a null string, so eventClassName must
        // not be null.
        sb.append(EVENT_TYPE).append('=').append(encode(eventClassName));
        if (argMap != null) {
            // Copying into a TreeMap sorts the parameters by key, so the same properties always
            // give the same string. The keys must be mutually comparable, and a null key fails.
            for (Iterator i = new TreeMap(argMap).entrySet().iterator(); i.hasNext(); ) {
                Map.Entry e = (Map.Entry)i.next();
                if (e.getValue() == null)
                    continue;
                // Keys and values are encoded alike. For example, a value "a b&c" becomes
                // "a+b%26c", so it cannot break the parameter list.
                sb.append('&').append(encode(e.getKey().toString()));
                sb.append('=').append(encode(e.getValue().toString()));
            }
        }
        return sb.toString();
    }

    private static String encode(String s)
    {
        try {
            return URLEncoder.encode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            // The Java platform always supports UTF-8, so this is not expected to happen.
            throw new IllegalStateException(ex.toString());
        }
    }
}
