/*
 * Sends one DisplayContentEvent per dispatch call to the event service, built from the request,
 * its session and the given document type and id.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.control.ControlSource;
import com.bea.p13n.controls.ejb.events.EventService;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.tracking.events.DisplayContentEvent;

import javax.servlet.http.HttpServletRequest;

public class DisplayContentEventControlImpl implements DisplayContentEventControl, ControlSource {

    static final long serialVersionUID = 4275647139305440936L;
    EventService eventService;

    public void dispatch(HttpServletRequest req,
                         String documentType,
                         String documentId)
        throws P13nControlException {

        // req must not be null, since getSession() is called on it first; that call creates a
        // session when none exists.
        DisplayContentEvent event =
            new DisplayContentEvent(req.getSession(),req,documentType,documentId);
        eventService.dispatchEvent(event);
        }

    }
