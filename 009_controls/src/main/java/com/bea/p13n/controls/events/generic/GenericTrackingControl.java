package com.bea.p13n.controls.events.generic;

import com.bea.p13n.controls.exceptions.P13nControlException;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import weblogic.jws.control.Control;

/**
 * Unlike GenericEventControl, dispatch needs a live servlet request, so this control only works
 * where one is available.
 */
public interface GenericTrackingControl extends Control {


    /** Transform the HttpServletRequest to the TrackingEvent configured
     * for this control and fire the TrackingEvent.
     * @param req - Servlet request used to help capture context.
     */
    public void dispatch(HttpServletRequest req)
        throws P13nControlException;



    /**
     * Set an attribute on this Event.  Note that attributes must exist in the
     * schema for the corresponding EventType, or the DND XML will not validate.
     * @param theKey the attribute key
     * @param theValue the attribute value
     */
    public void setAttribute(String theKey, Serializable theValue);

    }
