package com.bea.p13n.controls.events.generic;

import com.bea.control.ControlContext;
import com.bea.control.ControlException;
import com.bea.control.ControlSource;
import com.bea.p13n.controls.ejb.events.EventServiceEJBControl;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Iterator;

/**
 * Holds one Event built in context_onCreate; every setAttribute call before dispatch accumulates
 * on that same instance, and dispatch sends it without clearing, so attributes carry over to later
 * dispatches.
 */
public class GenericEventControlImpl implements GenericEventControl, ControlSource {

    static final long serialVersionUID = -4808081043717749797L;
    private static final Debug debug = Debug.getInstance(GenericEventControlImpl.class);
    private ControlContext context;
    protected String eventType;
    private Event event;
    EventServiceEJBControl eventService;


    public GenericEventControlImpl() {
        super();
        }

    /** Dispatch sends this event to its listeners.
     */
    public void dispatch()
        throws P13nControlException
    {
        // Only RemoteException is wrapped here; a null event from a control that was never created
        // surfaces as an unchecked exception instead.
        try {
            ((EventService)eventService).dispatchEvent(event);
            debug.out("Dispatched event " + event.toString());
            } // - try
        catch (RemoteException r) {
            // The original exception is kept as the cause so the remote failure stays visible to
            // callers.
            throw new P13nControlException(r.toString(),r);
            } // - catch
        }

  /**
   * Save a complex object as an attribute on the Event object.
   * @param theKey the attribute key
   * @param theValue the attribute value
   */
    public void setAttribute( String theKey, Serializable theValue ) {
        event.setAttribute(theKey,theValue);
        }

  /**
   * Unregister a context value with the specified key.
   * @param theKey The attribute to be removed
   * @return The object that was removed
   */
    public Object removeAttribute( String theKey ) {
        return event.removeAttribute(theKey);
        }

  /**
   *  Retrieve a complex object from the Event object.
   * @param theKey The key for the value to be returned
   * @return The object associated with the key
   */
    public Object getAttribute( String theKey ) {
        return event.getAttribute(theKey);
        }

  /**
   * Returns the names of all attributes in the attribute set.
   * @return An iterator over the names in the attribute set.
   */
    public Iterator getAttributeNames() {
        return event.getAttributeNames();
        }

    /**
     * Runs before any other method can be used; the event type must be set as a control attribute,
     * otherwise creation fails and no Event exists for the other methods.
     */
    public void context_onCreate() {
        this.eventType = this.context.getControlAttribute("generic-event","eventType");
        if (this.eventType == null) {
            throw new ControlException("Got null event type.  This must be configured on the control via the property sheet.");
            }
        this.event = new Event(eventType);  
        debug.out("Created generic event control of type " + eventType);        
        }
}
