package com.bea.p13n.controls.events.generic;

import org.junit.Test;

import com.bea.control.ControlContext;
import com.bea.control.ControlException;
import com.bea.control.ControlFactoryGlobals;

/**
 * A generic event control is made by the framework from its eventType attribute; its events,
 * fired through the EventService EJB, reach the campaign (CampaignEventTest).
 */
public class GenericEventControlTest
{
    static final Class[] IMPL = {GenericEventControlImpl.class};

    @Test(expected = ControlException.class)
    public void aControlWithoutEventTypeIsNotCreated()
    {
        ControlContext context = ControlFactoryGlobals.newControlContext();
        // With a null eventType the factory refuses to make the control and throws a
        // ControlException; no event is fired.
        context.setControlAttribute("generic-event", "eventType", null);
        ControlFactoryGlobals.getFactory(GenericEventControlFactory.class, context).create();
    }
}
