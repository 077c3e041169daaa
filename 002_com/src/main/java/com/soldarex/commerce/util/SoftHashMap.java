package com.soldarex.commerce.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A HashMap whose values are held by soft references, so a value that nothing else refers to
 * may be dropped when memory runs short. Such a map suits caches: a dropped entry reads as
 * absent, and the caller builds the value again.
 */
public class SoftHashMap extends AbstractMap
{
    /** The entries: each value is a SoftValue. */
    private final Map map = new HashMap();

    /** Where the collector puts the references of dropped values. */
    private final ReferenceQueue queue = new ReferenceQueue();

    private static class SoftValue extends SoftReference
    {
        /**
         * Kept so a reference taken off the queue can find its entry after the value is gone.
         */
        private final Object key;

        SoftValue(Object value, Object key, ReferenceQueue queue)
        {
            super(value, queue);
            this.key = key;
        }
    }

    public synchronized Object get(Object key)
    {
        SoftValue ref = (SoftValue) map.get(key);
        if (ref == null)
            return null;
        Object value = ref.get();
        // A cleared value reads as absent, and its entry is dropped at once.
        if (value == null)
            map.remove(key);
        return value;
    }

    public synchronized Object put(Object key, Object value)
    {
        expungeStaleEntries();
        SoftValue old = (SoftValue) map.put(key, new SoftValue(value, key, queue));
        // Null means either no previous entry or a previous value already collected.
        return (old != null ? old.get() : null);
    }

    public synchronized Object remove(Object key)
    {
        expungeStaleEntries();
        SoftValue old = (SoftValue) map.remove(key);
        return (old != null ? old.get() : null);
    }

    public synchronized void clear()
    {
        map.clear();
        // Drains the references of the cleared entries so later expunges do not walk them.
        while (queue.poll() != null)
            ;
    }

    public synchronized int size()
    {
        expungeStaleEntries();
        // The count may still include values that are cleared but not yet queued.
        return map.size();
    }

    /**
     * Returns a snapshot of the entries whose values are still held.
     */
    public synchronized Set entrySet()
    {
        expungeStaleEntries();
        Set result = new HashSet();
        for (Iterator i = map.entrySet().iterator(); i.hasNext(); )
        {
            Map.Entry e = (Map.Entry) i.next();
            Object value = ((SoftValue) e.getValue()).get();
            if (value != null)
                result.add(new SimpleImmutableEntry(e.getKey(), value));
        }
        return result;
    }

    /**
     * Removes the entries whose values the collector has dropped.
     */
    private void expungeStaleEntries()
    {
        SoftValue ref;
        while ((ref = (SoftValue) queue.poll()) != null)
        {
            // The identity check keeps a newer value put under the same key from being removed by
            // the old value's reference.
            if (map.get(ref.key) == ref)
                map.remove(ref.key);
        }
    }
}
