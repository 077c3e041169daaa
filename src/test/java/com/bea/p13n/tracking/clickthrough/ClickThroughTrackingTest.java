package com.bea.p13n.tracking.clickthrough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.tracking.internal.persistence.BufferManager;
import com.bea.p13n.util.JndiHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * A tracked request of the running program, to a page or to the click-through servlet, fires its
 * click content event (once: the click-through filter of every request fires it, and the servlet
 * then doesn't) into the EventService (its bean behind the licence check), whose behavior tracking
 * listener (META-INF/p13n-config.xml) stores it in BT_EVENT as the XML document of its event type.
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

    /** The clicks stored for the user: type, application and XML document. */
    private static List<String> storedClicks(String userId) throws Exception
    {
        BufferManager.getInstance().persistBuffersAndWait();
        List<String> rows = new ArrayList<String>();
        try (Connection c = JndiHelper.lookupDataSource("p13n.trackingDataSource").getConnection();
             PreparedStatement ps = c.prepareStatement("SELECT EVENT_TYPE, APPLICATION, XML_DEFINITION FROM BT_EVENT"
                 + " WHERE USER_ID = ? AND WLS_SESSION_ID IS NOT NULL")) {
            ps.setString(1, userId);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next())
                    rows.add(rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3));
            }
        }
        return rows;
    }

    /** Job: a tracked request's click is stored, once */
    @Test
    public void trackedRequestsStoreTheirClicks() throws Exception
    {
        RunningWebApp.url("/");
        BeanBehindLicence.serve("EventService");

        // a page's request
        RunningWebApp.get("/samples/tracking.jsp?com.bea.event.type=com.bea.content.click.event"
            + "&com.bea.event.userid=alice&com.bea.event.documentid=a%3C1%3E&com.bea.event.documenttype=Article");
        // the servlet's, which sends the browser on to the clicked target
        RunningWebApp.Response r = RunningWebApp.get("/ClickThrough?com.bea.event.type=com.bea.content.click.event"
            + "&com.bea.event.userid=bob&com.bea.event.documentid=doc-32&com.bea.event.documenttype=news"
            + "&com.bea.event.redirecturl=http%3A%2F%2Flocalhost%2Fnews%2F32");
        assertEquals(302, r.status);

        List<String> clicks = storedClicks("alice");
        assertEquals(clicks.toString(), 1, clicks.size());
        String click = clicks.get(0);
        assertTrue(click, click.startsWith("ClickContentEvent|p13n|<ClickContentEvent xmlns=\""));
        assertTrue(click, click.contains("<user-id>alice</user-id>"));
        assertTrue(click, click.contains(">Article</"));
        assertTrue(click, click.contains(">a&lt;1&gt;</"));

        clicks = storedClicks("bob");
        assertEquals(clicks.toString(), 1, clicks.size());
        assertTrue(clicks.get(0), clicks.get(0).contains(">doc-32</"));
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
