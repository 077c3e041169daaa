/*
 * Builds a RuleEvent from the request's session plus the ruleset and rule names and sends it to
 * the event service; the request serves only to get the session.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.control.ControlSource;
import com.bea.p13n.controls.ejb.events.EventService;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.tracking.events.RuleEvent;

import javax.servlet.http.HttpServletRequest;

public class RuleEventControlImpl implements RuleEventControl, ControlSource {

    static final long serialVersionUID = -1207157808433270173L;
    EventService eventService;

    public void dispatch(HttpServletRequest req,
                         String rulesetName,
                         String ruleName)
        throws P13nControlException {

        // getSession() creates a session when none exists, and a null req fails here.
        RuleEvent event = new RuleEvent(req.getSession(), rulesetName, ruleName);
        eventService.dispatchEvent(event);
        }

    }
