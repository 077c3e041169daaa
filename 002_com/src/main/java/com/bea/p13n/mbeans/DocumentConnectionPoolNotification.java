package com.bea.p13n.mbeans;

import javax.management.Notification;

/**
 * Tells a DocumentConnectionPool to "Start", "Restart" or "Shutdown" (the
 * notification type).
 */
public class DocumentConnectionPoolNotification extends Notification
{
    /**
     * These are the expected notification types. The constructor doesn't check, so any other
     * string is accepted.
     */
    public static final String START = "Start";
    public static final String RESTART = "Restart";
    public static final String SHUTDOWN = "Shutdown";

    public DocumentConnectionPoolNotification(String type, Object source, long sequenceNumber)
    {
        super(type, source, sequenceNumber);
    }
}
