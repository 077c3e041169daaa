package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.exceptions.P13nControlException;

import javax.servlet.http.HttpServletRequest;

import weblogic.jws.control.Control;

/** Each time you call dispatch on this control, a ClickContentEvent is sent to the
 * Event Service.
 *
 * @jws:control
 */
public interface ClickContentEventControl extends Control {

    /**
     * Send a ClickContentEvent to the Event Service.
     * @param req A reference to the HttpServletRequest in the processing scope
     * @param documentType An identifier for the type of document that was clicked
     * @param documentId An identifier for the document instance responsible for the page view
     *
     */
    public void dispatch(HttpServletRequest req,
                         String documentType,
                         String documentId)
        throws P13nControlException;
    }
