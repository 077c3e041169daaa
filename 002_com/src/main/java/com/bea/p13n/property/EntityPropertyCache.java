package com.bea.p13n.property;

import java.io.Serializable;
import java.util.Map;

/**
 * A data structure holding the entity's properties. In an ideal
 * case, this object will wither be simply a Map decorated by a set
 * of Serializable get, set, remove property methods. It is likely to
 * be a much more sophisticated type of object.
 */
public interface EntityPropertyCache extends Serializable {

    /**
     * @return java.lang.Object
     * @param key com.bea.p13n.property.PropertyMapKey
     */
    public Object get(PropertyMapKey key);
    
    /**
     * @param key com.bea.p13n.property.PropertyMapKey
     */
    public void remove(PropertyMapKey key);

    /**
     * @param key com.bea.p13n.property.PropertyMapKey
     * @param value java.lang.Object
     */
    public void put(PropertyMapKey key, Object value);

    /**
     * Adds all entries of the given map to the cache.
     */
    public void putAll(Map propertyMap);

    /**
     * For the inevitable cases where we need to access all the properties.
     * @return java.util.Map
     */
    public Map getMap();

    /**
     * empty the cache
     */
    public void clear();
}
