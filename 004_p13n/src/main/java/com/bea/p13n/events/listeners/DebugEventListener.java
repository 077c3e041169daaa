package com.bea.p13n.events.listeners;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventListener;
import com.bea.p13n.util.HashCodeUtil;
import com.bea.p13n.util.debug.Debug;

/**
 * EventListener implementation which simply dumps all received events
 * to debug output.
 */
public class DebugEventListener
    implements EventListener
{
    private static final Debug debug = Debug.getInstance(DebugEventListener.class);
    
    /**
     * Returns the event types which this specific <code>EventListener</code>
     * is interested in being notified about. In this case "*"
     * will be returned meaning that all events will be posted to this listener
     * @return event types which this listener is interested in being notified about.
     */
    public String[] getTypes()
    {
        // A single wildcard entry subscribes this listener to every event type instead of listing
        // types one by one.
        return new String[]{"*"};
    }
    
    /**
     * The callback, which the <code>EventFramework</code> will call when
     * an <code>Event</code> for which this <code>EventListener</code> has registered
     * interest has been posted to the system. In this case we simply dump 
     * event to debug output.
     * @param theEvent The <code>Event</code> which was posted.
     */
    public void handleEvent(Event theEvent)
    {
        debug.out(theEvent);
    }
    
    /**
     * All instances are interchangeable, so any two listeners of exactly the same runtime class
     * are equal; a subclass is never equal to this class.
     */
    public boolean equals(Object theOther)
    {
        return (theOther != null && theOther.getClass() == getClass());
    }
    
    public int hashCode()
    {
        // Hashes only the class, which keeps equal instances, being of the same class, hashing
        // alike as equals requires.
        return HashCodeUtil.hash(23, getClass());
    }
}
