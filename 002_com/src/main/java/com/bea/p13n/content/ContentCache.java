package com.bea.p13n.content;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.PageContext;

/**
 * Keeps the content that content tags found, by cache id, in a page,
 * request, session or application scope, so that a later tag in the same
 * scope can reuse it until it times out.
 */
public class ContentCache implements Serializable
{
    /**
     * Attribute name of the cache in its scope.
     */
    public static final String CACHE_NAME = "com.bea.p13n.content.ContentCache";

    private final Map entries = new HashMap();

    private static class Entry implements Serializable
    {
        final Content[] content;
        final long time;

        Entry(Content[] content) {
            this.content = content;
            // Time of storing; the timeout is counted from here.
            this.time = System.currentTimeMillis();
        }
    }

    /**
     * Gets the cache of the named scope ("page", "request", "session" or
     * "application"; others mean session); creates it if create is true and
     * there is none.
     * @return the cache, or null if there is none and create is false
     */
    public static ContentCache getContentCache(PageContext pageContext, String scope, boolean create)
    {
        int sc = getScope(scope);
        // Locked on the class so that two tags finding no cache can't each store a new one, the
        // later dropping the earlier one's entries.
        synchronized (ContentCache.class) {
            ContentCache cache = (ContentCache)pageContext.getAttribute(CACHE_NAME, sc);
            if (cache == null && create) {
                cache = new ContentCache();
                pageContext.setAttribute(CACHE_NAME, cache, sc);
            }
            return cache;
        }
    }

    private static int getScope(String scope)
    {
        if ("page".equalsIgnoreCase(scope))
            return PageContext.PAGE_SCOPE;
        if ("request".equalsIgnoreCase(scope))
            return PageContext.REQUEST_SCOPE;
        if ("application".equalsIgnoreCase(scope))
            return PageContext.APPLICATION_SCOPE;
        // Anything else, null included, means session scope.
        return PageContext.SESSION_SCOPE;
    }

    /**
     * Gets the content cached under the id, unless it is older than timeout
     * milliseconds; a negative timeout never expires.
     * @return the content, or null if none or expired
     */
    public synchronized Content[] getContent(String id, long timeout)
    {
        Entry e = (Entry)entries.get(id);
        if (e == null)
            return null;
        // An expired entry is removed when read. E.g. stored at 1000 ms with timeout 500, a read
        // at 1400 hits and a read at 1600 misses; a timeout of 0 misses once any time has passed.
        if (timeout >= 0 && System.currentTimeMillis() - e.time > timeout) {
            entries.remove(id);
            return null;
        }
        return e.content;
    }

    /**
     * Stores the content under the id.
     */
    public synchronized void update(String id, Content[] content)
    {
        // Replaces any entry under the id and restarts its timeout.
        entries.put(id, new Entry(content));
    }

    /**
     * Removes the content cached under the id.
     */
    public synchronized void remove(String id)
    {
        entries.remove(id);
    }
}
