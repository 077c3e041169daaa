package com.bea.p13n.controls.events.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bea.control.ControlContext;
import com.bea.control.ControlException;
import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.controls.BoundEJB;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;

/**
 * A generic event control, made by the framework from its eventType attribute, fires its event
 * through the EventService EJB.
 */
public class GenericEventControlTest
{
    static final Class[] IMPL = {GenericEventControlImpl.class};

    private final List<Event> dispatched = new ArrayList<Event>();
    private RemoteException failure;
    private BoundEJB eventService;

    @Before
    public void bindEventService() throws Exception
    {
        eventService = BoundEJB.bind("EventService", EventServiceHome.class, EventService.class, (proxy, method, args) -> {
            if (failure != null)
                throw failure;
            dispatched.add((Event) args[0]);
            return null;
        });
    }

    @After
    public void restore() throws Exception
    {
        eventService.restore();
    }

    private static GenericEventControl create(String eventType)
    {
        ControlContext context = ControlFactoryGlobals.newControlContext();
        context.setControlAttribute("generic-event", "eventType", eventType);
        return ControlFactoryGlobals.getFactory(GenericEventControlFactory.class, context).create();
    }

    @Test
    public void dispatchFiresTheConfiguredEventWithItsAttributes() throws Exception
    {
        GenericEventControl control = create("PurchaseMade");
        control.setAttribute("sku", "A-1");
        control.dispatch();

        assertEquals(1, dispatched.size());
        assertEquals("PurchaseMade", dispatched.get(0).getType());
        assertEquals("A-1", dispatched.get(0).getAttribute("sku"));

        failure = new RemoteException("down");
        try {
            control.dispatch();
            fail("a remote failure was lost");
        } catch (P13nControlException e) {
            assertSame(failure, e.getCause());
        }
    }

    @Test(expected = ControlException.class)
    public void aControlWithoutEventTypeIsNotCreated()
    {
        create(null);
    }
}
