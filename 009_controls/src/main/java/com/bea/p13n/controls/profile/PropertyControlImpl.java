/*
 * Implements property access by calling straight through to the ProfileWrapper passed in, and
 * keeps no state of its own. The single-call methods each catch RemoteException and rethrow it as
 * P13nControlException, keeping the original as the cause and describing the failed call in the
 * message. ProfileNotFoundException and PropertyValidationException pass through unchanged.
 * setProperties walks a cache and calls setProperty once per entry.
 */
package com.bea.p13n.controls.profile;

import com.bea.control.ControlSource;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * PropertyControlImpl
 */
public class PropertyControlImpl implements PropertyControl , ControlSource
{
    static final long serialVersionUID = -4641508698823741950L;
    
    /**
     * Retrieves properties from a Profile
     * @param pw
     * @return the profile's properties
     */
    public EntityPropertyCache getProperties(ProfileWrapper pw) throws ProfileNotFoundException, P13nControlException {
        try {
            return pw.getProperties();
        } catch (RemoteException re) {
            // pw.getUsername() is called again while the message is built, and the RemoteException
            // is kept as the cause.
            throw new P13nControlException("Remote exception trying to get " +
                    "properties "+ " for user "+pw.getUsername(),re);
        }
    }    

    /**
     * Retrieves properties from a Profile
     * @param pw
     * @return the profile's properties in the given property set
     */
    public EntityPropertyCache getPropertiesFromSet(ProfileWrapper pw, String propertySetName) throws ProfileNotFoundException, P13nControlException {
        try {
            return pw.getProperties(propertySetName);
        } catch (RemoteException re) {
            throw new P13nControlException("Remote exception trying to get " +
                    "properties "+ " for user "+pw.getUsername()+" propertySet "+propertySetName,re);
        }
    }    
   
    /**
     * Retrieves properties from a Profile
     * @param pw
     * @return the profile's properties for the given keys
     */
    public EntityPropertyCache getPropertiesFromKeys(ProfileWrapper pw, Set propertyMapKeys) throws ProfileNotFoundException, P13nControlException {
        try {
            return pw.getProperties(propertyMapKeys);
        } catch (RemoteException re) {
            // This message leaves out the requested keys, unlike the set and single-property
            // variants.
            throw new P13nControlException("Remote exception trying to get " +
                    "properties "+ " for user "+pw.getUsername(),re);
        }
    }    
/**
     * Retrieves a single property 
     * @param pw
     * @param propertySet
     * @param property
     * @return the property value
     */
    public Object getProperty(ProfileWrapper pw, String propertySet, String property) throws ProfileNotFoundException, P13nControlException {
        // Reads one value by set and property name; a ProfileNotFoundException from the wrapper is
        // not caught and reaches the caller as is.
        try {
            return pw.getProperty(propertySet,property);
        } catch (RemoteException re) {
            throw new P13nControlException("Remote exception trying to get " +
                    "properties "+ " for user "+pw.getUsername()+", property set "
                    +propertySet+", property "+property,re);
        }
    }    
    /**
     * Set the given properties on a user's profile
     * @param pw
     * @param cache
     */
    public void setProperties(ProfileWrapper pw, EntityPropertyCache cache) throws ProfileNotFoundException, PropertyValidationException, P13nControlException {
        // An empty cache makes no calls at all; a null cache throws NullPointerException here,
        // since it is dereferenced without a check.
        if (!cache.isEmpty()) {
            Iterator iter = cache.getMap().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // Every map key must be a PropertyMapKey or the cast throws ClassCastException;
                // its set and property names address the write.
                PropertyMapKey pmKey = (PropertyMapKey) entry.getKey();
                // Each entry goes through its own setProperty call, so an exception midway stops
                // the loop after earlier entries were already passed to the profile.
                setProperty(pw, pmKey.getPropertySetName(), pmKey.getPropertyName(), entry.getValue());
            }
        }
    }
    
    public void setProperty(ProfileWrapper pw, String propertySet, String property, Object value) throws ProfileNotFoundException, PropertyValidationException, P13nControlException {
        try {
            pw.setProperty(propertySet, property, value);
        } catch (RemoteException re) {
            // The value is appended right after the property name with no separator, and a null
            // value prints as NULL; for example, property age with value 30 ends the message with
            // "property age30", and a null value gives "property ageNULL".
            throw new P13nControlException("Remote exception trying to set " +
                    "property "+ " for user "+pw.getUsername()+", property set "
                    +propertySet+", property "+property+ ((value != null) ? value.toString() : "NULL"),re);
        }
    }
    
    public Object removeProperty(ProfileWrapper pw, String propertySet, String propertyName) throws ProfileNotFoundException, P13nControlException {
    	try {
    		return pw.removeProperty(propertySet,propertyName);
		} catch (RemoteException e) {
			// Unlike the other methods, this message carries only the cause's text, not the user,
			// set or property.
			throw new P13nControlException("Cannot remove property because "+e.toString(),e);
		}
    }
}
