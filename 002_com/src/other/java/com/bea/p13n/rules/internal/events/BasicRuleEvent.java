package com.bea.p13n.rules.internal.events;

import com.bea.p13n.common.internal.TimestampList;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class represents events or facts used by the rule engine.
 */
public class BasicRuleEvent implements RuleEvent {
    // event's name
    private String name;

    // event's mask
    private int mask;

    // event time slots
    private TimestampList timestamps;

    // options
    private Map properties;

    /**
     * Creates an event with the given mask.
     * @param mask The event's numeric mask.
     */
    public BasicRuleEvent(int mask) {
        this.mask = mask;
    }

    /**
     * Returns this event's logical name.
     * @return the event's name.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns this event's timestamp for a given slot.
     * @param slot The time slot to retrieve.
     * @return The time, null otherwise.
     * @see #setTime
     */
    public Timestamp getTime(int slot) {
        if (timestamps != null) {
            return timestamps.getTime(slot);
        }
        else {
            return null;
        }
    }

    /**
     * Sets this event's timestamp for a given slot.
     * @param slot The time slot to set.
     * @param time The time to store in the slot.
     * @see #getTime
     */
    public void setTime(int slot, Timestamp time) {
        // The list is created lazily on the first set, so events that never store a time carry no
        // list and getTime returns null for every slot.
        if (timestamps == null) {
            timestamps = new TimestampList(5, 5);
        }
        // Slot numbers and growth past the initial size are left to TimestampList.
        timestamps.setTime(slot, time);
    }

    /**
     * Returns this event's mask.
     * @return The event's numeric mask.
     */
    public int getMask() {
        return mask;
    }

    /**
     * Sets the value of a property.
     * @param name The name of the property being set.
     * @param value The value of the property.
     * @see #getProperty
     */
    public void setProperty(String name, Object value) {
        // Created lazily; until the first property is set, getProperty returns null and
        // getPropertyNames returns null rather than an empty iterator.
        if (properties == null) {
            properties = new HashMap();
        }
        properties.put(name, value);
    }

    /**
     * Gets the value of a property.
     * @param name The name of the property being retrieved.
     * @return The value of the property, or null if the property is
     *      undefined.
     */
    public Object getProperty(String name) {
        if (properties != null) {
            return properties.get(name);
        }
        else {
            return null;
        }
    }

    /**
     * Gets an iterator over the names of all currently defined
     * properties.
     * @return An iterator over the names of defined properties, or null
     *      if no property was ever set.
     */
    public Iterator getPropertyNames() {
        if (properties != null) {
            // Callers can read the names but not remove them through the iterator; it still
            // reflects the live map, so setting a new property while iterating may fail.
            return Collections.unmodifiableSet(properties.keySet()).iterator();
        }
        else {
            return null;
        }
    }

    /**
     * Return a String representation of this object.
     */
    public String toString() {
        return new StringBuffer().append("BasicRuleEvent [")
            .append("mask=")
            .append(mask)
            .append("]")
            .toString();
    }

    // calculates the hash code
    public int hashCode() {
        // Only the mask feeds the hash, so events with the same mask share a bucket whatever their
        // name, times or properties; equals is not overridden, so identity still decides equality.
        return mask;
    }
}
