package com.bea.p13n.tracking.clickthrough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.p13n.RunningWebApp;
import com.bea.p13n.controls.BoundEJB;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;
import com.bea.p13n.tracking.events.ClickContentEvent;
import com.bea.p13n.tracking.internal.BehaviorTrackingEventPersistenceHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

import weblogic.jndi.WLInitialContextFactory;

/**
 * A click-through request is read into a click content event, which the behavior tracking
 * persister records as the XML document of its event type.
 */
public class ClickThroughTrackingTest
{
    private static HttpServletRequest request(final Map<String, String> params)
    {
        return (HttpServletRequest) Proxy.newProxyInstance(
            HttpServletRequest.class.getClassLoader(), new Class[] { HttpServletRequest.class },
            new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args)
                {
                    if (m.getName().equals("getParameter"))
                        return params.get(args[0]);
                    return null;
                }
            });
    }

    @Test
    public void clickThroughRequestIsRecordedAsClickContentEvent() throws Exception
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ClickThroughConstants.USER_ID, "alice");
        params.put(ClickThroughConstants.DOCUMENT_TYPE, "Article");
        params.put(ClickThroughConstants.DOCUMENT_ID, "a<1>");
        HttpServletRequest req = request(params);

        ClickContentEventValidator validator = new ClickContentEventValidator();
        validator.initialize(req);
        ClickContentEvent event = new ClickContentEvent(validator.sessionId, validator.userId, req,
            validator.documentType, validator.documentId);
        event.setApplication("shop");

        String xml = BehaviorTrackingEventPersistenceHelper.createXML(event);
        assertTrue(xml, xml.startsWith("<ClickContentEvent xmlns=\"" + event.getXMLNamespace() + "\""));
        assertTrue(xml, xml.contains("<application>shop</application>"));
        assertTrue(xml, xml.contains("<user-id>alice</user-id>"));
        assertTrue(xml, xml.contains(">a&lt;1&gt;</"));
        assertEquals("Article", event.getAttribute(ClickContentEvent.DOCUMENT_TYPE));
    }

    /**
     * Job: a request of the running program with tracking parameters fires its click event through
     * the EventService (one that records, in place of the bean that refuses at the licence), as
     * the filter does in the server's class loader.
     */
    @Test
    public void trackedRequestFiresClickEvent() throws Exception
    {
        RunningWebApp.url("/");
        final List<Event> fired = new ArrayList<Event>();
        BoundEJB bound = BoundEJB.bind("EventService", EventServiceHome.class, EventService.class, (p, m, a) -> {
            if (a[0] instanceof ClickContentEvent)
                fired.add((Event) a[0]);
            return null;
        });
        Object deployed = WLInitialContextFactory.getRootContext().lookup("p13n.BEA_personalization.EventService");
        WLInitialContextFactory.getRootContext().rebind("p13n.BEA_personalization.EventService",
            WLInitialContextFactory.getRootContext().lookup("java:comp/env/ejb/EventService"));
        try
        {
            RunningWebApp.get("/samples/tracking.jsp?com.bea.event.type=com.bea.content.click.event"
                + "&com.bea.event.documentid=doc-32&com.bea.event.documenttype=news");
        }
        finally
        {
            bound.restore();
            WLInitialContextFactory.getRootContext().rebind("p13n.BEA_personalization.EventService", deployed);
        }
        assertEquals(1, fired.size());
        assertEquals("doc-32", fired.get(0).getAttribute(ClickContentEvent.DOCUMENT_ID));
        assertEquals("news", fired.get(0).getAttribute(ClickContentEvent.DOCUMENT_TYPE));
    }

    @Test
    public void clickWithoutDocumentIsRejected() throws Exception
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ClickThroughConstants.DOCUMENT_TYPE, "Article");
        try
        {
            new ClickContentEventValidator().validateAndFire(request(params));
            fail("a click without a document id was accepted");
        }
        catch (InvalidArgumentException expected)
        {
        }
    }
}
