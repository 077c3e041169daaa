package com.bea.portal.catalog.internal;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.catalog.PortletCatalog;
import com.bea.portal.catalog.PortletCatalogException;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.manager.internal.DeploymentManager;
import com.bea.portal.manager.internal.PortletPersistenceManager;
import com.bea.portal.model.PortletIdentifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The PortletCatalogBuilder is to build PortletCatalogs. This is one of the methods, that a third party can
 * create a catalog. The PortletCatalogBuilder creates PortletCatalogs and returns them.
 * The PortletCatalogBuilder is a singleton. This saves resources and provides a single access point
 * for create PortletCatalogs. When the PortletCatalogBuilder is asked to create a catalog, it accesses
 * the stored mappings and trims the unnecessary entries and creates a catalog which matches the ones passed
 * to the {@link #createCatalog(String,List)} method. As learned earlier, this builds the PortletCatalog so
 * as to include a snap shot of the passed portlet identifiers only.
 *
 * @see PortletCatalog
 *
 *
 */

public class PortletCatalogBuilder   
{
    ////////////////
    // Public Data
    ////////////////

    ////////////////////
    // Public Methods
    ////////////////////
    public static PortletCatalogBuilder getInstance()
    {
        return _catalogBuilder;
    }


    /////////////////////
    // Package-Scope Data
    ////////////////////

    ////////////////////
    // Protected Data
    ///////////////////////


    ///////////////////
    // Private Data
    ///////////////////

    private static final Debug DEBUG = Debug.getInstance(PortletCatalogBuilder.class);
    private static final PortalManagerExceptionTextFormatter textFormatter = new PortalManagerExceptionTextFormatter();
    // when this system property is true, the constructor skips the initialization.
    private static final String DONT_INITIALIZE = "com.bea.portal.catalog.internal.PortletCatalogBuilder.testing";
    
    private Map _masterUriTerminalObjectMap;
    /**
     * Built by inverting the master map, so every URI whose value is the same portlet name ends up
     * in one list.
     */
    private Map _masterReverseMap; // maps each portlet name to the list of its URIs.
    /**
     * Timestamp handed to hasMapChanged; it starts at 0 so the first refresh loads the entries.
     */
    private long _lastAccessed = 0L;

    
    private PortletCatalog _masterCatalog;
    
    /**
     * Created during class loading, which runs the constructor, so the persistence manager is
     * contacted then unless the testing property is true.
     */
    private static final PortletCatalogBuilder _catalogBuilder = new PortletCatalogBuilder();
    
    // presistenceManager
    private PortletPersistenceManager _persistenceManager;
    ///////////////////////////
    // Constructor
    ///////////////////////////
    private PortletCatalogBuilder()
    {
        // create the first map.
        if (!Boolean.getBoolean(DONT_INITIALIZE))
            {   
            _persistenceManager = DeploymentManager.getPortletPersistenceManager();
            refreshMasterUriMaps();
            if (DEBUG.ON) {
              DEBUG.out("PortletCatalogBuilder initialized, the initial master URI entry map is displayed below");
              displayUriMap();
            }
            }
    }
        
    
    ////////////////////////////
    // Package-Scope Methods
    ////////////////////////////

    ///////////////////////////
    // Protected Methods
    ///////////////////////////

    /////////////////////////
    // Private Methods
    /////////////////////////
    
    private synchronized void refreshMasterUriMaps()
    {
        boolean hasMasterUriChanged = false;
    
        if (null != _persistenceManager)
        {
            hasMasterUriChanged = _persistenceManager.hasMapChanged(_lastAccessed);
            
            if (hasMasterUriChanged)
            {
                _masterUriTerminalObjectMap = _persistenceManager.getUriEntries();
                // The time is taken after the entries are read, so changes made between the read
                // and this point might be missed by the next check.
                _lastAccessed = System.currentTimeMillis();
                // An empty map (every portlet removed) maps no portlet and makes no catalog, as
                // before the first portlet was deployed.
                boolean hasEntries = !_masterUriTerminalObjectMap.isEmpty();
                _masterReverseMap = hasEntries ? createReverseMap(_masterUriTerminalObjectMap) : new HashMap();
                _masterCatalog = hasEntries ? new UriPortletCatalogImpl
                ("master.portlet.catalog", _masterUriTerminalObjectMap) : null;
                
                if (DEBUG.ON) {
                DEBUG.out("The URI entry map hasChanged, creating _masterCatalog with the latest URI entries");
                DEBUG.out("The last time the master URI entry map accessed is ===>"+_lastAccessed);
                DEBUG.out("The latest URI entries are =============>");
                displayUriMap();
                }
            }
        }
    }
    
    
    
 
    private synchronized void displayUriMap()
    {
        if(DEBUG.ON)
            {
        DEBUG.out("******* START displaying the master URI entry map ********");
        Set entries = _masterUriTerminalObjectMap.entrySet();
        Map.Entry entry = null;
        for (Iterator i = entries.iterator(); i.hasNext();)
            {
            entry = (Map.Entry)i.next();
            DEBUG.out("The key   == > "+entry.getKey());
            DEBUG.out("The value == > "+entry.getValue());
            }
        DEBUG.out("******* END of the master URI entry map display **********");
            }
    
    }
    
        
    private static Map createReverseMap(Map map)
    {
        if ( null == map  || map.isEmpty() )
        {
            throw new IllegalArgumentException(textFormatter.IllegalMasterUriMap());
        }
        
        Map reverseMap = new HashMap();
        
        Set entries = map.entrySet();
        
        Map.Entry entry = null;
        
        for(Iterator iter = entries.iterator(); iter.hasNext();)
        {
            entry = (Map.Entry) iter.next();
            
            Object key = entry.getKey();
            Object value = entry.getValue();
            
            // Values are used as keys, so several URIs mapped to the same name are grouped; for
            // example {a->P, b->P} gives {P->[a, b]}.
            if (reverseMap.containsKey(value))
            {
                List list =(List) reverseMap.get(value);
                list.add(key);
            }
            else
            {
                List list = new ArrayList();
                list.add(key);
                reverseMap.put(value,list);
            }
        }
        
        return reverseMap;
    }
    
    public PortletCatalog createCatalog(String catalogName, List portletIdentifiers)
        throws PortletCatalogException
    {
    
        if( null == portletIdentifiers || portletIdentifiers.isEmpty() )
        {
            throw new IllegalArgumentException(textFormatter.IllegalListOfPortletIdentifiers());
        }
        
        // First get the uri to portlet name map for the given portlet identifiers,
        // then replace each portlet name with its portlet identifier.
        
        Map userUriEntries = getUserUris(portletIdentifiers);
        
        // Happens when none of the given names has a URI in the master map.
        if ( userUriEntries.isEmpty() )
        {
            throw new IllegalArgumentException(textFormatter.PortletIdentifiersNotFound());
        }
        
        // The values of the map are changed in place, from names to the caller's identifier
        // objects.
        replaceValues(userUriEntries,portletIdentifiers);
        
        // create a Catalog.
        
        return new UriPortletCatalogImpl(catalogName, userUriEntries);
        
    }
    
        private Map getUserUris(List portletIdentifiers)
        {
            // 1. get the portlet names.
            String[] portletNames = getPortletNames(portletIdentifiers);
            // 2. Now we have the list of portlet names, we now have to make a new map
            //    for these names.
            refreshMasterUriMaps();
            Map userUris = getFilteredMap(_masterReverseMap, portletNames);
            
            return userUris;
        }
        
           private static String[] getPortletNames (List portletIdentifiers )
           {
        
           if (null == portletIdentifiers || portletIdentifiers.isEmpty())
           {
            throw new IllegalArgumentException(textFormatter.IllegalListOfPortletIdentifiers());
           }
        
           int size = portletIdentifiers.size();
           String[] portletNames = new String[size];
           for ( int i = 0 ; i < size ; i++)
           {
            PortletIdentifier portletIdentifier = (PortletIdentifier) portletIdentifiers.get(i);
            portletNames[i] = portletIdentifier.getName();
           }
            return portletNames;
           }
              
             private static Map getFilteredMap( Map reverseMap, String[] portletNames)
             {
        
             Map filteredMap = new HashMap();
        
             for ( int i = 0 ; i < portletNames.length;i++)
             {
             // get the uris and store them in filteredMap.
             List list = (List) reverseMap.get(portletNames[i]);
                    if (null != list)
                    {
                    for (Iterator iter = list.iterator(); iter.hasNext();)
                        {
                    Object o = iter.next();
                    // now set the returned uri with portlet name.
                    filteredMap.put(o,portletNames[i]);
                        }
                }
             }
        
            return filteredMap;
          }
        
        private static void replaceValues(Map userUriMap, List values)
        {
        
            Set entries = userUriMap.entrySet();
            // for each entry in the map and for each value in the list match the portlet name and
            // replace the portlet name with the PortletIdentifier object
        
            Map.Entry entry = null;
        
            Iterator i = entries.iterator();
            
            int length = values.size();
        
            while(i.hasNext())
            {
                entry = (Map.Entry) i.next();
                // get the value for this entry
                String portletName = (String) entry.getValue();
                // compare this with each entry and construct the new pair
                for ( int j = 0 ; j < length ; j++)
                {
                    Object value = values.get(j);
                    String name = ((PortletIdentifier)value).getName();
                    // The first identifier with a matching name wins; identifiers with the same
                    // name later in the list are never used.
                    if ( name.equals(portletName))
                    {
                        // we got a match! Replace here.
                        entry.setValue(value);
                        // exit the loop
                        break;
                    }
                }
            }
            
        }
                
    public PortletCatalog getMasterCatalog()
    {
        // Can still return null if no persistence manager exists, since setMasterUriEntries does
        // not build a catalog, or if no portlet is deployed.
        refreshMasterUriMaps();
        return _masterCatalog;
    }

    public synchronized void setMasterUriEntries(Map entries)
    {
        // Updates only the two maps; the master catalog is left as it was, and an empty or null
        // map throws when the reverse map is built.
        _masterUriTerminalObjectMap = entries;
        _masterReverseMap = createReverseMap(_masterUriTerminalObjectMap);
    }
}
