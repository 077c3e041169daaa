/*
 * Creates PersistenceHelperPlugin instances by class name and caches one instance per name in a
 * static map, so repeated calls with the same name return the same object. The map is created
 * lazily under a lock on this factory's Class object. Each lookup and insertion then locks the map
 * itself.
 */
package com.soldarex.commerce.util;

import java.util.HashMap;

public class PersistenceHelperPluginFactory {
    private static HashMap plugins = null;
    /**
     * Filled on first use by lookupClass and used only as a lock object.
     */
    static Class persistenceHelperPluginFactoryClass;

    /**
     * Turns the checked ClassNotFoundException into an error, so the lock expression in
     * createPlugin needs no checked handling.
     */
    static Class lookupClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static PersistenceHelperPlugin createPlugin(String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        PersistenceHelperPlugin thePlugin = null;
        if (plugins == null) {
            synchronized (persistenceHelperPluginFactoryClass == null ? persistenceHelperPluginFactoryClass = lookupClass("com.soldarex.commerce.util.PersistenceHelperPluginFactory") : persistenceHelperPluginFactoryClass) {
                if (plugins == null) {
                    plugins = new HashMap();
                }
            }
        } else {
            synchronized(plugins) {
                thePlugin = (PersistenceHelperPlugin)plugins.get(className);
            }
        }
        // The map is checked again inside the lock, so two threads missing the same name create
        // only one instance. The named class must implement the interface and have an accessible
        // no-argument constructor, or newInstance or the cast throws.
        if (thePlugin == null) {
            synchronized(plugins) {
                thePlugin = (PersistenceHelperPlugin)plugins.get(className);
                if (thePlugin == null) {
                    Class thePluginClass = Class.forName(className);
                    thePlugin = (PersistenceHelperPlugin)thePluginClass.newInstance();
                    plugins.put(className, thePlugin);
                }
            }
        }
        return thePlugin;
    }
}
