package com.bea.p13n.controls.events.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.tracking.internal.persistence.BufferManager;
import com.bea.p13n.util.JndiHelper;

/**
 * A standard event control, made by the framework, fires the tracking event of a visitor's click
 * on content, built from the request's session, through the EventService EJB (its bean behind the
 * licence check), whose behavior tracking listener (META-INF/p13n-config.xml) stores it in BT_EVENT.
 */
public class ClickContentEventControlTest
{
    static final Class[] IMPL = {ClickContentEventControlImpl.class, com.bea.p13n.controls.ejb.events.EventServiceImpl.class};

    @Test
    public void storesTheClickOfTheVisitorsSession() throws Exception
    {
        BeanBehindLicence.enterApplication();
        BeanBehindLicence.serve("EventService");
        ClassLoader loader = getClass().getClassLoader();
        // The session answers only its id, the value expected in WLS_SESSION_ID; every other call
        // returns null.
        final HttpSession session = (HttpSession) Proxy.newProxyInstance(loader, new Class[] {HttpSession.class},
            (proxy, method, args) -> method.getName().equals("getId") ? "session-7" : null);
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(loader, new Class[] {HttpServletRequest.class},
            (proxy, method, args) -> method.getName().equals("getSession") ? session : null);

        // article and doc-12 must both appear as element text in the stored event's XML.
        ControlFactoryGlobals.getFactory(ClickContentEventControlFactory.class, ControlFactoryGlobals.newControlContext())
            .create().dispatch(request, "article", "doc-12");

        // The buffered event is written before the query, or BT_EVENT may still be empty.
        BufferManager.getInstance().persistBuffersAndWait();
        try (Connection c = JndiHelper.lookupDataSource("p13n.trackingDataSource").getConnection();
             PreparedStatement ps = c.prepareStatement("SELECT EVENT_TYPE, WLS_SESSION_ID, XML_DEFINITION FROM BT_EVENT");
             ResultSet rs = ps.executeQuery()) {
            // The query has no filter, so the table must hold exactly this one row.
            assertTrue("the click was not stored", rs.next());
            assertEquals("ClickContentEvent", rs.getString(1));
            assertEquals("session-7", rs.getString(2));
            String xml = rs.getString(3);
            assertTrue(xml, xml.contains(">article</") && xml.contains(">doc-12</"));
            assertFalse("the click was stored twice", rs.next());
        }
    }
}
