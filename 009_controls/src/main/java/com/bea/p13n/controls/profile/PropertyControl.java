/*
 * Declares operations that read, write and remove properties on a profile passed as a
 * ProfileWrapper, covering a whole profile, one property set, chosen keys or a single value.
 */
package com.bea.p13n.controls.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.util.Set;

import weblogic.jws.control.Control;

/**
 * Operations used to get and set properties on a profile.
 */
public interface PropertyControl extends Control {
    /**
     * Every operation may throw ProfileNotFoundException directly as well as P13nControlException,
     * which the implementation uses for remote failures.
     */
    public EntityPropertyCache getProperties(ProfileWrapper pw) throws ProfileNotFoundException, P13nControlException;
    public EntityPropertyCache getPropertiesFromSet(ProfileWrapper pw, String propertySetName) throws ProfileNotFoundException, P13nControlException;
    public EntityPropertyCache getPropertiesFromKeys(ProfileWrapper pw, Set propertyMapKeys) throws ProfileNotFoundException, P13nControlException;
    public Object getProperty(ProfileWrapper pw, String propertySet, String property) throws ProfileNotFoundException, P13nControlException;
    /**
     * The setters also declare PropertyValidationException, so a rejected value reaches the caller
     * unwrapped.
     */
    public void setProperties(ProfileWrapper pw, EntityPropertyCache cache) throws ProfileNotFoundException, PropertyValidationException, P13nControlException;
    public void setProperty(ProfileWrapper pw, String propertySet, String property, Object value) throws ProfileNotFoundException, PropertyValidationException, P13nControlException;
    /**
     * Returns whatever the profile wrapper yields on removal.
     */
    public Object removeProperty(ProfileWrapper pw, String propertySet, String propertyName) throws ProfileNotFoundException, P13nControlException;
}
