package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.exceptions.P13nControlException;

import javax.servlet.http.HttpServletRequest;

import weblogic.jws.control.Control;

/** Each time you call dispatch on this control, a RuleEvent is sent to the
 * Event Service.
 *
 * @jws:control service-context="running"
 */
public interface RuleEventControl extends Control {

    /**
     * Send a RuleEvent to the Event Service.
     * @param req A reference to the HttpServletRequest in the processing scope
     * @param rulesetName An identifier for the ruleset that was triggered
     * @param ruleName An identifier for the rule inside the ruleset that was triggered
     *
     */
    public void dispatch(HttpServletRequest req,
                         String rulesetName,
                         String ruleName)
        throws P13nControlException;
    }
