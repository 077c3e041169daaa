/*
 * Holds one rule event. It carries an int mask of event bits fixed at construction, an optional
 * list of timestamps indexed by discriminator, and an optional name-to-value property map. Both
 * the timestamp list and the map are created on the first set call, so every getter returns null
 * until then. hashCode uses the mask alone, so events with the same mask hash alike.
 */
package com.bea.p13n.rules.internal.events;

import com.bea.p13n.common.internal.TimestampList;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BasicRuleEvent implements RuleEvent
{
    public BasicRuleEvent(int mask)
    {
        this.mask = mask;
    }

    // Named
    //
    public String getName()
    {
        return name;
    }

    // Timestamped
    //
    public java.sql.Timestamp getTime(int discriminator)
    {
        // Any discriminator reads as null until the first setTime creates the list.
        if(timestamps != null) {
            return timestamps.getTime(discriminator);
        } else {
            return null;
        }
    }

    public void setTime(int discriminator, java.sql.Timestamp time)
    {
        if(timestamps == null) {
            timestamps = new TimestampList( 5, 5 );
        }
        timestamps.setTime(discriminator, time);
    }

    // RuleEvent
    //
    public int getMask()
    {
        return mask;
    }

    public void setProperty(String name, Object value)
    {
        if(properties == null) {
            properties = new HashMap();
        }
        properties.put(name, value);
    }

    public Object getProperty(String name)
    {
        if(properties != null) {
            return properties.get(name);
        } else {
            return null;
        }
    }

    public Iterator getPropertyNames()
    {
        if(properties != null) {
            // The iterator runs over an unmodifiable view of the keys, so calling remove on it
            // throws UnsupportedOperationException instead of deleting a property.
            Set keys = Collections.unmodifiableSet(properties.keySet());
            return keys.iterator();
        } else {
            // Returns null, not an empty iterator, when no property has ever been set, so callers
            // must check before iterating.
            return null;
        }
    }

    public String toString()
    {
        return "BasicRuleEvent [mask=" + mask + "]";
    }

    // Object
    //
    public int hashCode()
    {
        // This seems reasonable for a hash of rule events
        //
        return mask;
    }

    // Members
    //
    private String name;
    private int mask;
    private TimestampList timestamps;
    private Map properties;
}
