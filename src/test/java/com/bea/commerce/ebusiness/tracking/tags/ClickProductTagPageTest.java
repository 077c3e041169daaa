package com.bea.commerce.ebusiness.tracking.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.bea.commerce.ebusiness.tracking.events.ClickProductEvent;
import com.bea.commerce.ebusiness.tracking.events.DisplayProductEvent;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.controls.BoundEJB;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;
import com.bea.p13n.management.ApplicationHelper;

/**
 * The product tracking tags of samples/ebusiness-tracking.jsp: the page fires the display of the
 * product and links its click; following the link through the click-through servlet fires the
 * click. The events go to the application's EventService, here one that keeps them in place of
 * the deployed one, which refuses without a licence.
 */
public class ClickProductTagPageTest
{
    private final List<Event> dispatched = new ArrayList<Event>();

    private List<Event> dispatched(String type)
    {
        List<Event> events = new ArrayList<Event>();
        synchronized (dispatched) {
            for (Event event : dispatched)
                if (event.getType().equals(type))
                    events.add(event);
        }
        return events;
    }

    @Test
    public void thePageShowsAndLinksTheProductAndTheLinkFiresTheClick() throws Exception
    {
        // the program started, its EJB homes bound under their names
        RunningWebApp.url("/");
        BoundEJB eventService = BoundEJB.bindName(ApplicationHelper.getVersionedAppName()
            + ".BEA_personalization.EventService", EventServiceHome.class, EventService.class, (proxy, method, args) -> {
                synchronized (dispatched) {
                    dispatched.add((Event) args[0]);
                }
                return null;
            });
        try {
            RunningWebApp.Response r = RunningWebApp.get("/samples/ebusiness-tracking.jsp");
            assertEquals(r.body, 200, r.status);
            assertTrue(r.body, r.body.contains("com.bea.event.type=com.bea.product.click.event"));
            assertTrue(r.body, r.body.contains("com.bea.event.sku=SKU-1"));
            assertTrue(r.body, r.body.contains("com.bea.event.categoryid=cat-9"));

            List<Event> displays = dispatched(DisplayProductEvent.TYPE);
            assertEquals(1, displays.size());
            assertEquals("SKU-1", displays.get(0).getAttribute(DisplayProductEvent.SKU));
            assertEquals("cat-9", displays.get(0).getAttribute(DisplayProductEvent.CATEGORY_ID));
            assertNotNull(displays.get(0).getAttribute(DisplayProductEvent.SESSION_ID));

            String link = r.body.substring(r.body.indexOf("href=\"?") + 7);
            link = link.substring(0, link.indexOf('"'));
            RunningWebApp.get("/ClickThrough?" + link);
            List<Event> clicks = dispatched(ClickProductEvent.TYPE);
            assertEquals(1, clicks.size());
            assertEquals("SKU-1", clicks.get(0).getAttribute(ClickProductEvent.SKU));
            assertEquals("cat-9", clicks.get(0).getAttribute(ClickProductEvent.CATEGORY_ID));
            assertEquals("ann", clicks.get(0).getAttribute(ClickProductEvent.USER_ID));

            // a product click that names no product, category or document fires nothing
            RunningWebApp.get("/ClickThrough?com.bea.event.type=com.bea.product.click.event"
                + "&com.bea.event.applicationname=shop");
            assertEquals(1, dispatched(ClickProductEvent.TYPE).size());
        } finally {
            eventService.restore();
        }
    }
}
