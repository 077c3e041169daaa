/*
 * Records that the current user has reached the end state of the current scenario within its
 * container, through the ScenarioService found by locateService. init reads an endState flag from
 * the action parameters. run does nothing when that flag is false or when the container, scenario
 * or user id is unavailable. Failures to locate the service or to record the end state surface as
 * ActionException.
 */
package com.bea.campaign;

import com.bea.campaign.action.Action;
import com.bea.campaign.action.ActionDef;
import com.bea.campaign.action.ActionException;

import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;

/**
 * An action that can be used to set the User's scenario
 * end state.
 */
public class EndStateAction extends Action {

    /**
     * End state flag.
     */
    protected boolean endState = true;

    /**
     * Retrieve the action definition for the End State action.
     * @return the action definition
     */
    public static ActionDef getActionDef () {

        Map params = new HashMap();

        // The flag is stored as the string "true", which init accepts through its String branch.
        params.put("endState", "true");

        ActionDef def = new ActionDef();
        def.setActionParams(params);
        def.setActionType("EndState");

        return def;
    }

    public void init(Map params) throws IllegalArgumentException {
        Object o = params.get("endState");
        // A missing value, or one that is neither Boolean nor String, leaves the current flag
        // unchanged, and its default is true.
        if (o != null) {
            if (o instanceof Boolean) {
                endState = ((Boolean) o).booleanValue();
            } else if (o instanceof String) {
                // Boolean.valueOf ignores case, so "TRUE" gives true, while any other string, such
                // as "yes", gives false.
                endState = Boolean.valueOf(o.toString()).booleanValue();
            }
        }
    }

    public void run() throws ActionException {
        if (endState == false) {
            return;
        }

        ScenarioContainer container = getScenarioContainer();
        Scenario scenario = getScenario();

        String userId = getUserId();
        if (container == null || scenario == null || userId == null) {
            return;
        }

        // Find the ScenarioService
        ScenarioService service = null;
        try {
            service = getScenarioService();
        } catch (CreateException ex) {
            throw new ActionException ("Unable to get ScenarioService: " +
                                       ex.getMessage());
        }

        try {
            service.setUserEndState(userId, container,
                                    scenario.getUniqueId());
        } catch (Exception ex) {
            throw new ActionException ("Failed to set end state " +
                                       "for " + scenario.getUniqueId() +
                                       " in " + container.getUniqueId());
        }
    }

    /**
     * Locates the ScenarioService.
     */
    public ScenarioService getScenarioService ()
    throws CreateException {
        ScenarioService service = null;

        // A located object of the wrong type is swallowed here, so it is reported by the same
        // CreateException as a missing service.
        try {
            service = (ScenarioService)locateService("ScenarioService");
        } catch (ClassCastException ignore) {
        }

        if (service != null) {
            return service;
        }

        throw new CreateException ("Unable to locate ScenarioService");
    }

    public String getUserId () {
        try {
            // Any failure while reading the user id from the event yields null, which makes run
            // return without recording anything.
            return ScenarioHelper.getUserId(getEvent());
        } catch (Exception ex) {
            return null;
        }
    }

    public String toString () {
        return "EndStateAction[" + endState + 
            ",userId=" + getUserId() + "]";
    }
}
