/*
 * Logs session attribute activity as an HttpSessionAttributeListener: for each add, remove or
 * replace it reports the attribute's name, a kind or serialized size, and the first stack frame
 * outside the container's servlet internals, followed by the total serialized size of the session.
 * The two flags select which of the two reports is written; the nested subclasses give no-argument
 * variants that enable just one. Sizes are measured by serializing into one shared byte buffer,
 * locked per measurement so concurrent events do not mix output.
 */
package com.bea.p13n.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.rmi.Remote;
import java.util.Enumeration;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;

import weblogic.logging.NonCatalogLogger;

public class SessionMonitor implements HttpSessionAttributeListener {
    private final boolean reportAttributeInfo;
    private final boolean reportTotalSessionSize;

    private static final class Action {
        static final Action ADDED = new Action("Added");
        static final Action REMOVED = new Action("Removed");
        static final Action REPLACED = new Action("Replaced");

        private final String name;

        private Action(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }

    private static final NonCatalogLogger logger = new NonCatalogLogger(SessionMonitor.class.getName());
    /**
     * Reused for every measurement of this listener instance; access only inside the synchronized
     * block of getSize.
     */
    private final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

    public SessionMonitor() {
        this(true, true);
    }

    private SessionMonitor(boolean reportAttributeInfo, boolean reportTotalSessionSize) {
        this.reportAttributeInfo = reportAttributeInfo;
        this.reportTotalSessionSize = reportTotalSessionSize;
    }

    public static class AttributeInfoOnly extends SessionMonitor {
        public AttributeInfoOnly() {
            super(true, false);
        }
    }

    public static class TotalSessionSizeOnly extends SessionMonitor {
        public TotalSessionSizeOnly() {
            super(false, true);
        }
    }

    public void attributeAdded(HttpSessionBindingEvent bindingEvent) {
        logAttributeInfo(bindingEvent, Action.ADDED);
        logTotalSessionSize(bindingEvent);
    }

    public void attributeRemoved(HttpSessionBindingEvent bindingEvent) {
        logAttributeInfo(bindingEvent, Action.REMOVED);
        logTotalSessionSize(bindingEvent);
    }

    public void attributeReplaced(HttpSessionBindingEvent bindingEvent) {
        logAttributeInfo(bindingEvent, Action.REPLACED);
        logTotalSessionSize(bindingEvent);
    }

    private void logAttributeInfo(HttpSessionBindingEvent bindingEvent, SessionMonitor.Action action) {
        if (reportAttributeInfo) {
            // A removed attribute is no longer in the session, so only its name is logged; for add
            // and replace the current value is looked up.
            if (action == Action.REMOVED) {
                logger.info("Session Attribute " + bindingEvent.getName() + " " + action + " by " + getCaller());
            } else {
                Object theThing = bindingEvent.getSession().getAttribute(bindingEvent.getName());
                // Remote stubs and EJB references are labeled by kind instead of being serialized
                // for a size.
                if (theThing instanceof Remote) {
                    logger.info("Session Attribute " + bindingEvent.getName() + " (Remote), " + action + " by " + getCaller());
                } else if (theThing instanceof EJBObject || theThing instanceof EJBLocalObject) {
                    logger.info("Session Attribute " + bindingEvent.getName() + " (EJB), " + action + " by " + getCaller());
                } else if (theThing instanceof EJBHome || theThing instanceof EJBLocalHome) {
                    logger.info("Session Attribute " + bindingEvent.getName() + " (EJBHome), " + action + " by " + getCaller());
                } else {
                    try {
                        int size = getSize(theThing);
                        logger.info("Session Attribute " + bindingEvent.getName() + ", Size " + size + ", " + action + " by " + getCaller());
                    } catch (IOException e) {
                        // NotSerializableException is an IOException, so non-serializable values
                        // are reported here as a warning rather than failing the listener.
                        logger.warning("NonSerializable Session Attribute " + bindingEvent.getName() + ", a " + theThing.getClass() + ", " + action + " by " + getCaller(), e);
                    }
                }
            }
        }
    }

    private void logTotalSessionSize(HttpSessionBindingEvent bindingEvent) {
        if (reportTotalSessionSize) {
            logger.info("Total Session Size " + getSessionSize(bindingEvent));
        }
    }

    /**
     * Find the method call into the session on the call stack.
     */
    private String getCaller() {
        String caller = "[unknown]";
        // Index 3 skips this method, logAttributeInfo and the listener callback; e.g. a servlet
        // calling setAttribute through the container's session classes is reported as the first
        // frame whose class is outside that package.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (int i = 3; i < stack.length; i++) {
            if (!stack[i].getClassName().startsWith("weblogic.servlet.internal.")) {
                caller = stack[i].toString();
                break;
            }
        }
        return caller;
    }

    /**
     * Return the serialized size of the object.
     */
    private int getSize(Object object) throws NotSerializableException, IOException {
        int size;
        synchronized (byteStream) {
            // The second reset drops the stream header the ObjectOutputStream constructor wrote,
            // so the measured size covers only the object itself.
            byteStream.reset();
            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
            byteStream.reset();
            objectStream.writeObject(object);
            objectStream.flush();

            size = byteStream.size();
        }
        return size;
    }

    /**
     * Return the serialized size of all session attributes.
     */
    private int getSessionSize(HttpSessionBindingEvent bindingEvent) {
        // Attributes that fail to serialize contribute 0 to the total instead of stopping the sum.
        HttpSession session = bindingEvent.getSession();
        int size = 0;
        Enumeration names = session.getAttributeNames();
        while (names.hasMoreElements()) {
            try {
                size += getSize(session.getAttribute((String) names.nextElement()));
            } catch (IOException ignore) {
            }
        }
        return size;
    }
}
