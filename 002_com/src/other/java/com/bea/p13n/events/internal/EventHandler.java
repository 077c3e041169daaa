package com.bea.p13n.events.internal;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventListener;
import com.bea.p13n.i18n.EventsLogger;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps listeners per event type; all map access is guarded by listenersByType, and notification
 * works on copied arrays outside the lock.
 */
public class EventHandler {
  private static final Debug debug
    = Debug.getInstance(EventHandler.class);

  /**
   * The Map that stores the listeners registered by type.  The key of this Map
   * is a String (the type of Event) and the value of this Map is an
   * ArrayList of listeners for that type.
   *
   */
  private final HashMap listenersByType = new HashMap();


  /**
   * Dispatch the given Event to all listening handlers.
   *
   * @param theEvent The Event to be disptatched.  The Event cannot be [null].
   */
  public void dispatchEvent(Event theEvent) {

    // Notify Listeners on the type of the Event.
    notifyListeners(theEvent.getType(), theEvent);

    // Notify Listeners on all Events
    notifyListeners("*", theEvent);
  }

  /**
   * Define a listener for a list of EventTypes
   *
   * @param theListener The EventListener to add.
   * @return A boolean value, [true] if the listener was added, [false] otherwise.
   */
  public boolean addListener(EventListener theListener) {
    // Null listeners, null type arrays and null entries are skipped and logged rather than thrown.
    if (theListener == null)
    {
      return false;
    }

    // Get the array of EventTypes for which this listener wants events.  An
    // Event listener may not have null EventTypes, and cannot declare null to be
    // a valid EventType, so either is an error.
    String[] types = theListener.getTypes();

    if (types == null) {
      EventsLogger.listenerHasNullType(
         this.getClass().getName(),
         theListener.getClass().getName());
      return false;
    }

    // Go through all EventTypes the listener listens for.
    boolean changed = false;

    for (int x = 0; x < types.length; x++) {
      if (types[x] != null) {
        synchronized(listenersByType){
          // Get the ArrayList of Listeners for the given EventType.
          ArrayList list = (ArrayList)listenersByType.get(types[x]);

          // If no ArrayList of Listeners already exists for the given EventType, create
          // a new one and map it to the EventType.
          if (list == null) {
            list = new ArrayList();
            listenersByType.put(types[x], list);
          }

          // If we don't already have this Listener for the given EventType, add it.  If we
          // do have it, log a warning.
          if (!list.contains(theListener))
          {
            // Adding a listener already present is logged as a duplicate; the result is true if at
            // least one type was newly added.
            changed |= list.add(theListener);

            if (debug.ON)
            {
              debug.out("Added listener " + theListener.getClass().getName()
                        + " on type " + types[x]);
            }
          }
          else
          {
            EventsLogger.duplicateListener(
               this.getClass().getName(),
               theListener.getClass().getName(), types[x]);
          }

        } // end synchronized block
      }
      else {
        EventsLogger.listenerHasOneNullType(
          this.getClass().getName(),
          theListener.getClass().getName(),
          x);
      }
    }

    return changed;
  }

  /**
   * Synchronized method which sets all listeners.
   *
   * @param theListeners an EventListener[]
   */
  public void setListeners(EventListener[] theListeners) {
    // delete all listeners.
    //
    synchronized(listenersByType){
      // Clearing and re-adding happen under one lock so no reader sees a half-built set; the lock
      // is reentrant for addListener.
      deleteAllListeners();

      // return if there are no listeners to add.
      //
      if(theListeners == null)
        return;

      // iterate over all listeners.
      //
      for(int i=0;i<theListeners.length;i++){
        addListener(theListeners[i]);
      }
    }
  }

  /**
   * Remove the listener from the connection so that it will receive no more Events.
   *
   * @param theListener The EventListener to remove from the connection.
   * @return A boolean value, [true] if the listener was removed, [false] otherwise.
   */
  public boolean deleteListener(EventListener theListener) {
    if (theListener == null)
    {
      return false;
    }

    // Get the array of EventTypes for which this listener wants events.
    String[] types = theListener.getTypes();

    if (types == null) {
      return false;
    }

    // Go through all EventTypes the listener listens for.
    boolean changed = false;

    for (int x = 0; x < types.length; x++) {
      if (types[x] != null) {
        synchronized(listenersByType){
          // Get the ArrayList of Listeners for the given EventType.
          ArrayList list = (ArrayList)listenersByType.get(types[x]);

          // Only try to delete the listener if we already have a list of listeners
          if (list != null){
            // Empty lists are removed so getListeners returns an empty array for types without
            // listeners.
            changed |= list.remove(theListener);
            if (list.size() == 0)
              listenersByType.remove(types[x]);

            if (debug.ON)
            {
              debug.out("Removed listener " + theListener.getClass().getName()
                        + " from type " + types[x]);
            }
          }

        } // end synchronized block
      }
      // else no null strings are allowed so ignore it
    }

    return changed;
  }

  /**
   * Remove all the listeners associated with a single type of event.
   *
   * @param theType The type of Events to remove.
   */
   public void deleteAllListeners(String theType){
     // Get the ArrayList of Listeners for the given EventType.
     synchronized(listenersByType){
       ArrayList list = (ArrayList)listenersByType.get(theType);
       if (list != null){
         debug.out("Removing all listeners on type",theType);

         list.clear();
         listenersByType.remove(theType);
       }
     }
   }

  /*
   * Remove all of the listeners from this handler.
   */
   public void deleteAllListeners(){
     synchronized(listenersByType){
       debug.out("Removing all listener.");
       listenersByType.clear();
     }
   }

  /**
   * Method that notifies all listeners on a particular Event type.
   *
   * @param theType The type of Event
   * @param theEvent The Event itself, to pass to the listeners
   */
  protected void notifyListeners(String theType, Event theEvent) {

    // Get the list of listeners for this type.
    EventListener[] listeners = getListeners(theType);

    // Notifies in reverse registration order; Throwable is caught so one listener cannot stop the
    // others or the dispatcher.
    for (int x = listeners.length - 1; x >= 0; x--) {
      try {
        listeners[x].handleEvent(theEvent);
      }
      catch(Throwable t)
      {
        EventsLogger.unexpectedListenerError(this.getClass().getName(),
          listeners[x].getClass().getName(), t);
      }
    }
  }


  /**
   * Gets a copy of all listeners defined for the specified EventType.
   *
   * @param theType The type of Events to get listeners for
   * @return An array of EventListeners
   */
  protected EventListener[] getListeners(String theType) {
    // Returns a copy so listeners may add or remove registrations while being notified without
    // concurrent modification.
    synchronized(listenersByType){
      ArrayList list = (ArrayList)listenersByType.get(theType);

      // If there is no list of listeners for the given EventType, return
      // an empty array.
      if (list == null)
      {
        return new EventListener[0];
      }
      return (EventListener[])list.toArray(new EventListener[list.size()]);
    }
  }
}
