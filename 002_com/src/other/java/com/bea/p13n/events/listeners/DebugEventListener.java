package com.bea.p13n.events.listeners;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventListener;
import com.bea.p13n.util.debug.Debug;

/**
 * <p>
 * This simple implementation of EventListener writes the Event to the debug
 * stream in its text representation.
 * <p>
 * This listener is useful for debugging distributed systems, and
 * should be disabled in production environments.
 *
 */
public class DebugEventListener implements EventListener
{
  private static final Debug debug = Debug.getInstance(DebugEventListener.class);


  /**
   * All listeners should have a string type identifying the event set
   * they handle.
   *
   * @return the type of events handled by this listener
   */
  public String[] getTypes() {
    // "*" is the wildcard type, so this listener receives every event.
    return new String[] {"*"};
  }

  /**
   * Writes the event to the debug stream.
   *
   * @param theEvent the event to handle
   */
  public void handleEvent(Event theEvent) {
    debug.out(theEvent);
  }

  public boolean equals(Object theOther) {
    // Class identity makes every instance equal, which lets removal by a fresh instance match a
    // registered one; hashCode follows the same class identity.
    return (theOther != null && theOther.getClass() == getClass());
  }

  public int hashCode() {
    return getClass().hashCode();
  }
}
