package com.bea.p13n.tracking.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.p13n.controls.BoundEJB;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;
import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.tracking.events.SessionBeginEvent;
import com.bea.p13n.tracking.events.SessionEndEvent;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

import org.junit.Test;

import weblogic.application.ApplicationAccess;
import weblogic.application.internal.ApplicationContextImpl;

/**
 * The session listener, called as the server calls it when a session begins and ends, builds the
 * session's begin and end events and hands them to the EventService it looks up. That service
 * checks the licence first and the server refuses it: the listener swallows the refusal, so the
 * server's session goes on.
 */
public class SessionEventListenerTest
{
    private static final HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
        new Class[] { HttpSession.class }, new InvocationHandler() {
            public Object invoke(Object proxy, Method m, Object[] args)
            {
                return m.getName().equals("getId") ? "trk-31" : null;
            }
        });

    /** Job: the begin and the end event of a session name the session */
    @Test
    public void sessionBeginAndEndEventsCarryTheSession() throws Exception
    {
        // outside an application the listener dispatches through the servlet's EventService
        // reference: here one that keeps the events
        final List<Event> dispatched = new ArrayList<Event>();
        BoundEJB eventService = BoundEJB.bind("EventService", EventServiceHome.class, EventService.class,
            (proxy, method, args) -> dispatched.add((Event) args[0]));
        try
        {
            SessionEventListener listener = new SessionEventListener();
            listener.sessionCreated(new HttpSessionEvent(session));
            listener.sessionDestroyed(new HttpSessionEvent(session));
        }
        finally
        {
            eventService.restore();
        }
        assertEquals(2, dispatched.size());
        assertEquals(SessionBeginEvent.TYPE, dispatched.get(0).getType());
        assertEquals("trk-31", dispatched.get(0).getAttribute(SessionBeginEvent.SESSION_ID));
        assertEquals(SessionEndEvent.TYPE, dispatched.get(1).getType());
        assertEquals("trk-31", dispatched.get(1).getAttribute(SessionEndEvent.SESSION_ID));
    }

    @Test
    public void sessionBeginAndEndGoOnThroughTheEventServiceLicenceRefusal() throws Exception
    {

        // the server calls the listener in the application, whose name the EventService's is in
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        boolean deployed = access.getCurrentApplicationContext() != null;
        if (!deployed)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                SessionEventListenerTest.class.getClassLoader(), new File("src/main/webapp")));
        try
        {
            // neither call may fail: the server would fail the request that makes or ends the
            // session
            SessionEventListener listener = new SessionEventListener();
            listener.sessionCreated(new HttpSessionEvent(session));
            listener.sessionDestroyed(new HttpSessionEvent(session));

            // the EventService the listener dispatches through refuses to be created
            TrackingEventHelper.getEventService();
            fail("the EventService was created without a licence");
        }
        catch (CreateException refused)
        {
            assertTrue(refused.getMessage(), refused.getMessage().contains("LicenseError"));
        }
        finally
        {
            if (!deployed)
                access.setCurrentApplicationContext(null);
        }
    }
}
