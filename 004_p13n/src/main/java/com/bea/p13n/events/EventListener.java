package com.bea.p13n.events;

/**
 * Base interface for all Event listeners.
 */
public interface EventListener
{
	/**
	 * Specify a list of types of events that this listener
	 * should receive.
	 */
	String[] getTypes();

	/**
	 * Callback for incoming Events.  Invoked as a result of
	 * a client dispatch -- see {@link EventService#dispatchEvent(Event)}.
	 */
	void handleEvent(Event theEvent);
}
