/*
 * Keeps a lazily loaded map of items belonging to a container and splits the changes since the
 * last baseline into new, updated and deleted entries, each keyed like the source map. getMap,
 * cursor and setMap run the subclass's doQuery only while no map is cached, and store a copy of
 * the result in referenceMap as the baseline. doSmartUpdate compares the live map with that copy
 * by key and by equals, then copies the live map again to start a new baseline. Keys come from the
 * map itself, so no primary-key hook is needed.
 */
package com.soldarex.commerce.foundation.plugin.bmp;

import com.soldarex.commerce.bridge.bmp.BMPException;
import com.soldarex.commerce.foundation.SmartMapReference;
import com.soldarex.commerce.foundation.exception.SystemException;
import com.soldarex.commerce.util.CloneHelper;
import com.soldarex.commerce.util.JDBCFieldsHelper;
import com.soldarex.commerce.util.Logger;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * This is a ADT for keeping track of a smart Map reference
 *
 * @see com.soldarex.commerce.foundation.SmartMapReference
 */
public abstract class BMPBelongingSmartMapReference implements SmartMapReference, Serializable
{
    private Object container;

    private String attributeIdentifier;

    /**
     * Transient like the other cache fields, so a deserialized instance queries again on first
     * access.
     */
    private transient Map activeMap;

    private transient Map referenceMap;

    public BMPBelongingSmartMapReference(String attributeIdentifier, Object container)
    {
        this.container=container;
        this.attributeIdentifier=attributeIdentifier;
    }

    public abstract Map doQuery(String attributeIdentifier, Object container) throws BMPException;

    public Map getMap()
    {
        try
        {
            if (activeMap==null)
            {
                activeMap=doQuery(attributeIdentifier, container);
                // The cast to Object picks the reflective clone overload, so this calls the map's
                // own public clone rather than CloneHelper's Map overload, which clones each
                // entry.
                referenceMap=(Map)com.soldarex.commerce.util.CloneHelper.clone((Object)activeMap);
            }
        }
        catch(BMPException e)
        {
            Logger.getInstance().log(
                                    203,
                                    e.getMessage(),
                                    e);

            // Logged and rethrown unchecked, since getMap declares no checked exception.
            throw new SystemException("foundation", "unrecoverableException");
        }

        return activeMap;
    }

    public void setMap(Map newActiveMap)
    {
        // Forces the initial load so referenceMap holds the stored map before it is replaced; the
        // new map is then diffed against that baseline.
        getMap();
        activeMap=newActiveMap;
    }

    /**
     * Like getMap, this also sets the reference map, so doSmartUpdate has a baseline even if only
     * cursor was used.
     */
    public java.util.Iterator cursor()
    {
        try
        {
            if (activeMap==null)
            {
                activeMap=doQuery(attributeIdentifier, container);
                referenceMap=(Map)com.soldarex.commerce.util.CloneHelper.clone((Object)activeMap);
            }

            return activeMap.values().iterator();
        }
        catch(BMPException e)
        {
            Logger.getInstance().log(
                                    203,
                                    e.getMessage(),
                                    e);

            throw new SystemException("foundation", "unrecoverableException");
        }
    }

    private transient Hashtable updatedObjects=null;

    private transient Hashtable deletedObjects=null;

    private transient Hashtable newObjects=null;

    public void doSmartUpdate()
    {
        // Results are rebuilt on each call and remain empty if no map has been loaded yet.
        this.updatedObjects=new Hashtable();
        this.deletedObjects=new Hashtable();
        this.newObjects=new Hashtable();

        if (activeMap!=null)
        {
            for(Iterator i=activeMap.keySet().iterator(); i.hasNext();)
            {
                Object key=i.next();
                Object oldObject=this.referenceMap.get(key);
                Object newObject=activeMap.get(key);

                // Example: baseline {a=x, b=y} and live {a=x2, c=z}. Key a goes to updatedObjects
                // because x2 does not equal x, c goes to newObjects, and b goes to deletedObjects
                // in the loop below.
                if (oldObject==null)
                {
                    this.newObjects.put(key, newObject);
                }
                else if (!newObject.equals(oldObject))
                {
					// Through JDBCFieldsHelper, the live object takes the baseline's
					// __sequenceNumber whether or not it changed.
					Long __sequenceNumber=(Long)com.soldarex.commerce.util.JDBCFieldsHelper.getValue(oldObject, "__sequenceNumber");
					com.soldarex.commerce.util.JDBCFieldsHelper.setValue(newObject, "__sequenceNumber", __sequenceNumber);
                    this.updatedObjects.put(key, newObject);
                }
                else
                {
					Long __sequenceNumber=(Long)com.soldarex.commerce.util.JDBCFieldsHelper.getValue(oldObject, "__sequenceNumber");
					com.soldarex.commerce.util.JDBCFieldsHelper.setValue(newObject, "__sequenceNumber", __sequenceNumber);
                }
            }

            for(Iterator i=referenceMap.keySet().iterator(); i.hasNext();)
            {
                Object key=i.next();
                Object oldObject=activeMap.get(key);

                if (oldObject==null)
                {
                    this.deletedObjects.put(key, referenceMap.get(key));
                }
            }

            // Re-copied so the next call diffs against the state just compared.
            referenceMap=(Map)com.soldarex.commerce.util.CloneHelper.clone((Object)activeMap);
        }
    }

    /**
     * Null until doSmartUpdate has run at least once.
     */
    public Map updatedObjects()
    {
        return updatedObjects;
    }

    public Map deletedObjects()
    {
        return deletedObjects;
    }

    public Map newObjects()
    {
        return newObjects;
    }
}
