/*
 * Declares the contract a pluggable persistence strategy must meet. PersistenceHelper forwards to
 * it whenever the owning EntityImpl, BelongingImpl or SessionImpl returns a non-null plugin. The
 * methods cover four jobs: cache synchronisation, binding a remote instance to an owner attribute
 * (with or without a map key), factories for smart entity, map and collection references, and
 * clearing bindings. Overloads are split by the static type of the value (Belonging, Object, Map,
 * Collection or EJBObject) and by the kind of owner, so an implementation must supply every
 * variant. The Belonging, Object, Map and Collection forms return the value the caller continues
 * with; the EJBObject forms return nothing.
 */
package com.soldarex.commerce.util;

import com.soldarex.commerce.foundation.Belonging;
import com.soldarex.commerce.foundation.BelongingImpl;
import com.soldarex.commerce.foundation.EntityImpl;
import com.soldarex.commerce.foundation.SessionImpl;
import com.soldarex.commerce.foundation.SmartCollectionReference;
import com.soldarex.commerce.foundation.SmartEntityReference;
import com.soldarex.commerce.foundation.SmartMapReference;

import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBObject;

public interface PersistenceHelperPlugin {
    //Belonging paramValues
    public Belonging synchronizeWithCache(String attributeIdentifier, Belonging sourceInstance, EntityImpl ei);
    public Belonging doRelationalBinding(String attributeIdentifier, Belonging remoteInstance, EntityImpl ei);
    public Belonging doRelationalBindingWithMapKey(String attributeIdentifier, Belonging remoteInstance, Object mapKey, EntityImpl ei);
    /**
     * The BelongingImpl variants also receive remoteOwner, which PersistenceHelper passes through
     * unchanged.
     */
    public Belonging doRelationalBinding(String attributeIdentifier, Belonging remoteInstance, EJBObject remoteOwner, BelongingImpl bi);
    public Belonging doRelationalBindingWithMapKey(String attributeIdentifier, Belonging remoteInstance, Object mapKey, EJBObject remoteOwner, BelongingImpl bi);

    //Object paramValues
    public Object synchronizeWithCache(String attributeIdentifier, Object sourceInstance, EntityImpl ei);
    /**
     * The Object forms receive any value whose compile-time type at the call site matched no more
     * specific overload.
     */
    public Object doRelationalBinding(String attributeIdentifier, Object remoteInstance, EntityImpl ei);
    public Object doRelationalBindingWithMapKey(String attributeIdentifier, Object remoteInstance, Object mapKey, EntityImpl ei);
    public Object doRelationalBinding(String attributeIdentifier, Object remoteInstance, EJBObject remoteOwner, BelongingImpl bi);
    public Object doRelationalBindingWithMapKey(String attributeIdentifier, Object remoteInstance, Object mapKey, EJBObject remoteOwner, BelongingImpl bi);

    //Map paramValues
    public Map synchronizeWithCache(String attributeIdentifier, Map sourceInstance, EntityImpl ei);
    
    //Collection paramValues    
    public Collection synchronizeWithCache(String attributeIdentifier, Collection sourceInstance, EntityImpl ei);
    
    //single value methods without attribute identifier - EntityImpl paramValues
    public Belonging synchronizeWithCache(Belonging sourceInstance, EntityImpl ei);    
    /**
     * These are the single-value forms without an attribute identifier, reached from
     * PersistenceHelper's two-argument synchronizeWithCache.
     */
    public Object synchronizeWithCache(Object sourceInstance, EntityImpl ei);
    
    //EJBObject paramValues
    public void doRelationalBinding(String attributeIdentifier, EJBObject remoteInstance, EntityImpl ei);
    /**
     * These methods are void, and PersistenceHelper returns the remoteInstance it passed in. Any
     * binding must therefore happen as a side effect on the objects given.
     */
    public void doRelationalBinding(String attributeIdentifier, EJBObject remoteInstance, EJBObject remoteOwner, BelongingImpl bi);
    public void doRelationalBindingWithMapKey(String attributeIdentifier, EJBObject remoteInstance, Object mapKey, EJBObject remoteOwner, BelongingImpl bi);
    public void doRelationalBindingWithMapKey(String attributeIdentifier, EJBObject remoteInstance, Object mapKey, EntityImpl ei);    
    
    /**
     * Each factory receives the existing reference for the attribute, and PersistenceHelper
     * returns whatever the factory produces. An owner with no plugin gets a fresh Default
     * reference instead.
     */
    public SmartEntityReference createSmartEntityReference(String attributeIdentifier, SmartEntityReference remoteInstance, EntityImpl ei);
    public SmartMapReference createSmartMapReference(String attributeIdentifier, SmartMapReference remoteInstance, EntityImpl ei);
    public SmartCollectionReference createSmartCollectionReference(String attributeIdentifier, SmartCollectionReference remoteInstance, EntityImpl ei);    
    /**
     * The session-owned factories are reached through the PersistenceHelper overloads that take a
     * SessionImpl.
     */
    public SmartEntityReference createSmartEntityReference(String attributeIdentifier, SmartEntityReference seReference, SessionImpl si);
    public SmartMapReference createSmartMapReference(String attributeIdentifier, SmartMapReference smReference, SessionImpl si);
    public SmartCollectionReference createSmartCollectionReference(String attributeIdentifier, SmartCollectionReference scReference, SessionImpl si);
    public SmartEntityReference createSmartEntityReference(String attributeIdentifier, SmartEntityReference seReference, BelongingImpl bi);
    public SmartMapReference createSmartMapReference(String attributeIdentifier, SmartMapReference smReference, BelongingImpl bi);
    public SmartCollectionReference createSmartCollectionReference(String attributeIdentifier, SmartCollectionReference scReference, BelongingImpl bi);
    
    //clearRelationalBinding() methods
    public void clearRelationalBinding(String attributeIdentifier, Collection collection, EntityImpl ei);
    /**
     * PersistenceHelper forwards to none of the clearRelationalBinding methods.
     */
    public void clearRelationalBinding(String attributeIdentifier, Map map, EntityImpl ei);
    public void clearRelationalBinding(String attributeIdentifier, Collection collection, Object mapKey, EntityImpl ei);    
    public void clearRelationalBinding(String attributeIdentifier, Map map, Object mapKey, EntityImpl ei);    
    public void clearRelationalBinding(String attributeIdentifier, Collection collection, BelongingImpl bi);
    public void clearRelationalBinding(String attributeIdentifier, Map map, BelongingImpl bi);
    public void clearRelationalBinding(String attributeIdentifier, Collection collection, Object mapKey, BelongingImpl bi);
    public void clearRelationalBinding(String attributeIdentifier, Map map, Object mapKey, BelongingImpl bi);        
}
