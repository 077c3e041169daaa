/*
 * Represents a change to one profile property, named by profile, property set and property name,
 * as an Event whose type is always the fixed TYPE string.
 */
package com.bea.p13n.usermgmt.profile.events;

import com.bea.p13n.events.Event;

public class ProfileValueChangeEvent extends Event {
    public static final String TYPE = "ProfileValueChangeEvent";

    private String profileName;
    private String propertySet;
    private String propertyName;

    public ProfileValueChangeEvent(String profileName, String propertySet, String propertyName) {
        super(TYPE);
        this.profileName = profileName;
        this.propertySet = propertySet;
        this.propertyName = propertyName;
    }

    public String getProfileName() {
        return this.profileName;
    }

    public String getPropertySet() {
        return this.propertySet;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    /**
     * Joins the three names with dots, so user1, Demo and color give "ProfileValueChangeEvent:
     * user1.Demo.color".
     */
    public String toString() {
        return "ProfileValueChangeEvent: " + profileName + '.' + propertySet + '.' + propertyName;
    }
}
