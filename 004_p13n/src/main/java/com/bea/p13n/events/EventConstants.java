package com.bea.p13n.events;

/**
 * Common constants used by producers and subscribers of Events.
 */
public interface EventConstants
{
	/**
	 * Reserved Event type used to indicate an EventListener
	 * should be invoked for all incoming events, regardless of type.
	 */
	public static final String TYPE_ALL = "*";
}
