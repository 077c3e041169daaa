package com.bea.p13n.tracking.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.config.P13nConfigHelper;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.internal.EventServiceBean;
import com.bea.p13n.tracking.events.SessionBeginEvent;
import com.bea.p13n.tracking.events.SessionEndEvent;
import com.bea.p13n.tracking.internal.persistence.BehaviorTrackingPersister;
import com.bea.p13n.tracking.internal.persistence.Buffer;
import com.bea.p13n.tracking.internal.persistence.BufferManager;
import com.bea.p13n.util.JndiHelper;

import commonj.timers.TimerListener;

import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.objenesis.ObjenesisStd;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;

/**
 * Tracking events dispatched by the event service (behind its licence check) reach the behavior
 * tracking listener that META-INF/p13n-config.xml registers; its buffer is swept by the buffer
 * sweeper and the persister writes each event to BT_EVENT through the portal work manager.
 */
public class BehaviorTrackingListenerTest
{
    private static EventServiceBean service;

    @BeforeClass
    public static void createEventService() throws Exception
    {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        boolean deployed = access.getCurrentApplicationContext() != null;
        if (!deployed)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                BehaviorTrackingListenerTest.class.getClassLoader(), new File("src/main/webapp")));
        try {
            // the bean's constructor, after LicenseHelper.checkLicense
            service = new ObjenesisStd().newInstance(EventServiceBean.class);
            service.ejbCreate();
        } finally {
            if (!deployed)
                access.setCurrentApplicationContext(null);
        }
    }

    private static List<String> rows(String sessionId) throws Exception
    {
        List<String> rows = new ArrayList<String>();
        try (Connection c = JndiHelper.lookupDataSource("p13n.trackingDataSource").getConnection();
             PreparedStatement ps = c.prepareStatement("SELECT APPLICATION, EVENT_TYPE, USER_ID, USER_TYPE,"
                 + " XML_DEFINITION FROM BT_EVENT WHERE WLS_SESSION_ID = ?")) {
            ps.setString(1, sessionId);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next())
                    rows.add(rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3) + "|"
                        + rs.getString(4) + "|" + rs.getString(5));
            }
        }
        return rows;
    }

    @Test
    public void dispatchedSessionEventIsWrittenToBtEvent() throws Exception
    {
        service.dispatchEvent(new SessionBeginEvent("trk-begin", "ann"));
        BufferManager.getInstance().persistBuffersAndWait();

        List<String> rows = rows("trk-begin");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("p13n|SessionBeginEvent|ann|unknown|<SessionBeginEvent xmlns="));
        assertTrue(rows.get(0), rows.get(0).contains("<session-id>trk-begin</session-id>"));
    }

    @Test
    public void sweeperTimerWritesOnceTheBuffersHoldMaxBufferSizeEvents() throws Exception
    {
        BufferManager manager = BufferManager.getInstance();
        // a sweep now: no sweep by age (sweep-max-time, 120 s) until long after this test
        manager.persistBuffersAndWait();
        TimerListener sweeper = (TimerListener) manager.getSweeper();
        for (int i = 0; i < 99; i++)
            service.dispatchEvent(new SessionEndEvent("trk-size", null));
        // neither an event without session id nor a plain event is buffered
        service.dispatchEvent(new SessionEndEvent(null, "bob"));
        service.dispatchEvent(new Event(SessionEndEvent.TYPE));
        sweeper.timerExpired(null);
        // the 100th event (max-buffer-size): the next expiry sweeps all 100 at once
        service.dispatchEvent(new SessionEndEvent("trk-size", null));
        sweeper.timerExpired(null);

        long deadline = System.currentTimeMillis() + 10000;
        while (rows("trk-size").size() < 100 && System.currentTimeMillis() < deadline)
            Thread.sleep(100);
        assertEquals(100, rows("trk-size").size());
    }

    @Test
    public void persisterWithoutTrackingConfigWritesToTheDefaultDataSource() throws Exception
    {
        // an application whose class loader finds no META-INF/p13n-config.xml
        ClassLoader loader = new ClassLoader(BehaviorTrackingListenerTest.class.getClassLoader()) {
            public URL getResource(String name)
            {
                return P13nConfigHelper.CONFIG_RESOURCE.equals(name) ? null : super.getResource(name);
            }
        };
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        ApplicationContextInternal previous = access.getCurrentApplicationContext();
        access.setCurrentApplicationContext(new ApplicationContextImpl("p13n", loader, new File("src/main/webapp")));
        try {
            new BehaviorTrackingPersister().persist(
                Collections.singletonList(new SessionBeginEvent("trk-noconfig", "ann")));
        } finally {
            access.setCurrentApplicationContext(previous);
        }
        assertEquals(1, rows("trk-noconfig").size());
    }

    @Test
    public void aBufferTakenDuringASweepWaitsForTheSweep() throws Exception
    {
        final BufferManager manager = BufferManager.getInstance();
        Buffer held = manager.getBuffer();
        final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        Thread sweep = new Thread() {
            public void run()
            {
                try {
                    manager.persistBuffersAndWait();
                } catch (Throwable t) {
                    failure.set(t);
                }
            }
        };
        final AtomicReference<Buffer> taken = new AtomicReference<Buffer>();
        Thread request = new Thread() {
            public void run()
            {
                taken.set(manager.getBuffer());
            }
        };
        synchronized (held) {
            // the sweep stops at the held buffer, and a request thread takes a buffer meanwhile
            sweep.start();
            while (sweep.getState() != Thread.State.BLOCKED)
                Thread.sleep(10);
            request.start();
            while (request.getState() != Thread.State.BLOCKED && request.getState() != Thread.State.TERMINATED)
                Thread.sleep(10);
        }
        sweep.join();
        request.join();
        manager.removeBuffer(held);
        manager.removeBuffer(taken.get());
        assertEquals(null, failure.get());
    }
}
