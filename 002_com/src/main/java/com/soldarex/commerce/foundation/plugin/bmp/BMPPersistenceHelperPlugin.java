/*
 * Implements the persistence helper plugin for bean-managed persistence: it binds relational
 * references to their owners, builds smart reference objects by reflection, and derives home
 * names. The synchronizeWithCache overloads hand back their target unchanged. The
 * doRelationalBinding overloads write a back-pointer (the owning entity's EJBObject or the owning
 * belonging) into a reference that has none, and the entity-owned ones also set the entity's
 * _isDirty flag. Each WithMapKey variant runs the matching binding first and then stores a map key
 * if none is set. The createSmart*Reference methods resolve a class name, first by naming
 * convention and then from configuration, and hand it to createSmartReference, which shares the
 * lazily filled static Class fields.
 */
package com.soldarex.commerce.foundation.plugin.bmp;

import com.soldarex.commerce.axiom.util.ToolkitConstants;
import com.soldarex.commerce.axiom.util.helper.CommercePropertiesHelper;
import com.soldarex.commerce.foundation.Belonging;
import com.soldarex.commerce.foundation.BelongingImpl;
import com.soldarex.commerce.foundation.EntityImpl;
import com.soldarex.commerce.foundation.RelationalReference;
import com.soldarex.commerce.foundation.RemoteRelationalReference;
import com.soldarex.commerce.foundation.SessionImpl;
import com.soldarex.commerce.foundation.SmartCollectionReference;
import com.soldarex.commerce.foundation.SmartEntityReference;
import com.soldarex.commerce.foundation.SmartMapReference;
import com.soldarex.commerce.foundation.exception.SystemException;
import com.soldarex.commerce.util.ClassHelper;
import com.soldarex.commerce.util.Logger;
import com.soldarex.commerce.util.PersistenceHelper;
import com.soldarex.commerce.util.PersistenceHelperPlugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBObject;
import javax.naming.NamingException;

/**
 * Holds no per-call state apart from the static Class caches at the end, which every
 * createSmartReference call reads and may fill.
 */
public class BMPPersistenceHelperPlugin implements PersistenceHelperPlugin {
    private String[] message = { "BMPPersistenceHelperPlugin", "synchronizeWithCache" };

    /**
     * Each synchronizeWithCache overload returns exactly the target it was given, so callers get
     * back the same reference they passed in.
     */
    public Object synchronizeWithCache(String attributeDequalifiedName, Object target, EntityImpl containingEntity) {
        return target;
    }

    public Belonging synchronizeWithCache(String attributeDequalifiedName, Belonging target, EntityImpl containingEntity) {
        return target;
    }

    public Collection synchronizeWithCache(String attributeDequalifiedName, Collection target, EntityImpl containingEntity) {
       return target;
    }

    public Map synchronizeWithCache(String attributeDequalifiedName, Map target, EntityImpl containingEntity) {
       return target;
    }
    
    public Belonging synchronizeWithCache(Belonging target, EntityImpl containingEntity) {
        return target;
    }    
    
    public Object synchronizeWithCache(Object target, EntityImpl containingEntity) {
        return target;
    }      

    /**
     * Binds a reference to the entity that owns it. The target must implement RelationalReference.
     * An existing owner is kept, so the first binding wins. The entity is marked dirty only when
     * the binding completes without an exception.
     */
    public Belonging doRelationalBinding(String attributeDequalifiedName, Belonging target, EntityImpl containingEntity) {

        try {
            // A target of any other type throws ClassCastException here, and the next catch lets
            // it escape unwrapped.
            RelationalReference ref = (RelationalReference) target;
            if (ref.get__containingEntity() == null) {
                // The back-pointer is the entity's EJBObject taken from its entity context, not
                // the EntityImpl itself.
                ref.set__containingEntity(containingEntity.getEntityContext().getEJBObject());
            }
        } catch (ClassCastException e) {
            // Rethrowing here keeps ClassCastException out of the generic catch below, which would
            // otherwise turn it into an Error.
            throw e;
        } catch (Exception e) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
            // The Error carries only the message text; the original exception and its stack trace
            // survive only in the log entry written just before.
            throw new java.lang.Error(e.getMessage());
        }

        // Set even when the reference already had an owner and nothing was written, so a repeated
        // bind still marks the entity for storing.
        containingEntity._isDirty = true;

        return target;
    }

    /**
     * Same flow as the Belonging overload. A target that is not a RelationalReference fails at the
     * cast with ClassCastException.
     */
    public Object doRelationalBinding(String attributeDequalifiedName, Object target, EntityImpl containingEntity) {

        try {
            RelationalReference ref = (RelationalReference) target;
            if (ref.get__containingEntity() == null) {
                ref.set__containingEntity(containingEntity.getEntityContext().getEJBObject());
            }
        } catch (ClassCastException e) {
            throw e;
        } catch (Exception e) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
            throw new java.lang.Error(e.getMessage());
        }

        containingEntity._isDirty = true;

        return target;
    }

    /**
     * Remote variant: the EJBObject target must also implement RemoteRelationalReference. Any
     * checked exception from the getter or setter goes through the generic catch and becomes an
     * Error.
     */
    public void doRelationalBinding(String attributeDequalifiedName, EJBObject target, EntityImpl containingEntity) {

        try {
            RemoteRelationalReference ref = (RemoteRelationalReference) target;
            if (ref.get__containingEntity() == null) {
                ref.set__containingEntity(containingEntity.getEntityContext().getEJBObject());
            }
        } catch (ClassCastException e) {
            throw e;            
        } catch (Exception e) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
            throw new java.lang.Error(e.getMessage());
        }

        containingEntity._isDirty = true;
    }

    /**
     * Binds the owner first and then records the map key. If the inner call fails, no map key is
     * set.
     */
    public Belonging doRelationalBindingWithMapKey(String attributeDequalifiedName, Belonging target, Object mapKey,
            EntityImpl containingEntity) {

        try {
            // Errors thrown by this call are not Exceptions, so they pass the catch clauses below
            // unchanged, and its ClassCastException is rethrown as is.
            doRelationalBinding(attributeDequalifiedName, target, containingEntity);
            RelationalReference ref = (RelationalReference) target;
            // An existing key is kept. For example, a reference already keyed "a" and bound again
            // with "b" stays keyed "a".
            if (ref.get__mapKey() == null) {
                ref.set__mapKey(mapKey);
            }
        } catch (ClassCastException e) {
            throw e;
        } catch (Exception e) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
            throw new java.lang.Error(e.getMessage());
        }

        // The inner binding call has already set the flag; setting it again leaves it true.
        containingEntity._isDirty = true;

        return target;
    }

    public Object doRelationalBindingWithMapKey(String attributeDequalifiedName, Object target, Object mapKey,
            EntityImpl containingEntity) {

        try {
            doRelationalBinding(attributeDequalifiedName, target, containingEntity);
            RelationalReference ref = (RelationalReference) target;
            if (ref.get__mapKey() == null) {
                ref.set__mapKey(mapKey);
            }
        } catch (ClassCastException e) {
            throw e;            
        } catch (Exception e) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
            throw new java.lang.Error(e.getMessage());
        }

        containingEntity._isDirty = true;

        return target;
    }    

    /**
     * Remote counterpart of the map-key binding, in the same order: owner first, then the key only
     * if it is still null.
     */
    public void doRelationalBindingWithMapKey(String attributeDequalifiedName, EJBObject target, Object mapKey,
            EntityImpl containingEntity) {

        try {
            doRelationalBinding(attributeDequalifiedName, target, containingEntity);

            RemoteRelationalReference ref = (RemoteRelationalReference) target;
            if (ref.get__mapKey() == null) {
                ref.set__mapKey(mapKey);
            }
        } catch (ClassCastException e) {
            throw e;            
        } catch (Exception e) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
            throw new java.lang.Error(e.getMessage());
        }

        containingEntity._isDirty = true;
    }

    /**
     * Belonging-owned variant: it stores the BelongingImpl itself as the owner, does not read
     * localRoot, and touches no dirty flag.
     */
    public Belonging doRelationalBinding(String attributeDequalifiedName, Belonging target, EJBObject localRoot,
            BelongingImpl containingBelonging) {

        try {
            RelationalReference ref = (RelationalReference) target;
            // Only an unowned reference is bound, so a reference moved between belongings keeps
            // its first owner.
            if (ref.get__containingBelonging() == null) {
                ref.set__containingBelonging(containingBelonging);
            }
        } catch (ClassCastException e) {
            throw e;            
        } catch (Exception e) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
            throw new java.lang.Error(e.getMessage());
        }

        return target;

    }

    /**
     * Returns the target as given, with no cast and no binding, so any object is accepted here.
     */
    public Object doRelationalBinding(String attributeDequalifiedName, Object target, EJBObject localRoot,
            BelongingImpl containingBelonging) {

        return target;
    }

    /**
     * Remote belonging variant: the EJBObject must implement RemoteRelationalReference, and the
     * belonging is stored only when no owner is set.
     */
    public void doRelationalBinding(String attributeDequalifiedName, EJBObject target, EJBObject localRoot,
            BelongingImpl containingBelonging) {

        try {
            RemoteRelationalReference ref = (RemoteRelationalReference) target;
            if (ref.get__containingBelonging() == null) {
                ref.set__containingBelonging(containingBelonging);
            }            
        } catch (ClassCastException e) {
            throw e;            
        } catch (Exception e) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
            throw new java.lang.Error(e.getMessage());
        }
    }

    /**
     * Binds to the belonging and then sets the map key if none is set. Unlike the entity-owned
     * variants, no dirty flag is set.
     */
    public Belonging doRelationalBindingWithMapKey(String attributeDequalifiedName, Belonging target, Object mapKey,
            EJBObject localRoot, BelongingImpl containingBelonging) {

        try {
            doRelationalBinding(attributeDequalifiedName, target, localRoot, containingBelonging);
            RelationalReference ref = (RelationalReference) target;
            if (ref.get__mapKey() == null) {
                ref.set__mapKey(mapKey);
            }
        } catch (ClassCastException e) {
            throw e;            
        } catch (Exception e) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
            throw new java.lang.Error(e.getMessage());
        }
        return target;

    }

    public Object doRelationalBindingWithMapKey(String attributeDequalifiedName, Object target, Object mapKey,
            EJBObject localRoot, BelongingImpl containingBelonging) {

        try {
            // The called overload does nothing for Object targets, so the cast below is the first
            // type check. A target that is not a RelationalReference fails there with
            // ClassCastException.
            doRelationalBinding(attributeDequalifiedName, target, localRoot, containingBelonging);
            RelationalReference ref = (RelationalReference) target;
            if (ref.get__mapKey() == null) {
                ref.set__mapKey(mapKey);
            }
        } catch (ClassCastException e) {
            throw e;            
        } catch (Exception e) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
            throw new java.lang.Error(e.getMessage());
        }
        return target;
    }

    /**
     * Remote belonging map-key variant: owner first, then the key. Both writes happen only when
     * the field is still null.
     */
    public void doRelationalBindingWithMapKey(String attributeDequalifiedName, EJBObject target, Object mapKey,
            EJBObject localRoot, BelongingImpl containingBelonging) {

        try {
            doRelationalBinding(attributeDequalifiedName, target, localRoot, containingBelonging);
            RemoteRelationalReference ref = (RemoteRelationalReference) target;
            if (ref.get__mapKey() == null) {
                ref.set__mapKey(mapKey);
            }
        } catch (ClassCastException e) {
            throw e;            
        } catch (Exception e) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
            throw new java.lang.Error(e.getMessage());
        }
    }
    

    /**
     * Returns a new smart entity reference for an entity attribute and never the target passed in.
     * The result is the default reference for reserved names, a newly built instance, or null when
     * no class is configured. The convention class is tried first, then the entity's environment
     * entry.
     */
    public SmartEntityReference createSmartEntityReference(String attributeDequalifiedName, SmartEntityReference target,
            EntityImpl containingEntity) {

        // avoid trying to get classnames from the reserved functional attributes
        if (attributeDequalifiedName.indexOf("__containingEntity") != -1) {
            // The check is a substring match, so any attribute name containing the reserved marker
            // gets the default reference and no class lookup.
            return PersistenceHelper.createDefaultSmartEntityReference();
        }

        if (attributeDequalifiedName.indexOf("__containingBelonging") != -1) {
            return PersistenceHelper.createDefaultSmartEntityReference();
        }

        String label = null;
        try { //classname derived from the attribute identifier

            // If parentName yields P and dequalifyName yields A, the class tried is
            // "P_A_SmartEntityReference".
            label = ClassHelper.parentName(attributeDequalifiedName) + "_"
                    + ClassHelper.dequalifyName(attributeDequalifiedName) + "_" + "SmartEntityReference";
            // A class that exists but does not implement SmartEntityReference throws an uncaught
            // ClassCastException here. A missing class has already been logged as an error inside
            // createSmartReference before the fallback runs.
            target = (SmartEntityReference) createSmartReference(label, attributeDequalifiedName, containingEntity);
        } catch (ClassNotFoundException cnfe) { //classname is set in environment
            try {
                // The fallback key uses only the dequalified name, for example
                // "A.SmartEntityReference" for the name above.
                String key = ClassHelper.dequalifyName(attributeDequalifiedName) + ".SmartEntityReference";
                label = (String) containingEntity.getEnvironmentProperty(key);
                if (label == null) {
                    return null; //no reference class configured for this attribute
                }
                target = (SmartEntityReference) createSmartReference(label, attributeDequalifiedName, containingEntity);
            } catch (ClassNotFoundException e) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
                // Only a class named by configuration that cannot be loaded is fatal; a missing
                // convention class just triggers the fallback.
                throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "classNotFoundException", e);
            } catch (NamingException ne) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, ne.getExplanation(), (Throwable) ne);
                // A failed environment lookup is reported with the naming exception's explanation
                // and wrapped in SystemException with the key "namingException".
                throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "namingException", ne);
            }

        }
        return target;
    }

    /**
     * Same convention-then-environment resolution for map references, but with no
     * reserved-attribute check, so every name goes through the class lookup.
     */
    public SmartMapReference createSmartMapReference(String attributeDequalifiedName, SmartMapReference target,
            EntityImpl containingEntity) {

        String label = null;
        try {
            label = ClassHelper.parentName(attributeDequalifiedName) + "_"
                    + ClassHelper.dequalifyName(attributeDequalifiedName) + "_" + "SmartMapReference";
            target = (SmartMapReference) createSmartReference(label, attributeDequalifiedName, containingEntity);
        } catch (ClassNotFoundException cnfe) {
            try {
                String key = ClassHelper.dequalifyName(attributeDequalifiedName) + ".SmartMapReference";
                label = (String) containingEntity.getEnvironmentProperty(key);
                if (label == null) {
                    return null; //no reference class configured for this attribute
                }
                target = (SmartMapReference) createSmartReference(label, attributeDequalifiedName, containingEntity);
            } catch (ClassNotFoundException e) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
                throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "classNotFoundException", e);
            } catch (NamingException ne) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, ne.getExplanation(), (Throwable) ne);
                throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "namingException", ne);
            }
        }
        return target;
    }

    /**
     * Collection-reference counterpart: the convention suffix and the environment key both end in
     * "SmartCollectionReference".
     */
    public SmartCollectionReference createSmartCollectionReference(String attributeDequalifiedName,
            SmartCollectionReference target, EntityImpl containingEntity) {

        String label = null;
        try {
            label = ClassHelper.parentName(attributeDequalifiedName) + "_"
                    + ClassHelper.dequalifyName(attributeDequalifiedName) + "_" + "SmartCollectionReference";
            target = (SmartCollectionReference) createSmartReference(label, attributeDequalifiedName, containingEntity);
        } catch (ClassNotFoundException cnfe) {
            try {
                String key = ClassHelper.dequalifyName(attributeDequalifiedName) + ".SmartCollectionReference";
                label = (String) containingEntity.getEnvironmentProperty(key);
                if (label == null) {
                    return null; //no reference class configured for this attribute
                }
                target = (SmartCollectionReference) createSmartReference(label, attributeDequalifiedName, containingEntity);
            } catch (ClassNotFoundException e) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
                throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "classNotFoundException", e);
            } catch (NamingException ne) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, ne.getExplanation(), (Throwable) ne);
                throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "namingException", ne);
            }
        }
        return target;
    }

    /**
     * Session-owned variant: the new reference gets the SessionImpl as its container, and the
     * fallback class name comes from the session's environment.
     */
    public SmartEntityReference createSmartEntityReference(String attributeDequalifiedName, SmartEntityReference target,
            SessionImpl containingSession) {

        String label = null;
        try {
            label = ClassHelper.parentName(attributeDequalifiedName) + "_"
                    + ClassHelper.dequalifyName(attributeDequalifiedName) + "_" + "SmartEntityReference";
            target = (SmartEntityReference) createSmartReference(label, attributeDequalifiedName, containingSession);
        } catch (ClassNotFoundException cnfe) {
            try {
                String key = ClassHelper.dequalifyName(attributeDequalifiedName) + ".SmartEntityReference";
                // As in the entity variant, the key is built from the dequalified name, and a
                // missing entry returns null instead of failing.
                label = (String) containingSession.getEnvironmentProperty(key);
                if (label == null) {
                    return null; //no reference class configured for this attribute
                }
                target = (SmartEntityReference) createSmartReference(label, attributeDequalifiedName, containingSession);
            } catch (ClassNotFoundException e) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
                throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "classNotFoundException", e);
            } catch (NamingException ne) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, ne.getExplanation(), (Throwable) ne);
                throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "namingException", ne);
            }
        }
        return target;
    }

    /**
     * Session-owned map reference, resolved and built the same way as the entity-owned one.
     */
    public SmartMapReference createSmartMapReference(String attributeDequalifiedName, SmartMapReference target,
            SessionImpl containingSession) {

        String label = null;
        try {
            label = ClassHelper.parentName(attributeDequalifiedName) + "_"
                    + ClassHelper.dequalifyName(attributeDequalifiedName) + "_" + "SmartMapReference";
            target = (SmartMapReference) createSmartReference(label, attributeDequalifiedName, containingSession);
        } catch (ClassNotFoundException cnfe) {
            try {
                String key = ClassHelper.dequalifyName(attributeDequalifiedName) + ".SmartMapReference";
                label = (String) containingSession.getEnvironmentProperty(key);
                if (label == null) {
                    return null; //no reference class configured for this attribute
                }
                target = (SmartMapReference) createSmartReference(label, attributeDequalifiedName, containingSession);
            } catch (ClassNotFoundException e) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
                throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "classNotFoundException", e);
            } catch (NamingException ne) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, ne.getExplanation(), (Throwable) ne);
                throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "namingException", ne);
            }
        }
        return target;
    }

    /**
     * Session-owned collection reference, resolved and built the same way as the entity-owned one.
     */
    public SmartCollectionReference createSmartCollectionReference(String attributeDequalifiedName,
            SmartCollectionReference target, SessionImpl containingSession) {

        String label = null;
        try {
            label = ClassHelper.parentName(attributeDequalifiedName) + "_"
                    + ClassHelper.dequalifyName(attributeDequalifiedName) + "_" + "SmartCollectionReference";
            target = (SmartCollectionReference) createSmartReference(label, attributeDequalifiedName, containingSession);
        } catch (ClassNotFoundException cnfe) {
            try {
                String key = ClassHelper.dequalifyName(attributeDequalifiedName) + ".SmartCollectionReference";
                label = (String) containingSession.getEnvironmentProperty(key);
                if (label == null) {
                    return null; //no reference class configured for this attribute
                }
                target = (SmartCollectionReference) createSmartReference(label, attributeDequalifiedName, containingSession);
            } catch (ClassNotFoundException e) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
                throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "classNotFoundException", e);
            } catch (NamingException ne) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, ne.getExplanation(), (Throwable) ne);
                throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "namingException", ne);
            }
        }
        return target;
    }

    /**
     * Belonging-owned variant: it applies the same reserved-name check as the entity variant, but
     * the fallback name comes from the commerce properties instead of an environment entry.
     */
    public SmartEntityReference createSmartEntityReference(String attributeDequalifiedName, SmartEntityReference target,
            BelongingImpl containingBelonging) {

        // avoid trying to get classnames from the reserved functional attributes
        if (attributeDequalifiedName.indexOf("__containingEntity") != -1) {
            return PersistenceHelper.createDefaultSmartEntityReference();
        }

        if (attributeDequalifiedName.indexOf("__containingBelonging") != -1) {
            return PersistenceHelper.createDefaultSmartEntityReference();
        }

        String label = null;
        try {
            label = ClassHelper.parentName(attributeDequalifiedName) + "_"
                    + ClassHelper.dequalifyName(attributeDequalifiedName) + "_" + "SmartEntityReference";
            target = (SmartEntityReference) createSmartReference(label, attributeDequalifiedName, containingBelonging);
        } catch (ClassNotFoundException cnfe) {
            try {
                // Unlike the entity and session variants, this key uses the full attribute name
                // rather than its dequalified part.
                String key = attributeDequalifiedName + ".SmartEntityReference";
                // The cast requires the helper's instance to be a Properties object. There is no
                // naming lookup, so only ClassNotFoundException is caught below.
                Properties props = (Properties) CommercePropertiesHelper.getInstance();
                // getProperty yields null when the key is absent, which leads to the null return
                // below.
                label = props.getProperty(key);
                if (label == null) {
                    return null; //no reference class configured for this attribute
                }
                target = (SmartEntityReference) createSmartReference(label, attributeDequalifiedName, containingBelonging);
            } catch (ClassNotFoundException e) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
                throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "classNotFoundException", e);
            }
        }
        return target;
    }

    /**
     * Belonging-owned map reference, with its fallback key built from the full attribute name in
     * the commerce properties.
     */
    public SmartMapReference createSmartMapReference(String attributeDequalifiedName, SmartMapReference target,
            BelongingImpl containingBelonging) {

        String label = null;
        try {
            label = ClassHelper.parentName(attributeDequalifiedName) + "_"
                    + ClassHelper.dequalifyName(attributeDequalifiedName) + "_" + "SmartMapReference";
            target = (SmartMapReference) createSmartReference(label, attributeDequalifiedName, containingBelonging);
        } catch (ClassNotFoundException cnfe) {
            try {
                String key = attributeDequalifiedName + ".SmartMapReference";
                Properties props = (Properties) CommercePropertiesHelper.getInstance();
                label = props.getProperty(key);
                if (label == null) {
                    return null; //no reference class configured for this attribute
                }
                target = (SmartMapReference) createSmartReference(label, attributeDequalifiedName, containingBelonging);
            } catch (ClassNotFoundException e) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
                throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "classNotFoundException", e);
            }
        }
        return target;
    }

    /**
     * Belonging-owned collection reference, with its fallback key built from the full attribute
     * name in the commerce properties.
     */
    public SmartCollectionReference createSmartCollectionReference(String attributeDequalifiedName,
            SmartCollectionReference target, BelongingImpl containingBelonging) {

        String label = null;
        try {
            label = ClassHelper.parentName(attributeDequalifiedName) + "_"
                    + ClassHelper.dequalifyName(attributeDequalifiedName) + "_" + "SmartCollectionReference";
            target = (SmartCollectionReference) createSmartReference(label, attributeDequalifiedName, containingBelonging);
        } catch (ClassNotFoundException cnfe) {
            try {
                String key = attributeDequalifiedName + ".SmartCollectionReference";
                Properties props = (Properties) CommercePropertiesHelper.getInstance();
                label = props.getProperty(key);
                if (label == null) {
                    return null; //no reference class configured for this attribute
                }
                target = (SmartCollectionReference) createSmartReference(label, attributeDequalifiedName, containingBelonging);
            } catch (ClassNotFoundException e) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
                throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "classNotFoundException", e);
            }
        }
        return target;
    }

    /*
    * Looks up the home name in the relation's environment entry, falling back to the relation identifier
    */
    public String homeName(String interfaceName, String attributeDequalifiedName, EntityImpl containingEntity) {
        // Stays null unless the environment entry is found; the fallback below fills it.
        String home = null;
        String relationLabel;

        try {
            // The owning entity's name comes from its remote interface class, reached through its
            // EJBObject, its home and that home's metadata.
            String containingEntityName = ClassHelper.className(containingEntity.getEntityContext().getEJBObject()
                    .getEJBHome().getEJBMetaData().getRemoteInterfaceClass());
            // The parameter is replaced by its dequalified form before it is passed to
            // relationIdentifier.
            interfaceName = ClassHelper.dequalifyName(interfaceName);
            relationLabel = ClassHelper.relationIdentifier(containingEntityName, attributeDequalifiedName, interfaceName);
        } catch (RemoteException e) {
            // A RemoteException here becomes an Error with no message and no cause, so only the
            // stack trace locates it.
            throw new java.lang.Error();
        }
        try {
            // The entry key is the relation identifier plus ".Relation"; for an identifier R the
            // key is "R.Relation".
            home = (String) containingEntity.getEnvironmentProperty(relationLabel + ".Relation");
        } catch (NamingException ne) {
            //ignore    
        }
        // Reached both when the entry is missing and when the lookup threw, so for identifier R
        // the home name is then R itself.
        if (home == null) {
            home = relationLabel;
        }
        return home;
    }

    /**
     * Clearing only marks the owning entity dirty. The target and the map key are not read, and no
     * back-pointer is removed.
     */
    public void clearRelationalBinding(String attributeDequalifiedName, Collection target, EntityImpl containingEntity) {
        containingEntity._isDirty = true;
    }

    public void clearRelationalBinding(String attributeDequalifiedName, Map target, EntityImpl containingEntity) {
        containingEntity._isDirty = true;
    }

    public void clearRelationalBinding(String attributeDequalifiedName, Collection target, Object mapKey, EntityImpl containingEntity) {
        containingEntity._isDirty = true;        
    }

    public void clearRelationalBinding(String attributeDequalifiedName, Map target, Object mapKey, EntityImpl containingEntity) {
        containingEntity._isDirty = true;
    }    
    
    /**
     * The belonging-owned clear variants mark the BelongingImpl dirty and likewise leave the
     * target untouched.
     */
    public void clearRelationalBinding(String attributeDequalifiedName, Collection target, BelongingImpl containingBelonging) {
        containingBelonging._isDirty = true;
    }

    public void clearRelationalBinding(String attributeDequalifiedName, Map target, BelongingImpl containingBelonging) {
        containingBelonging._isDirty = true;
    }

    public void clearRelationalBinding(String attributeDequalifiedName, Collection target, Object mapKey,
            BelongingImpl containingBelonging) {
        containingBelonging._isDirty = true;
    }

    public void clearRelationalBinding(String attributeDequalifiedName, Map target, Object mapKey,
            BelongingImpl containingBelonging) {
        containingBelonging._isDirty = true;
    }
    
    /**
     * Instantiates the named class through its public constructor taking (String, Object), passing
     * the attribute name and the container. getConstructor matches only public constructors with
     * exactly these parameter types, so a constructor declared as (String, EntityImpl) is not
     * found.
     */
    private Object createSmartReference(String className, String attributeDequalifiedName, Object container)
            throws ClassNotFoundException {

        Object ret = null;

        try {
            // Loads by name with Class.forName, so the reference class must be visible to this
            // class's loader.
            Class classObj = Class.forName(className);
            // Each Class is loaded on first use and cached in a static field. Concurrent first
            // calls may each load it, and both store the same Class object.
            Class[] paramTypes = { stringClass==null? (stringClass = loadClass("java.lang.String")):stringClass, objectClass==null? (objectClass = loadClass("java.lang.Object")):objectClass };
            Constructor ctor = classObj.getConstructor(paramTypes);
            Object[] initargs = { attributeDequalifiedName, container };
            // On a normal return newInstance gives a new object, so ret is never null at the
            // return.
            ret = ctor.newInstance(initargs);
        } catch (ClassNotFoundException e) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable) e);
            // Logged and rethrown unchanged, so callers can catch it and try their configured
            // fallback name.
            throw e;
        } catch (InstantiationException ie) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, ie.getMessage(), (Throwable) ie);
            // These reflection failures mean the class was found but cannot be built as required,
            // so they end the request as SystemException rather than triggering the fallback.
            throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "instantiationException", ie);
        } catch (IllegalAccessException ae) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, ae.getMessage(), (Throwable) ae);
            throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "illegalAccessException", ae);
        } catch (NoSuchMethodException nm) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, nm.getMessage(), (Throwable) nm);
            throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "noSuchMethodException", nm);
        } catch (InvocationTargetException ite) {
            // The constructor's own exception is unwrapped, and it is both logged and used as the
            // SystemException cause, rather than the InvocationTargetException wrapper.
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, ite.getTargetException().getMessage(), ite.getTargetException());
            throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "invocationTargetException",
                    ite.getTargetException());
        }
        return ret;
    }    
    

    /**
     * Lazily filled caches for String.class and Object.class, shared by every createSmartReference
     * call.
     */
    static Class stringClass;
	static Class objectClass;

    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the call can sit
     * inline in an array initializer. Being an Error, it bypasses every catch clause in
     * createSmartReference.
     */
    static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}    

}
