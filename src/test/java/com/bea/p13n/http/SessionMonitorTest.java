package com.bea.p13n.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

/**
 * The session attribute listener as the server calls it: after each change of a session
 * attribute, with the event of the change. What it reports goes to the server's log.
 */
public class SessionMonitorTest {

    private final List<String> log = new ArrayList<String>();

    /** A session that calls its attribute listener after each change, as the server's does. */
    private HttpSession session(final HttpSessionAttributeListener listener) {
        final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
        final HttpSession[] self = new HttpSession[1];
        self[0] = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {HttpSession.class}, (proxy, method, args) -> {
                String name = method.getName();
                if (name.equals("getAttribute"))
                    return attributes.get(args[0]);
                if (name.equals("getAttributeNames"))
                    return Collections.enumeration(new ArrayList<String>(attributes.keySet()));
                if (name.equals("setAttribute")) {
                    Object old = attributes.put((String) args[0], args[1]);
                    HttpSessionBindingEvent e = new HttpSessionBindingEvent(self[0], (String) args[0], old == null ? args[1] : old);
                    if (old == null)
                        listener.attributeAdded(e);
                    else
                        listener.attributeReplaced(e);
                    return null;
                }
                if (name.equals("removeAttribute")) {
                    Object old = attributes.remove(args[0]);
                    listener.attributeRemoved(new HttpSessionBindingEvent(self[0], (String) args[0], old));
                    return null;
                }
                throw new UnsupportedOperationException(name);
            });
        return self[0];
    }

    private interface Changes {
        void run() throws Exception;
    }

    private void logged(Changes changes) throws Exception {
        Logger logger = Logger.getLogger(SessionMonitor.class.getName());
        Handler handler = new Handler() {
            public void publish(LogRecord r) { log.add(r.getLevel() + " " + r.getMessage()); }
            public void flush() { }
            public void close() { }
        };
        logger.addHandler(handler);
        try {
            changes.run();
        } finally {
            logger.removeHandler(handler);
        }
    }

    /** Job: web.xml registers the monitor, so a visit that makes a session reports its attributes. */
    @Test
    public void theProgramReportsTheAttributesOfANewSession() throws Exception {
        logged(() -> RunningWebApp.get("/samples/license.jsp"));
        // the anonymous profile that the portal filter puts into the new session
        assertEquals(log.toString(), 2, log.size());
        java.util.regex.Matcher added = java.util.regex.Pattern.compile(
            "INFO Session Attribute BEA_personalization.ProfileWrapper, Size (\\d+), Added by .+").matcher(log.get(0));
        assertTrue(log.get(0), added.matches());
        assertEquals("INFO Total Session Size " + added.group(1), log.get(1));
    }

    /** Each change is logged with the attribute's serialized size, the caller and the session total. */
    @Test
    public void logsEachChangeWithSizesAndCaller() throws Exception {
        final HttpSession s = session(new SessionMonitor());
        String by = " by " + getClass().getName() + ".";
        logged(() -> {
            s.setAttribute("cart", "abc");          // a string of 3 chars: 6 bytes of stream
            s.setAttribute("lock", new Object());   // not serializable: a warning, adds nothing
            s.setAttribute("cart", "abcd");
            s.removeAttribute("lock");
        });
        assertEquals(8, log.size());
        assertTrue(log.get(0).startsWith("INFO Session Attribute cart, Size 6, Added" + by));
        assertEquals("INFO Total Session Size 6", log.get(1));
        assertTrue(log.get(2).startsWith("WARNING NonSerializable Session Attribute lock, a class java.lang.Object, Added" + by));
        assertEquals("INFO Total Session Size 6", log.get(3));
        assertTrue(log.get(4).startsWith("INFO Session Attribute cart, Size 7, Replaced" + by));
        assertEquals("INFO Total Session Size 7", log.get(5));
        assertTrue(log.get(6).startsWith("INFO Session Attribute lock Removed" + by));
        assertEquals("INFO Total Session Size 7", log.get(7));
    }

    /** The two narrower monitors each keep one of the two reports. */
    @Test
    public void narrowerMonitorsReportOneThingEach() throws Exception {
        final HttpSession info = session(new SessionMonitor.AttributeInfoOnly());
        final HttpSession total = session(new SessionMonitor.TotalSessionSizeOnly());
        logged(() -> {
            info.setAttribute("cart", "abc");
            total.setAttribute("cart", "abc");
        });
        assertEquals(2, log.size());
        assertTrue(log.get(0).startsWith("INFO Session Attribute cart, Size 6, Added by "));
        assertEquals("INFO Total Session Size 6", log.get(1));
    }
}
