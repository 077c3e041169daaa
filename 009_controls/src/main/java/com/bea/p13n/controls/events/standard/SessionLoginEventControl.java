package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.exceptions.P13nControlException;

import javax.servlet.http.HttpServletRequest;

import weblogic.jws.control.Control;

/** Each time you call dispatch on this control, a SessionLoginEvent is sent to the
 * Event Service.
 *
 * @jws:control service-context="running"
 */
public interface SessionLoginEventControl extends Control {

    /**
     * Send a SessionLoginEvent to the Event Service.
     * @param req A reference to the HttpServletRequest in the processing scope
     *
     */
    public void dispatch(HttpServletRequest req)
        throws P13nControlException;
    }
