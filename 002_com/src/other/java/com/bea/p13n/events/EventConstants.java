package com.bea.p13n.events;

/**
 * Shared event constants; TYPE_ALL is the wildcard a listener's getTypes may return.
 */
public interface EventConstants
{
    /**
     * This event type is applied when an event-listener is interested
     * in messages of any type, and subsequent processing on the event-type
     * will be done by the listening component.
     */
    public static final String TYPE_ALL = "*";
}
