package com.bea.p13n.property.internal;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.util.HashCodeUtil;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * EntityPropertyCache
 */
public class EntityPropertyCacheImpl implements EntityPropertyCache,
		Serializable
{
	/**
	 * Marker stored in place of null so a key with a null value stays in the map; compared by
	 * reference in get.
	 */
	public static final byte[] NULL_VALUE = new byte[0];
	
	HashMap propertyCache = null;
	
	private static final Debug debug = Debug.getInstance(EntityPropertyCacheImpl.class);
	
	/**
     * @see EntityPropertyCache#isEmpty()
     */
    public boolean isEmpty()
    {
		return propertyCache == null || propertyCache.isEmpty();
	}
	
	/**
	 * Returns the number of cached entries.
	 */
	public int size()
	{
		return isEmpty() ? 0 : propertyCache.size();
	}

	/**
	 * @see com.bea.p13n.property.EntityPropertyCache#get(PropertyMapKey)
	 */
	public Object get(PropertyMapKey key)
	{
		Object value = null;
		if (propertyCache != null)
		{
			value = propertyCache.get(key);
			// The marker is turned back into null, so callers cannot tell a stored null from a
			// missing key without containsKey on getMap.
			if (value == NULL_VALUE)
			{
				value = null;
			}
		}
		return value;
	}
	
	/**
	 * @see com.bea.p13n.property.EntityPropertyCache#remove(PropertyMapKey)
	 */
	public void remove(PropertyMapKey key)
	{
		if (propertyCache != null)
		{
			propertyCache.remove(key);
		}
	}

	/**
	 * @see com.bea.p13n.property.EntityPropertyCache#put(PropertyMapKey, Object)
	 */
	public void put(PropertyMapKey key, Object value)
	{
		if (propertyCache == null)
		{
			propertyCache = new HashMap();
		}
		if (value == null) /* A null value is stored as the marker NULL_VALUE
						    * (see above) so the key stays in the map. */
		{
			value = NULL_VALUE;
		}
		propertyCache.put(key, value);
	}
	
	/**
	 * @see com.bea.p13n.property.EntityPropertyCache#putAll(Map)
	 */
	public void putAll(Map map)
	{
		if (propertyCache == null)
		{
			propertyCache = new HashMap();
		}
		// Unlike put, null values here are stored as null, not as NULL_VALUE.
		propertyCache.putAll(map);
	}
	
	/**
	 * Method clear.
	 */
	public void clear()
	{
		if (propertyCache != null)
		{
			propertyCache.clear();
		}
	}

	/**
	 * @see com.bea.p13n.property.EntityPropertyCache#getMap()
	 */
	public Map getMap()
	{
		// Returns the live map, not a copy, and null if nothing was ever put.
		return propertyCache;
	}
	
	public Iterator getEntries()
	{
		if (!isEmpty())
		{
			return propertyCache.entrySet().iterator();
		}
		// Callers get null rather than an empty iterator when the cache is empty.
		return null; 
	}
	
    /**
     * Returns a list of strings of entity properties.  Should be in the
     * following format: propertySetName:propertyName=propertyValue
     *
     * @return a list of String objects
     */
    public List getContentsAsString() 
	{
		// if empty, just return an empty list
		if (this.isEmpty()) 
		{
			return new ArrayList(0);
		}
			        
		// represent the map as a list of string objects
		Set set = getMap().entrySet();
		ArrayList contents = new ArrayList(set.size());
		Iterator iter = set.iterator();
		while (iter.hasNext()) 
		{
			
			Map.Entry entry = (Map.Entry) iter.next();
			PropertyMapKey pmKey = (PropertyMapKey)entry.getKey();
			StringBuffer buf = new StringBuffer(pmKey.getPropertySetName());
			buf = buf.append(":").append(pmKey.getPropertyName()).append("=");
			Object value = entry.getValue();			
			// Values stored as NULL_VALUE print as the byte array's toString, not "NULL"; only
			// nulls from putAll print "NULL".
			buf = buf.append((value != null) ? value.toString() : "NULL");
			contents.add(buf.toString());
		}
			
		return contents;
	}
    
	/**
	 * Copies the entries of this EntityPropertyCache into a separate
	 * EntityPropertyCache instance which satisfy the specified property set
	 * name. Useful when property values of a given property set name are
	 * desired out of a property map.
	 * @param propertySetName The name of the property set 
	 * @return an EntityPropertyCache instance containing only those properties
	 *         belonging to the given property set name.
	 */
	public EntityPropertyCache filterByPropertySet(String propertySetName)
	{	                
		EntityPropertyCache matchingPropertiesCache = null;
		
		// An empty cache yields null, not an empty cache.
		if (!isEmpty())
		{
			matchingPropertiesCache = new EntityPropertyCacheImpl();
	        Iterator iter = propertyCache.keySet().iterator();
			PropertyMapKey pmk;
			while (iter.hasNext())
			{
				pmk = (PropertyMapKey)iter.next();
				debug.out("Matching " + pmk.getPropertySetName() + " to " + propertySetName);
				// The reference test lets a null propertySetName match keys whose set name is
				// null.
				if ((pmk.getPropertySetName() == propertySetName) || 
					((pmk.getPropertySetName() != null) &&
					  pmk.getPropertySetName().equals(propertySetName)))
				{
					// Passing the stored NULL_VALUE through put keeps the marker in the copy.
					matchingPropertiesCache.put(pmk, propertyCache.get(pmk));
				}
			}		
		}
		else
		{
			debug.out("Cache is empty");
		}	 
		return matchingPropertiesCache;
	}

	public EntityPropertyCache filterByPropertyMapKeys(Set propertyMapKeys)
	{	                
		EntityPropertyCache matchingPropertiesCache = null;
		
		// Returns null if either this cache or the key set is empty; a null key set throws
		// NullPointerException.
		if (!isEmpty() && !propertyMapKeys.isEmpty())
		{
			matchingPropertiesCache = new EntityPropertyCacheImpl();
	        Iterator iter = propertyMapKeys.iterator();
			PropertyMapKey pmk;
			while (iter.hasNext())
			{
				pmk = (PropertyMapKey)iter.next();
				if (propertyCache.containsKey(pmk))
				{
					matchingPropertiesCache.put(pmk, propertyCache.get(pmk));
				}
			}
		}
		return matchingPropertiesCache;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		if (propertyCache != null)
		{
			Iterator iter = propertyCache.entrySet().iterator();
			while (iter.hasNext())
			{
				Map.Entry entry = (Map.Entry) iter.next();
				Object value = entry.getValue();
				if (value instanceof byte[] && ((byte[]) value).length == 0)
				{
					entry.setValue(NULL_VALUE);
				}
			}
		}
	}

    
	/**
	 * Checks if a given <code>Object</code> has the same type as <code>this</code>
	 * and if the underlying <code>HashMap</code> of both instances have the same
	 * elements.
	 */
	public boolean equals(final Object inObj)
	{
		if (this == inObj) return true;

		if (!(inObj instanceof EntityPropertyCacheImpl)) return false;

		EntityPropertyCacheImpl inImpl = (EntityPropertyCacheImpl) inObj;
		// A never-used cache (null map) equals only another never-used one, not one that was
		// cleared.
		if (inImpl.getMap() == null && getMap() == null) return true;
		if (inImpl.getMap() == null || getMap() == null) return false;
		return getMap().equals(inImpl.getMap());
	}
	
	@Override
    public int hashCode()
    {
        int result = 23;
        result = HashCodeUtil.hash( result, propertyCache );
        return result;
    }
}
