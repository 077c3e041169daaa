/*
 * Routes persistence work for entities, belongings and sessions to the PersistenceHelperPlugin
 * that the owner object supplies. When the owner has no plugin, it falls back to a fixed default.
 * Each static method reads the plugin from its EntityImpl, BelongingImpl or SessionImpl argument
 * on every call, so one helper serves owners that have different plugins or none at all. Without a
 * plugin, cache synchronisation and relational binding hand back the passed instance unchanged.
 * Without a plugin, the reference factories build the nested Default classes, which hold an EJB
 * object by handle, a Hashtable or a Vector. The class itself keeps no static state.
 */
package com.soldarex.commerce.util;

import com.soldarex.commerce.axiom.util.ToolkitConstants;
import com.soldarex.commerce.foundation.Belonging;
import com.soldarex.commerce.foundation.BelongingImpl;
import com.soldarex.commerce.foundation.EntityImpl;
import com.soldarex.commerce.foundation.SessionImpl;
import com.soldarex.commerce.foundation.SmartCollectionReference;
import com.soldarex.commerce.foundation.SmartEntityReference;
import com.soldarex.commerce.foundation.SmartMapReference;
import com.soldarex.commerce.foundation.exception.SystemException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.ejb.EJBObject;
import javax.ejb.Handle;

public final class PersistenceHelper {
    // Calls the plugin. This call returns "sourceInstance" by default.
    public static final Belonging synchronizeWithCache(String attributeIdentifier, Belonging sourceInstance, EntityImpl ei) {
        // The plugin is fetched from ei on each call and never kept here, so ei must be non-null
        // because the lookup is a method call on it.
        PersistenceHelperPlugin plugin = ei.getPersistenceHelperPlugin();
        // With no plugin configured, the source instance passes straight through and cache
        // synchronisation does nothing for this owner.
        if (plugin == null) {
            return sourceInstance;
        }
        return plugin.synchronizeWithCache(attributeIdentifier, sourceInstance, ei);
    }

    /**
     * Java picks among these synchronizeWithCache overloads by the compile-time type of
     * sourceInstance. A Belonging held in an Object variable therefore lands here and reaches the
     * plugin's Object method, not its Belonging one.
     */
    public static final Object synchronizeWithCache(String attributeIdentifier, Object sourceInstance, EntityImpl ei) {
        PersistenceHelperPlugin plugin = ei.getPersistenceHelperPlugin();
        if (plugin == null) {
            return sourceInstance;
        }
        return plugin.synchronizeWithCache(attributeIdentifier, sourceInstance, ei);
    }

    /**
     * The Collection and Map overloads exist only in the attribute-identifier form. Without a
     * plugin, the caller gets back the very same collection object it passed.
     */
    public static final Collection synchronizeWithCache(String attributeIdentifier, Collection sourceInstance, EntityImpl ei) {
        PersistenceHelperPlugin plugin = ei.getPersistenceHelperPlugin();
        if (plugin == null) {
            return sourceInstance;
        }
        return plugin.synchronizeWithCache(attributeIdentifier, sourceInstance, ei);
    }

    public static final Map synchronizeWithCache(String attributeIdentifier, Map sourceInstance, EntityImpl ei) {
        PersistenceHelperPlugin plugin = ei.getPersistenceHelperPlugin();
        if (plugin == null) {
            return sourceInstance;
        }
        return plugin.synchronizeWithCache(attributeIdentifier, sourceInstance, ei);
    }

    /**
     * The forms without attributeIdentifier work on a single value rather than a named attribute
     * and forward to the plugin's two-argument methods.
     */
    public static final Belonging synchronizeWithCache(Belonging sourceInstance, EntityImpl ei) {
        PersistenceHelperPlugin plugin = ei.getPersistenceHelperPlugin();
        if (plugin == null) {
            return sourceInstance;
        }
        return plugin.synchronizeWithCache(sourceInstance, ei);
    }

    public static final Object synchronizeWithCache(Object sourceInstance, EntityImpl ei) {
        PersistenceHelperPlugin plugin = ei.getPersistenceHelperPlugin();
        if (plugin == null) {
            return sourceInstance;
        }
        return plugin.synchronizeWithCache(sourceInstance, ei);
    }

    /**
     * Binds a remote instance to an attribute of an EntityImpl owner. The plugin may return a
     * different object from the one passed, and that return value is what this method hands back;
     * without a plugin the remote instance comes back as is.
     */
    public static Belonging doRelationalBinding(String attributeIdentifier, Belonging remoteInstance, EntityImpl ei) {
        PersistenceHelperPlugin plugin = ei.getPersistenceHelperPlugin();
        if (plugin == null) {
            return remoteInstance;
        }
        return plugin.doRelationalBinding(attributeIdentifier, remoteInstance, ei);
    }

    public static Object doRelationalBinding(String attributeIdentifier, Object remoteInstance, EntityImpl ei) {
        PersistenceHelperPlugin plugin = ei.getPersistenceHelperPlugin();
        if (plugin == null) {
            return remoteInstance;
        }
        return plugin.doRelationalBinding(attributeIdentifier, remoteInstance, ei);
    }

    /**
     * In the EJBObject form the plugin method is void, so this helper returns remoteInstance in
     * both branches, with or without a plugin.
     */
    public static EJBObject doRelationalBinding(String attributeIdentifier, EJBObject remoteInstance, EntityImpl ei) {
        PersistenceHelperPlugin plugin = ei.getPersistenceHelperPlugin();
        if (plugin == null) {
            return remoteInstance;
        }
        plugin.doRelationalBinding(attributeIdentifier, remoteInstance, ei);
        // The plugin call has no result; the instance itself is returned.
        return remoteInstance;
    }

    /**
     * The map-key variants pass mapKey to the plugin untouched. The helper never reads the key
     * itself, so it places no rule on null or duplicate keys.
     */
    public static Belonging doRelationalBindingWithMapKey(String attributeIdentifier, Belonging remoteInstance, Object mapKey, EntityImpl ei) {
        PersistenceHelperPlugin plugin = ei.getPersistenceHelperPlugin();
        if (plugin == null) {
            return remoteInstance;
        }
        return plugin.doRelationalBindingWithMapKey(attributeIdentifier, remoteInstance, mapKey, ei);
    }

    public static Object doRelationalBindingWithMapKey(String attributeIdentifier, Object remoteInstance, Object mapKey, EntityImpl ei) {
        PersistenceHelperPlugin plugin = ei.getPersistenceHelperPlugin();
        if (plugin == null) {
            return remoteInstance;
        }
        return plugin.doRelationalBindingWithMapKey(attributeIdentifier, remoteInstance, mapKey, ei);
    }

    public static EJBObject doRelationalBindingWithMapKey(String attributeIdentifier, EJBObject remoteInstance, Object mapKey, EntityImpl ei) {
        PersistenceHelperPlugin plugin = ei.getPersistenceHelperPlugin();
        if (plugin == null) {
            return remoteInstance;
        }
        plugin.doRelationalBindingWithMapKey(attributeIdentifier, remoteInstance, mapKey, ei);
        // The plugin call has no result; the instance itself is returned.
        return remoteInstance;
    }

    /**
     * From here on the owner is a BelongingImpl, and the plugin is read from bi instead of an
     * EntityImpl. The helper forwards remoteOwner without using it.
     */
    public static Belonging doRelationalBinding(String attributeIdentifier, Belonging remoteInstance, EJBObject remoteOwner, BelongingImpl bi) {
        PersistenceHelperPlugin plugin = bi.getPersistenceHelperPlugin();
        if (plugin == null) {
            return remoteInstance;
        }
        return plugin.doRelationalBinding(attributeIdentifier, remoteInstance, remoteOwner, bi);
    }

    public static Object doRelationalBinding(String attributeIdentifier, Object remoteInstance, EJBObject remoteOwner, BelongingImpl bi) {
        PersistenceHelperPlugin plugin = bi.getPersistenceHelperPlugin();
        if (plugin == null) {
            return remoteInstance;
        }
        return plugin.doRelationalBinding(attributeIdentifier, remoteInstance, remoteOwner, bi);
    }

    public static EJBObject doRelationalBinding(String attributeIdentifier, EJBObject remoteInstance, EJBObject remoteOwner, BelongingImpl bi) {
        PersistenceHelperPlugin plugin = bi.getPersistenceHelperPlugin();
        if (plugin == null) {
            return remoteInstance;
        }
        plugin.doRelationalBinding(attributeIdentifier, remoteInstance, remoteOwner, bi);
        // The plugin call has no result; the instance itself is returned.
        return remoteInstance;
    }

    /**
     * Combines a map key with a BelongingImpl owner; without a plugin, neither mapKey nor
     * remoteOwner is used.
     */
    public static Belonging doRelationalBindingWithMapKey(String attributeIdentifier, Belonging remoteInstance, Object mapKey, EJBObject remoteOwner, BelongingImpl bi) {
        PersistenceHelperPlugin plugin = bi.getPersistenceHelperPlugin();
        if (plugin == null) {
            return remoteInstance;
        }
        return plugin.doRelationalBindingWithMapKey(attributeIdentifier, remoteInstance, mapKey, remoteOwner, bi);
    }

    public static Object doRelationalBindingWithMapKey(String attributeIdentifier, Object remoteInstance, Object mapKey, EJBObject remoteOwner, BelongingImpl bi) {
        PersistenceHelperPlugin plugin = bi.getPersistenceHelperPlugin();
        if (plugin == null) {
            return remoteInstance;
        }
        return plugin.doRelationalBindingWithMapKey(attributeIdentifier, remoteInstance, mapKey, remoteOwner, bi);
    }

    public static EJBObject doRelationalBindingWithMapKey(String attributeIdentifier, EJBObject remoteInstance, Object mapKey, EJBObject remoteOwner, BelongingImpl bi) {
        PersistenceHelperPlugin plugin = bi.getPersistenceHelperPlugin();
        if (plugin == null) {
            return remoteInstance;
        }
        plugin.doRelationalBindingWithMapKey(attributeIdentifier, remoteInstance, mapKey, remoteOwner, bi);
        // The plugin call has no result; the instance itself is returned.
        return remoteInstance;
    }

    /**
     * The default implementation of SmartEntityReference.
     * It keeps the EJBObject in memory, together with its serializable handle.
     */
    public static class DefaultSmartEntityReference implements SmartEntityReference, Serializable {
        /**
         * Transient, so Java serialization drops it; after deserialization it is null until
         * getEJBObject rebuilds it from ejbHandle.
         */
        private transient EJBObject ejbObject;
        /**
         * The handle is what survives serialization, and it is refreshed whenever a non-null
         * EJBObject is set.
         */
        private Handle ejbHandle;
        /**
         * Builds an empty reference: getEJBObject returns null until setEJBObject receives a
         * non-null object.
         */
        protected DefaultSmartEntityReference() {
            ejbObject = null;
            ejbHandle = null;
        }
        protected DefaultSmartEntityReference(EJBObject ejbObject) {
            setEJBObject(ejbObject);
        }
        /**
         * Setting null clears ejbObject but keeps any earlier handle, so a later getEJBObject
         * resolves that earlier handle again.
         */
        public void setEJBObject(EJBObject ejbObject) {
            try {
                this.ejbObject = ejbObject;
                // getHandle is a remote call. A RemoteException is logged and rethrown as an
                // unchecked SystemException, so callers never handle the checked exception.
                if (ejbObject != null) ejbHandle = ejbObject.getHandle();
            } catch (RemoteException re) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, re.getMessage(), re);
                throw new SystemException("foundation", "unrecoverableException");
            }
        }
        public EJBObject getEJBObject() {
            try {
                // The cached object is used when present. Otherwise the handle is resolved, and
                // the result is stored so later calls make no remote lookup.
                if (ejbObject != null) return ejbObject;
                if (ejbHandle != null) ejbObject = ejbHandle.getEJBObject();
                return ejbObject;
            } catch (RemoteException re) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, re.getMessage(), re);
                throw new SystemException("foundation", "unrecoverableException");
            }
        }
        /**
         * Always throws, because this default reference supplies no JNDI name.
         */
        public String getJNDIName() {
            throw new SystemException("foundation", "unimplemented");
        }
        /**
         * Orders by the string form of the primary keys, not by their natural order. For example,
         * keys 10 and 9 compare as "10" against "9", which gives a negative result, so 10 sorts
         * before 9. getEJBObject must yield a non-null object, and o must be non-null.
         */
        public int compareTo(EJBObject o) {
            try {
                Object o1 = getEJBObject().getPrimaryKey();
                Object o2 = o.getPrimaryKey();
                return o1.toString().compareTo(o2.toString());
            } catch (RemoteException re) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, re.getMessage(), re);
                throw new SystemException("util", "persistencehelper.homename.lookup.failure", null, re);
            }
        }
        /**
         * Delegates through the other reference's EJB object, which may first resolve that
         * reference's handle remotely.
         */
        public int compareTo(SmartEntityReference o) {
            return compareTo(o.getEJBObject());
        }
    }

    public static class DefaultSmartMapReference implements SmartMapReference, Serializable {
        /**
         * The backing store is a Hashtable, which rejects null keys and null values.
         */
        private Hashtable hashtable;
        public DefaultSmartMapReference() {
            hashtable = new Hashtable();
        }
        public Map getMap() { return hashtable; }
        /**
         * The map passed in must be a Hashtable or the cast throws ClassCastException. The same
         * object is stored, so changes made through either the caller's variable or this reference
         * are seen by both.
         */
        public void setMap(Map map) { hashtable = (Hashtable)map; }
        /**
         * The cursor walks the values only; keys cannot be reached through it.
         */
        public Iterator cursor() { return hashtable.values().iterator(); }
    }

    public static class DefaultSmartCollectionReference implements SmartCollectionReference, Serializable {
        private Vector vector;
        public DefaultSmartCollectionReference() {
            vector = new Vector();
        }
        public Collection getCollection() { return vector; }
        /**
         * Only a Vector is accepted; any other Collection fails the cast with ClassCastException,
         * and the object is stored rather than copied.
         */
        public void setCollection(Collection collection) { vector = (Vector)collection; }
        public Iterator cursor() { return vector.iterator(); }
    }


    // Factory methods
    public static SmartEntityReference createSmartEntityReference(String attributeIdentifier, SmartEntityReference inReference, EntityImpl ei) {
        // Without a plugin, inReference is ignored and a new, empty default reference is returned.
        // With a plugin, inReference is handed over and the plugin's result is returned directly.
        PersistenceHelperPlugin plugin = ei.getPersistenceHelperPlugin();
        if (plugin == null) {
            return new DefaultSmartEntityReference();
        }
        return plugin.createSmartEntityReference(attributeIdentifier, inReference, ei);
    }

    /**
     * Without a plugin, map references default to an empty Hashtable-backed reference.
     */
    public static SmartMapReference createSmartMapReference(String attributeIdentifier, SmartMapReference inReference, EntityImpl ei) {
        PersistenceHelperPlugin plugin = ei.getPersistenceHelperPlugin();
        if (plugin == null) {
            return new DefaultSmartMapReference();
        }
        return plugin.createSmartMapReference(attributeIdentifier, inReference, ei);
    }

    /**
     * Without a plugin, collection references default to an empty Vector-backed reference.
     */
    public static SmartCollectionReference createSmartCollectionReference(String attributeIdentifier, SmartCollectionReference inReference, EntityImpl ei) {
        PersistenceHelperPlugin plugin = ei.getPersistenceHelperPlugin();
        if (plugin == null) {
            return new DefaultSmartCollectionReference();
        }
        return plugin.createSmartCollectionReference(attributeIdentifier, inReference, ei);
    }

    /**
     * The session-owned variants mirror the entity ones but read the plugin from the SessionImpl.
     */
    public static SmartEntityReference createSmartEntityReference(String attributeIdentifier, SmartEntityReference inReference, SessionImpl si) {
        PersistenceHelperPlugin plugin = si.getPersistenceHelperPlugin();
        if (plugin == null) {
            return new DefaultSmartEntityReference();
        }
        return plugin.createSmartEntityReference(attributeIdentifier, inReference, si);
    }

    public static SmartMapReference createSmartMapReference(String attributeIdentifier, SmartMapReference inReference, SessionImpl si) {
        PersistenceHelperPlugin plugin = si.getPersistenceHelperPlugin();
        if (plugin == null) {
            return new DefaultSmartMapReference();
        }
        return plugin.createSmartMapReference(attributeIdentifier, inReference, si);
    }

    public static SmartCollectionReference createSmartCollectionReference(String attributeIdentifier, SmartCollectionReference inReference, SessionImpl si) {
        PersistenceHelperPlugin plugin = si.getPersistenceHelperPlugin();
        if (plugin == null) {
            return new DefaultSmartCollectionReference();
        }
        return plugin.createSmartCollectionReference(attributeIdentifier, inReference, si);
    }

    /**
     * The belonging-owned variants read the plugin from the BelongingImpl.
     */
    public static SmartEntityReference createSmartEntityReference(String attributeIdentifier, SmartEntityReference inReference, BelongingImpl bi) {
        PersistenceHelperPlugin plugin = bi.getPersistenceHelperPlugin();
        if (plugin == null) {
            return new DefaultSmartEntityReference();
        }
        return plugin.createSmartEntityReference(attributeIdentifier, inReference, bi);
    }

    public static SmartMapReference createSmartMapReference(String attributeIdentifier, SmartMapReference inReference, BelongingImpl bi) {
        PersistenceHelperPlugin plugin = bi.getPersistenceHelperPlugin();
        if (plugin == null) {
            return new DefaultSmartMapReference();
        }
        return plugin.createSmartMapReference(attributeIdentifier, inReference, bi);
    }

    public static SmartCollectionReference createSmartCollectionReference(String attributeIdentifier, SmartCollectionReference inReference, BelongingImpl bi) {
        PersistenceHelperPlugin plugin = bi.getPersistenceHelperPlugin();
        if (plugin == null) {
            return new DefaultSmartCollectionReference();
        }
        return plugin.createSmartCollectionReference(attributeIdentifier, inReference, bi);
    }

    /**
     * Builds a default reference without asking any plugin; it holds no EJB object until one is
     * set.
     */
    public static SmartEntityReference createDefaultSmartEntityReference()
    {
        return new DefaultSmartEntityReference();
    }

    /**
     * Stores ejbObject and fetches its handle at once, so a RemoteException here surfaces as a
     * SystemException.
     */
    public static SmartEntityReference createDefaultSmartEntityReference(EJBObject ejbObject)
    {
        return new DefaultSmartEntityReference(ejbObject);
    }
}
