/*
 * Sends a SessionLoginEvent, built from the request and its session, to the event service on each
 * dispatch.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.control.ControlSource;
import com.bea.p13n.controls.ejb.events.EventService;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.tracking.events.SessionLoginEvent;

import javax.servlet.http.HttpServletRequest;

public class SessionLoginEventControlImpl implements SessionLoginEventControl, ControlSource {

    static final long serialVersionUID = 3120297717366958341L;
    EventService eventService;

    public void dispatch(HttpServletRequest req)
        throws P13nControlException {

        // A null req fails here; getSession() creates the session if it is absent.
        SessionLoginEvent event = new SessionLoginEvent(req.getSession(),req);
        eventService.dispatchEvent(event);
        }

    }
