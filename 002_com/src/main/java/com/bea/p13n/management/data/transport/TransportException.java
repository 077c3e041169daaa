/*
 * Wraps a failure during message transport and can record the server and port the message was
 * bound for. The destination constructors all funnel into the four-argument one, which alone sets
 * both fields; the others leave the defaults.
 */
package com.bea.p13n.management.data.transport;

import com.bea.p13n.management.data.DataManagementException;

/**
 * A TransportException wraps an exception that occurs during an
 * attempted transport of messages.
 *
 */
public class TransportException extends DataManagementException {

    /**
     * A null server and port -1 mark an exception built without a destination, and the getters
     * return them unchanged.
     */
    private String destinationServer = null;
    private int destinationPort = -1;

    public TransportException() {
        super();
    }

    public TransportException(String message) {
        super(message);
    }

    public TransportException(String message, Throwable t) {
        super(message, t);
    }

    public TransportException(Throwable t) {
        super(t);
    }

    /**
     * Delegates with a null cause; the next overload does the same with a null message.
     */
    public TransportException(String destinationServer, int destinationPort, String message) {
        this(destinationServer, destinationPort, message, null);
    }

    public TransportException(String destinationServer, int destinationPort, Throwable t) {
        this(destinationServer, destinationPort, null, t);
    }

    public TransportException(String destinationServer, int destinationPort, String message, Throwable t) {
        super(message, t);
        this.destinationServer = destinationServer;
        this.destinationPort = destinationPort;
    }

    public String getDestinationServer() {
        return this.destinationServer;
    }

    public int getDestinationPort() {
        return this.destinationPort;
    }
}
