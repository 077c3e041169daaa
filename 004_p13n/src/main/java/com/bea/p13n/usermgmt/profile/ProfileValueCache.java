/*
 * Holds one profile's name with its cached property values, the element type of the paged result
 * from ProfileManager.listAllProfiles; getProperty reads one value by property set and name.
 */
package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.usermgmt.profile.internal.PropertyMapKeyImpl;

/**
 * Holds a profile name together with its property values.
 */
public class ProfileValueCache {
    private String              name;
    private EntityPropertyCache values;

    public ProfileValueCache(String profileName, EntityPropertyCache profileValues) {
        name   = profileName;
        values = profileValues;
    }

    public String getName() {
        return name;
    }

    public EntityPropertyCache getProperties() {
        return values;
    }

    public Object getProperty(String propertySet, String propertyName) {
        // The key pairs set with name, so both parts are needed to find a value.
        return values.get(new PropertyMapKeyImpl(propertySet, propertyName));
    }
}
