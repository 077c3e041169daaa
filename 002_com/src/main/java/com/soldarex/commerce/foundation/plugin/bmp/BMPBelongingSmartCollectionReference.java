/*
 * Tracks a lazily loaded collection of items belonging to a container and sorts the changes since
 * the last baseline into new, updated and deleted sets. The first call to cursor, getCollection or
 * setCollection runs the subclass's doQuery. It then records each item in referenceMap under its
 * subclass-supplied primary key. doSmartUpdate compares the current activeCollection against that
 * map and makes the current state the new baseline. Items whose key is null are always treated as
 * new, and the three result collections stay null until doSmartUpdate has run.
 */
package com.soldarex.commerce.foundation.plugin.bmp;

import com.soldarex.commerce.bridge.bmp.BMPException;
import com.soldarex.commerce.foundation.SmartCollectionReference;
import com.soldarex.commerce.foundation.exception.SystemException;
import com.soldarex.commerce.util.JDBCFieldsHelper;
import com.soldarex.commerce.util.Logger;

import java.io.Serializable;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 *
 * This is a ADT for keeping track of a smart collection of belongings.
 */
public abstract class BMPBelongingSmartCollectionReference implements SmartCollectionReference, Serializable
{
    private Object container;

    private String attributeIdentifier;

    /**
     * Transient like the other cache fields, so a deserialized instance starts empty and queries
     * again on first access.
     */
    private transient Collection activeCollection;

    /**
     * Maps each non-null primary key to the very item object taken from activeCollection, not a
     * copy of it.
     */
    private transient Map referenceMap;

    public BMPBelongingSmartCollectionReference(String attributeIdentifier, Object container)
    {
        this.container=container;
        this.attributeIdentifier=attributeIdentifier;
    }

    public abstract Collection doQuery(String attributeIdentifier, Object container) throws BMPException;

    protected abstract Object getPrimaryKey(Object target);

    /**
     * Loads the collection lazily and fills the reference map, so a later doSmartUpdate has a
     * baseline to diff against.
     */
    public java.util.Iterator cursor()
    {
        try
        {
            if (activeCollection==null)
            {
                activeCollection=doQuery(attributeIdentifier, container);
                fillReferenceMap();
            }

            return activeCollection.iterator();
        }
        catch(BMPException e)
        {
            // Query failures are logged and rethrown as the unchecked SystemException, since
            // neither cursor nor getCollection declares a checked exception.
            Logger.getInstance().log(
                                    203,
                                    e.getMessage(),
                                    e);

            throw new SystemException("foundation", "unrecoverableException");
        }
    }

    public Collection getCollection()
    {
        try
        {
            if (activeCollection==null)
            {
                activeCollection=doQuery(attributeIdentifier, container);
                fillReferenceMap();
            }

            return activeCollection;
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

    public void setCollection(Collection aCollection)
    {
        // Loads the stored collection first so referenceMap holds the baseline, and the
        // replacement is later diffed against it; without this call doSmartUpdate would have no
        // baseline to compare with.
        getCollection();
        activeCollection=aCollection;
    }

    private transient Collection updatedObjects=null;

    private transient Collection deletedObjects=null;

    private transient Collection newObjects=null;

    public void fillReferenceMap()
    {
        // Rebuilt from scratch on each call. Items with a null key are left out, which is why
        // doSmartUpdate reports them as new, and if two items share a key the later one wins.
        referenceMap=new Hashtable();

        for(Iterator i=activeCollection.iterator(); i.hasNext();)
        {
            Object item=i.next();
            Object key=getPrimaryKey(item);

            if (key!=null)
            {
                referenceMap.put(key, item);
            }
        }
    }

    public void doSmartUpdate()
    {
        // Fresh result collections on every call; if nothing was ever loaded they stay empty.
        this.updatedObjects=new Vector();
        this.deletedObjects=new Vector();
        this.newObjects=new Vector();

        if (activeCollection!=null)
        {
            //Fill a reverse mapped hashtable with the currects settings.
            Hashtable activeMap=new Hashtable();
            for(Iterator i=activeCollection.iterator(); i.hasNext();)
            {
                Object item=i.next();
                Object key=getPrimaryKey(item);

                if (key==null)
                {
                    this.newObjects.add(item);
                    continue;
                }

                activeMap.put(key, item);
            }

            // Example: the baseline has keys {1,2}, and the current collection holds a changed
            // item 1, an item 3 and one item with a null key. Item 1 goes to updatedObjects, item
            // 3 and the keyless item go to newObjects, and item 2 lands in deletedObjects in the
            // next loop.
            for(Iterator i=activeMap.keySet().iterator(); i.hasNext();)
            {
                Object key=i.next();
                Object oldObject=this.referenceMap.get(key);
                Object newObject=activeMap.get(key);

                if (oldObject==null)
                {
                    // The contains check, which uses equals, keeps an item already gathered as
                    // keyless from being listed twice.
                    if (!this.newObjects.contains(newObject))
                    {
                        this.newObjects.add(newObject);
                    }
                }
                else if (!newObject.equals(oldObject))
                {
					// The __sequenceNumber value is copied from the baseline object onto the
					// current one through JDBCFieldsHelper, for changed and unchanged items alike.
					Long __sequenceNumber=(Long)com.soldarex.commerce.util.JDBCFieldsHelper.getValue(oldObject, "__sequenceNumber");
					com.soldarex.commerce.util.JDBCFieldsHelper.setValue(newObject, "__sequenceNumber", __sequenceNumber);
                    this.updatedObjects.add(newObject);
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
                    this.deletedObjects.add(this.referenceMap.get(key));
                }
            }

            // The current state becomes the baseline, so a repeat call with no edits reports only
            // the keyless items, again as new.
            fillReferenceMap();
        }
    }

    /**
     * Null until doSmartUpdate has run at least once.
     */
    public Collection updatedObjects()
    {
        return updatedObjects;
    }

    public Collection deletedObjects()
    {
        return deletedObjects;
    }

    public Collection newObjects()
    {
        return newObjects;
    }
}
