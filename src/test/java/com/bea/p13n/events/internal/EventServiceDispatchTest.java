package com.bea.p13n.events.internal;

import static org.junit.Assert.assertEquals;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventConstants;
import com.bea.p13n.events.EventListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The event service loads its configured listeners by class name into its handler and hands each
 * event to the listeners of its type and to those of all types (what EventServiceBean does after
 * its licence check).
 */
public class EventServiceDispatchTest
{
    static final List<String> received = new ArrayList<String>();

    public static class ClickListener implements EventListener
    {
        public String[] getTypes()
        {
            return new String[] { "ClickContentEvent" };
        }

        public void handleEvent(Event theEvent)
        {
            received.add("click:" + theEvent.getAttribute("document-id"));
        }
    }

    public static class AllListener implements EventListener
    {
        public String[] getTypes()
        {
            return new String[] { EventConstants.TYPE_ALL };
        }

        public void handleEvent(Event theEvent)
        {
            received.add("all:" + theEvent.getType());
        }
    }

    @Test
    public void dispatchesToConfiguredListenersOfTheType()
    {
        received.clear();
        EventHandler handler = new EventHandler();
        // blank and unloadable names are skipped, as a configuration may hold them
        EventServiceListenerConfig.setListeners(handler, new String[] {
            ClickListener.class.getName(), " ", "no.such.Listener", AllListener.class.getName() });

        Event click = new Event("ClickContentEvent");
        click.setAttribute("document-id", "doc-7");
        handler.dispatchEvent(click);
        handler.dispatchEvent(new Event("SessionBeginEvent"));

        assertEquals("[click:doc-7, all:ClickContentEvent, all:SessionBeginEvent]", received.toString());
    }
}
