/*
 * Builds and fires tracking events whose type, XML namespace, XSD file and schema keys come from
 * the control's "generic-tracking" attributes. context_onCreate reads and checks these attributes
 * and creates a base Event that collects values from setAttribute, so it must run before
 * setAttribute or dispatch, which both use that event. Each dispatch builds a new
 * GenericTrackingEvent from the request and its session, copies the base event's attributes onto
 * it, logs a description and hands it to the event service.
 */
package com.bea.p13n.controls.events.generic;

import com.bea.control.ControlContext;
import com.bea.control.ControlException;
import com.bea.control.ControlSource;
import com.bea.p13n.controls.ejb.events.EventServiceEJBControl;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.tracking.events.TrackingEvent;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class GenericTrackingControlImpl implements GenericTrackingControl, ControlSource {

    static final long serialVersionUID = -4808081043717749797L;
    private static final Debug debug = Debug.getInstance(GenericTrackingControlImpl.class);

    private ControlContext context;
    private String eventType;
    /**
     * Base event created once in context_onCreate and never cleared, so attributes set on it carry
     * over into every later dispatch.
     */
    Event event;
    /**
     * Holds the event built by the most recent dispatch; replaced on each call.
     */
    TrackingEvent trackingEvent;
    EventServiceEJBControl eventService;
    private String xmlNamespace;
    private String xsdFile;
    /**
     * Filled by setSchemaKeys from the comma-separated schemaKeys attribute.
     */
    private String[] schemaKeys;

    /** Dispatch sends this event to its listeners.
     */
    public void dispatch(HttpServletRequest request)
        throws P13nControlException
    {
        if (request == null) {
            throw new P13nControlException("Request object cannot be null.  Note this means this control cannot be used from JWS.");
            }
        try {   
            // getSession() returns the request's session or creates one, so a dispatch can start a
            // session.
            this.trackingEvent = new GenericTrackingEvent(this.eventType,request.getSession(),xmlNamespace, xsdFile, schemaKeys, request);
            // Must follow construction so the new tracking event gets every attribute set on the
            // base event so far.
            cloneAttributes();
            
            debug.out(describeTrackingEvent(trackingEvent));
            ((EventService)eventService).dispatchEvent(trackingEvent);
            debug.out("Dispatched tracking event " + trackingEvent.getType());
            } // - try
        catch (Exception e) {
            // Every exception from the try block, runtime ones included, is wrapped in
            // P13nControlException.
            throw new P13nControlException("Remote exception thrown from EventService EJB",e);
            }
        }

    public void setAttribute(String theKey, Serializable theValue) {
    	debug.out("Setting " + theKey + " with " + theValue);    	
        // Stored on the base event only; it reaches a tracking event at the next dispatch.
        this.event.setAttribute(theKey,theValue);
    }

    /**
     * Builds a one-line debug text from the event's toString plus namespace, XSD file and
     * comma-joined schema keys; keys {a, b} give "Schema Keys:a,b}".
     */
    public String describeTrackingEvent(TrackingEvent event) {
        StringBuffer sb = new StringBuffer(event.toString());        
        String ns = event.getXMLNamespace();
        String xsd = event.getXSDFile();
        String[] keys = event.getSchemaKeys();
        sb.append("\t\t { XML namespace:").append(ns).append("\t XSD file:").append(xsd).append("\t Schema Keys:");
        for (int i = 0; i < keys.length;i++) {
            sb.append(keys[i]);
            // Leaves out the comma after the last key.
            if (i < keys.length - 1) {
                sb.append(",");
            } // - if
        } // - for
        sb.append("}");
        return sb.toString();                        
    }

    /** Sets all objects from the base event onto the TrackingEvent.
     * Sets attributes on this TrackingEvent from any attributes that
     * were set on the base event using setAttribute.
     */
    private void cloneAttributes() {
        Iterator it = this.event.getAttributeNames();
        while(it.hasNext()) {
            String att = (String) it.next();
            // Values enter the base event through setAttribute, which takes only Serializable, so
            // the cast holds for them.
            Serializable value = (Serializable) event.getAttribute(att);
            this.trackingEvent.setAttribute(att,value);
            } // - while        
        }

    public void context_onCreate() {
        try {
            // All four attributes are required; a missing one throws a ControlException, which the
            // catch below rewraps with its text.
            this.eventType = this.context.getControlAttribute("generic-tracking","eventType");
            if (eventType == null) {
                throw new ControlException("Event type must be set for GenericTrackingControl");
                }            
            this.xmlNamespace = this.context.getControlAttribute("generic-tracking","xmlNamespace");
            if (xmlNamespace == null) {
                throw new ControlException("xmlNamespace must be set for GenericTrackingControl");
                }
            this.xsdFile = this.context.getControlAttribute("generic-tracking","xsdFile");
            if (xsdFile == null) {
                throw new ControlException("xsdFile must be set for GenericTrackingControl");
                }
            String schema = this.context.getControlAttribute("generic-tracking","schemaKeys");
            if (schema == null) {
                throw new ControlException("schema must be set for GenericTrackingControl");
                }
            setSchemaKeys(schema);


            // Created only after every attribute passes, so a control that failed to initialize
            // has no base event.
            this.event = new Event(eventType);
            debug.out("Creating GenericTrackingControl");
            } // - try
        catch (Exception e) {
            throw new ControlException("Error initalizing schema for GenericTrackingControl: " + e.toString(),e);
            }
        }

    private void setSchemaKeys(String schema) throws NoSuchElementException {
        // StringTokenizer drops empty tokens and does not trim, so "a,,b" yields {a, b} and "a, b"
        // yields {a, " b"}.
        StringTokenizer st = new StringTokenizer(schema,",");
        // countTokens sizes the array exactly, so the loop fills each slot once.
        int numKeys = st.countTokens();
        schemaKeys = new String[numKeys];
        for (int i = 0; st.hasMoreTokens(); i++) {
            this.schemaKeys[i] = st.nextToken();
            }
        for (int j = 0; j < schemaKeys.length; j++) {
            System.err.println(schemaKeys[j]);
            }
        }

    }
