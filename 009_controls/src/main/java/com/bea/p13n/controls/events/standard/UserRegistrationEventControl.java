package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.exceptions.P13nControlException;

import javax.servlet.http.HttpServletRequest;

import weblogic.jws.control.Control;

/** Each time you call dispatch on this control, a UserRegistrationEvent is sent to the
 * Event Service.
 *
 * @jws:control
 */
public interface UserRegistrationEventControl extends Control {

    /**
     * Send a UserRegistrationEvent to the Event Service.
     * @param req A reference to the HttpServletRequest in the processing scope
     * @param userId The security id of the newly registered user
     *
     */
    public void dispatch(HttpServletRequest req,
                         String userId)
        throws P13nControlException;
    }
