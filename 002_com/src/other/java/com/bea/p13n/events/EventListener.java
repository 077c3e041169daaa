package com.bea.p13n.events;

/**
 * Types come from getTypes; returning TYPE_ALL leaves filtering by event type to handleEvent.
 */
public interface EventListener
{
    /**
     * Returns a list of event types that this listener is interested in. If '*' is
     * returned, then the event-listener will be interested in all events.
     */
    public String[] getTypes();
    /**
     * Accept the event for processing.
     */
    public void handleEvent(Event e);
}
