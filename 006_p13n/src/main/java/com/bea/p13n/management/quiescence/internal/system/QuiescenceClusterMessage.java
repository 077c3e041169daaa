/*
 * Carries an application name to cluster members. When a member executes the message, it asks
 * QuiescenceClusterManager to mark that application's quiescence state stale on that member, and
 * it logs any failure there instead of throwing it.
 */
package com.bea.p13n.management.quiescence.internal.system;

import com.bea.p13n.i18n.QuiescenceLogger;
import com.bea.p13n.management.quiescence.QuiescenceException;
import com.bea.p13n.util.debug.Debug;

import weblogic.cluster.GroupMessage;
import weblogic.rmi.spi.HostID;

/**
 * Group message (sent to all the cluster members) to tell them they can pick up
 * the state quiescence change.
 *
 */
public class QuiescenceClusterMessage implements GroupMessage {
    private static final Debug debug = Debug.getInstance(QuiescenceClusterMessage.class);

    private String applicationName = null;

    QuiescenceClusterMessage(String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * The sender's host is not used, so the same local refresh runs whichever node sent the
     * message.
     */
    public void execute(HostID senderIgnored) {
        try {
            debug.out("Sending quiescence state refresh message...");
            QuiescenceClusterManager.notifyLocallyOfStateChange(applicationName);
        } catch (QuiescenceException qme) {
            QuiescenceLogger.errorNotifyingLocallyOfSateChange(qme);
            debug.out("Cluster state change was unsuccessfully sent to this cluster node.", qme);
        }
    }

}
