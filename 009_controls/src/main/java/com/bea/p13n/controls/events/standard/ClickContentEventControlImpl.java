/*
 * Sends one ClickContentEvent per dispatch call to the event service, built from the request, its
 * session and the given document type and id.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.control.ControlSource;
import com.bea.p13n.controls.ejb.events.EventService;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.tracking.events.ClickContentEvent;

import javax.servlet.http.HttpServletRequest;

public class ClickContentEventControlImpl implements ClickContentEventControl, ControlSource {

    static final long serialVersionUID = -8511362106152336802L;
    EventService eventService;

    public void dispatch(HttpServletRequest req,
                         String documentType,
                         String documentId)
        throws P13nControlException {

        // req must not be null, since getSession() is called on it first; that call creates a
        // session if none exists.
        ClickContentEvent event = new ClickContentEvent(req.getSession(),req,documentType,documentId);
        eventService.dispatchEvent(event);
        }
    }
