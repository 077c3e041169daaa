package com.bea.p13n.tracking.clickthrough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.p13n.tracking.events.ClickContentEvent;
import com.bea.p13n.tracking.internal.BehaviorTrackingEventPersistenceHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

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
