package com.bea.p13n.property;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

    /**
     * Returns true if the cache holds no properties.
     */
    public boolean isEmpty();

    /**
     * Returns the properties as strings of the form propertySetName:propertyName=propertyValue.
     */
    public List getContentsAsString();

    /**
     * Returns a cache holding only the properties of the given property set.
     */
    public EntityPropertyCache filterByPropertySet(String propertySetName);

    /**
     * Returns a cache holding only the properties named by the given PropertyMapKeys.
     */
    public EntityPropertyCache filterByPropertyMapKeys(Set propertyMapKeys);
}
