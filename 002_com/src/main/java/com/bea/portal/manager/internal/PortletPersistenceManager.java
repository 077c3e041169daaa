/*
 * Keeps parsed portlet templates in memory on top of the repository storage inherited from
 * MemoryPersistenceManager. After the superclass accepts a create or update, the item's XML is
 * checked with ParserBase.isComplete and, if complete, parsed by PortletParser; the template is
 * stored under its display name and forwarded to the portal manager when one is set. Creates and
 * removals also maintain a map from item URI to portlet name, stamped with a change time so
 * readers can poll hasMapChanged and snapshot getUriEntries.
 */
package com.bea.portal.manager.internal;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.PortalManagerLogger;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortletIdentifier;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The portlet persistence manager encapsulates persistence of Portlet data 
 * to the underling persistence store.
 * It uses a MemoryPersistenceManager for the persistent store.
 * @exclude
 */
public class PortletPersistenceManager extends MemoryPersistenceManager
{
    /**************************************************************************
     * Static Member Variables
     **************************************************************************/
    private static final PortalManagerLogger logger =
        new PortalManagerLogger();
    /**
     * Cached Class for the debug lookup; it is null during static initialization, so classForName
     * always supplies it.
     */
    static Class portletPersistenceManagerClass;
    private static final Debug debug =
    	Debug.getInstance(
    			portletPersistenceManagerClass
                == null
                ? (portletPersistenceManagerClass = 
                classForName("com.bea.portal.manager.internal.PortletPersistenceManager"))
                : portletPersistenceManagerClass);

    
    /**************************************************************************
     * Private/Protected Member Variables
     **************************************************************************/
    /**
     * A map of Portlets indexed by name
     */
    private HashMap _portlets = new HashMap();
    /**
     * Static, so the portal manager set through any instance is shared by every instance of this
     * class; while null, loaded portlets are kept only in _portlets.
     */
    private static PortalPersistenceManager _portalMgr = null;
    
    /**
     * Maps item URI to portlet name; every read and write of it holds its own monitor.
     */
    private Map _uriPortletNameMap = new HashMap();
    /**
     * Display name of the most recently parsed portlet; loadPortlet writes it and addCategoryEntry
     * reads it as the map value, so a URI is paired with the right name only when the parse runs
     * just before the entry is added.
     */
    private String _lastUpdatedPortletName;
    /**
     * Epoch milliseconds of the last URI map change; 0 until the first change.
     */
    private long _lastChanged;
    
    /**************************************************************************
     * Constructors
     **************************************************************************/
    public PortletPersistenceManager()
    {
        super();
    }
    /**************************************************************************
     * Public Methods
     **************************************************************************/
    /**
     * Sets the portal persistence manager for this Portlet persistence manager.
     *
     * @param portalMgr the portal persistence manager for this portlet manager
     */
    public void setPortalPersistenceManager(PortalPersistenceManager portalMgr)
    {
        _portalMgr = portalMgr;
    }
    /**
     * Gets a portlet as persisted using the portlet name and portal identifier
     *
     * @param name the portlet name
     * @param portalId the portal identifier for this portlet
     */
    public PortletImpl getPortlet(String name, PortalIdentifier portalId)
    {
        // Templates are keyed by the display name taken from the portlet-name element; an unknown
        // name is logged and gives null.
        PortletImpl template = (PortletImpl) _portlets.get(name);
        if (template == null)
        {
            PortalManagerLogger.portletNotFound(name);
            return null;
        }
        // Builds a fresh portlet with an identifier for this portal and name, passes it to the
        // template's copyAttributes and returns it, so the stored template object is never handed
        // out.
        PortletIdentifier identifier =
            InternalFactory.createPortletIdentifier(portalId, name);
        PortletImpl copy = InternalFactory.createPortlet(identifier);
        template.copyAttributes(copy);
        return copy;
    }
    public Result createDataItem(DataRepository repository, DataItem item)
        throws PersistenceException, DuplicateDataItemException
    {
        // Parsing happens only after the superclass has stored the item and returned OK; any other
        // result is returned unchanged with no parsing and no map entry.
        Result result = super.createDataItem(repository, item);
        if (result == Result.OK)
        {
            Reader reader = new StringReader(item.getData().toString());
            // updatePortlet builds a new StringReader from the same data, so this reader serves
            // only the completeness check and is closed afterwards.
            if (ParserBase.isComplete(reader, item.getSchemaUri())) 
            {
                // updatePortlet must run before addCategoryEntry because it sets
                // _lastUpdatedPortletName, the value recorded for this URI; an incomplete
                // definition stores no template and adds no URI entry.
                updatePortlet(item);
                synchronized (_uriPortletNameMap)
                {
                    String categoryUri = item.getUri();
                    addCategoryEntry(categoryUri);
                }
            }
            else
                PortalManagerLogger.incompleteDefinitionForPortlet(item.getUri());
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException ignore) { }
            }
        }
        return result;
    }

    private void updatePortlet(DataItem item)
    throws PersistenceException
    {
        Reader reader = new StringReader(item.getData().toString());
        String schemaUri = item.getSchemaUri();
        loadPortlet(reader, schemaUri);
    }
    
    /**
     * A definition PortletParser cannot read ends in an IllegalArgumentException from parse; by
     * then the superclass has already stored the item.
     */
    protected void loadPortlet(Reader reader, String schemaUri)
    throws PersistenceException
    {
        PortletParser pp = new PortletParser();
        PortletImpl pt = pp.parse(reader, schemaUri);
        _lastUpdatedPortletName = pt.getDisplayName();
        // A later definition with the same display name replaces the earlier template.
        _portlets.put(_lastUpdatedPortletName, pt);
        debug.out(
            new StringBuffer()
            .append("Loaded Portlet:")
            .append(pt.getDisplayName())
            .toString());
        if (_portalMgr != null) 
        {
            _portalMgr.updatePortlet(pt);
        }
    }
    public Result updateDataItem(DataRepository repository, DataItem item) 
    throws PersistenceException, DataItemNotFoundException
    {
        // Unlike createDataItem, a successful update reparses the portlet but leaves the URI map
        // and its change time as they were.
        Result result = super.updateDataItem(repository, item);
        if (result == Result.OK)
        {
            Reader reader = new StringReader(item.getData().toString());
            if (ParserBase.isComplete(reader, item.getSchemaUri())) 
            {
                updatePortlet(item);
            }
            else
                PortalManagerLogger.incompleteDefinitionForPortlet(item.getUri());
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException ignore) { }
            }
        }
        return result;
    }
    public Result removeDataItem(
        DataRepository repository, 
        DataItem item
    )
    throws PersistenceException, DataItemNotFoundException
    {
        // Only a successful removal drops the URI entry; the parsed template stays in _portlets
        // until clear.
        Result result = super.removeDataItem(repository, item);
        if (result != Result.OK)
            return result;
        synchronized (_uriPortletNameMap)
        {
            String categoryUri = item.getUri();
            removeCategoryEntry(categoryUri);
        }
        return Result.OK;
    }
    /**
     * Clears the repository, the loaded portlets and the uri entries
     */
    public Result clear(DataRepository repository)
    	throws PersistenceException
    {
        // The superclass clears its store first; only on OK are the templates and URI map emptied
        // and the change time stamped.
        Result result = super.clear(repository);
        if (result != Result.OK)
            return result;
        _portlets.clear();
        synchronized (_uriPortletNameMap)
        {
            clearCategoryEntries();
        }
        return Result.OK;
    }
    private Object addCategoryEntry(String uri)
    {
        // put returns the name previously mapped to the URI, or null, and the time is stamped even
        // when the same pair is written again.
        Object returnValue =
            _uriPortletNameMap.put(uri, _lastUpdatedPortletName);
        if (debug.ON)
        {
            debug.out("Added an entry ==>");
            debug.out("     key   ==>" + uri);
            debug.out("     value ==>" + _lastUpdatedPortletName);
        }
        setTime();
        return returnValue;
    }
    private Object removeCategoryEntry(String uri)
    {
        // Removing an unknown URI returns null but still stamps the change time, so pollers see a
        // change.
        Object returnValue =
            _uriPortletNameMap.remove(uri);
        if (debug.ON)
        {
            debug.out("Removed an entry ==>");
            debug.out("     key   ==>" + uri);
            debug.out("     value ==>" + returnValue);
        }
        setTime();
        return returnValue;
    }
    private void clearCategoryEntries()
    {
        _uriPortletNameMap.clear();
        if (debug.ON)
        {
            debug.out("Cleared the map of uris and portlet names");
        }
        setTime();
    }
    private void setTime()
    {
        // Called only from methods that hold the URI map's monitor, so the stamp is written under
        // that lock; hasMapChanged reads it without locking.
        _lastChanged = System.currentTimeMillis();
        if (debug.ON)
        {
            debug.out(
                new StringBuffer()
                .append("The map's last changed time in ")
                .append("milli-seconds is == >")
                .append(_lastChanged)
                .toString());
        }
    }
    public Map getUriEntries()
    {
        // Callers get a new HashMap copied under the lock, so later changes to the live map don't
        // show in it.
        Map newMap = null;
        synchronized (_uriPortletNameMap)
        {
            // snapshot copy of the uri to portlet name map
            newMap = new HashMap(_uriPortletNameMap);
        }
        return newMap;
    }
    public boolean hasMapChanged(long timeAccessed)
    {
        // Strictly less: for a change stamped at 1500, a caller that read at 1000 sees true and
        // one that read at 1500 sees false; before any change the stamp is 0, so any non-negative
        // time gives false.
        boolean hasChanged = (timeAccessed < _lastChanged);
        return hasChanged;
    }
    public boolean setLastUpdatedTime()
    {
        // Boolean.getBoolean reads the named system property, so the stamp moves and true is
        // returned only when that property is "true"; otherwise nothing changes and false is
        // returned.
        if (Boolean.getBoolean(
                "testing.com.bea.portal.manager.internal.PortletPersistenceManager"))
        {
            _lastChanged = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    // Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }        
}
