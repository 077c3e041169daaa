/*
 * On each dispatch, builds a UserRegistrationEvent from the request and the new user's id and
 * sends it to the event service.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.control.ControlSource;
import com.bea.p13n.controls.ejb.events.EventService;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.tracking.events.UserRegistrationEvent;

import javax.servlet.http.HttpServletRequest;

public class UserRegistrationEventControlImpl implements UserRegistrationEventControl, ControlSource {

    static final long serialVersionUID = -4311924972789135128L;
    EventService eventService;

    public void dispatch(HttpServletRequest req,
                         String userId)
        throws P13nControlException {

        // Unlike the other standard controls, the request is passed as is and no session is
        // fetched here.
        UserRegistrationEvent event = new UserRegistrationEvent(req, userId);
        eventService.dispatchEvent(event);
        }

    }
