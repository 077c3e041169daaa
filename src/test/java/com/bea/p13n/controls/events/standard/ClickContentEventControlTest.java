package com.bea.p13n.controls.events.standard;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.controls.BoundEJB;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;
import com.bea.p13n.tracking.events.ClickContentEvent;

/**
 * A standard event control, made by the framework, fires the tracking event of a visitor's click
 * on content, built from the request's session, through the EventService EJB.
 */
public class ClickContentEventControlTest
{
    static final Class[] IMPL = {ClickContentEventControlImpl.class, com.bea.p13n.controls.ejb.events.EventServiceImpl.class};

    private final List<Event> dispatched = new ArrayList<Event>();
    private BoundEJB eventService;

    @Before
    public void bindEventService() throws Exception
    {
        eventService = BoundEJB.bind("EventService", EventServiceHome.class, EventService.class, (proxy, method, args) -> {
            dispatched.add((Event) args[0]);
            return null;
        });
    }

    @After
    public void restore() throws Exception
    {
        eventService.restore();
    }

    @Test
    public void firesTheClickOfTheVisitorsSession() throws Exception
    {
        ClassLoader loader = getClass().getClassLoader();
        final HttpSession session = (HttpSession) Proxy.newProxyInstance(loader, new Class[] {HttpSession.class},
            (proxy, method, args) -> method.getName().equals("getId") ? "session-7" : null);
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(loader, new Class[] {HttpServletRequest.class},
            (proxy, method, args) -> method.getName().equals("getSession") ? session : null);

        ControlFactoryGlobals.getFactory(ClickContentEventControlFactory.class, ControlFactoryGlobals.newControlContext())
            .create().dispatch(request, "article", "doc-12");

        assertEquals(1, dispatched.size());
        Event event = dispatched.get(0);
        assertEquals(ClickContentEvent.TYPE, event.getType());
        assertEquals("session-7", event.getAttribute(ClickContentEvent.SESSION_ID));
        assertEquals("article", event.getAttribute(ClickContentEvent.DOCUMENT_TYPE));
        assertEquals("doc-12", event.getAttribute(ClickContentEvent.DOCUMENT_ID));
    }
}
