/*
 * Caches property values per key in a lazily created HashMap. Nulls are wrapped so the map can
 * tell a value cached as null from a key that is absent: put stores the shared NULL_VALUE marker
 * in place of null, and get turns the marker back into null. After deserialization, readObject
 * restores the marker's identity, because the deserialized empty array is a new object that get's
 * == test would not match. getMap hands out the live map, or null when it is absent or empty.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyMapKey;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EntityPropertyCacheImpl implements EntityPropertyCache, Serializable {

    /**
     * Marker stored in place of null values; a byte array so that it stays
     * Serializable.
     */
    public static final byte[] NULL_VALUE = new byte[0];

    /**
     * Stays null until the first put or putAll, so every reader checks for null first.
     */
    HashMap propertyCache = null;

    public Object get(PropertyMapKey key) {
        Object value = null;
        if (propertyCache != null) {
            value = propertyCache.get(key);
            // This is an identity check, so only the shared marker instance is mapped back to
            // null.
            if (value == NULL_VALUE) {
                value = null;
            }
        }
        return value;
    }

    public void remove(PropertyMapKey key) {
        if (propertyCache != null) {
            propertyCache.remove(key);
        }
    }

    public void put(PropertyMapKey key, Object value) {
        if (propertyCache == null) {
            propertyCache = new HashMap();
        }
        if (value == null) {
            value = NULL_VALUE;
        }
        propertyCache.put(key, value);
    }

    public void putAll(Map map) {
        if (propertyCache == null) {
            propertyCache = new HashMap();
        }
        // Entries copied here skip the null-to-marker substitution, so a null value in the
        // argument is stored as a raw null.
        propertyCache.putAll(map);
    }

    public void clear() {
        if (propertyCache != null) {
            propertyCache.clear();
        }
    }

    /**
     * Returns the internal map itself, so changes made through it alter the cache, and cached
     * nulls show up as NULL_VALUE.
     */
    public Map getMap() {
        Map result = propertyCache;
        if (result != null && result.size() == 0) {
            result = null;
        }
        return result;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (propertyCache != null) {
            for (Iterator it = propertyCache.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                Object v = entry.getValue();
                // Every zero-length byte array is treated as the marker and replaced with the
                // shared instance.
                if (v instanceof byte[] && ((byte[]) v).length == 0) {
                    entry.setValue(NULL_VALUE);
                }
            }
        }
    }

}
