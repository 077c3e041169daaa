package com.bea.p13n.ad;

import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;
import com.bea.p13n.license.LicenseError;
import com.bea.p13n.tracking.events.ClickContentEvent;
import com.bea.p13n.tracking.events.DisplayContentEvent;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Raises the tracking events of ads: a DisplayContentEvent when an ad is
 * shown and a ClickContentEvent when it is clicked, with "Ad" as the
 * document type. Subclasses raise other events for ads of their containers.
 * An event that can't be raised (no event service, or none licensed) is
 * only logged: the display or click is still counted.
 */
public class AdEventTrackerBase implements AdConstants
{
    private static final Debug debug = Debug.getInstance(AdEventTrackerBase.class);

    /**
     * JNDI name of the EventService home.
     */
    public static final String EVENT_SERVICE_HOME = "java:comp/env/ejb/EventService";

    /**
     * Looks up the EventService home and creates an EventService.
     */
    public static EventService getEventService()
        throws NamingException, CreateException, RemoteException
    {
        // The home is looked up and a new EventService is created on every call. Nothing is
        // cached, so each event pays one lookup and one create.
        EventServiceHome home = (EventServiceHome)
            JndiHelper.lookupNarrow(EVENT_SERVICE_HOME, EventServiceHome.class);
        return home.create();
    }

    /**
     * Gives the session id of the request: its session's, else the one it
     * asked for.
     */
    protected static String getSessionId(HttpServletRequest request)
    {
        // A null request gives a null session id rather than an exception.
        if (request == null)
            return null;
        // getSession() creates a session when the request has none, so raising an event can start
        // a session.
        HttpSession session = request.getSession();
        return (session != null) ? session.getId() : request.getRequestedSessionId();
    }

    /**
     * Raises a DisplayContentEvent for the ad.
     */
    public void raiseDisplayEvent(String userId, HttpServletRequest request,
                                  String containerUID, String contextUID,
                                  String placeholder, String contId)
    {
        // containerUID, contextUID and placeholder are not used here. They are passed so
        // subclasses that override this method can use them.
        try {
            DisplayContentEvent evt = new DisplayContentEvent(getSessionId(request), userId,
                request, AD_DOCUMENT_TYPE, contId);
            getEventService().dispatchEvent(evt);
            // The message is built only when debug is on.
            if (debug.ON) debug.out("Fired event " + evt);
        }
        catch (Exception ex) {
            // Lookup, create and dispatch failures are logged and never thrown, so the display
            // still counts.
            debug.out("Unable to raise display event for " + contId + ":", ex);
        }
        catch (LicenseError ex) {
            // LicenseError is not an Exception, so the catch above misses it and it needs its own.
            debug.out("Unable to raise display event for " + contId + ":", ex);
        }
    }

    /**
     * Raises a ClickContentEvent for the ad.
     */
    public void raiseClickThruEvent(String userId, HttpServletRequest request,
                                    String containerUID, String contextUID,
                                    String placeholder, String contId)
    {
        try {
            ClickContentEvent evt = new ClickContentEvent(getSessionId(request), userId,
                request, AD_DOCUMENT_TYPE, contId);
            getEventService().dispatchEvent(evt);
            if (debug.ON) debug.out("Fired event " + evt);
        }
        catch (Exception ex) {
            // Failures are only logged, so a click is still counted when its event can't be
            // raised.
            debug.out("Unable to raise click event for " + contId + ":", ex);
        }
        catch (LicenseError ex) {
            debug.out("Unable to raise click event for " + contId + ":", ex);
        }
    }
}
