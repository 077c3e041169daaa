/*
 * Carries an HTTP status code alongside the message, cause and destination server and port held by
 * TransportException. Each constructor forwards its message, cause or destination to a matching
 * superclass constructor, and sets the code only when one is passed. getHttpStatusCode reads the
 * code back.
 */
package com.bea.p13n.management.data.transport;

/**
 * An extension of TransportException that records information about
 * the HTTP status code.
 *
 */
public class HttpException extends TransportException {

    /**
     * Stays 0, the int default, when one of the first four constructors builds the exception, so 0
     * means no code was given.
     */
    private int httpStatusCode;

    public HttpException() {
        super();
    }

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable t) {
        super(message, t);
    }

    public HttpException(Throwable t) {
        super(t);
    }

    public HttpException(String message, int httpStatusCode) {
        super(message);
        this.httpStatusCode = httpStatusCode;
    }

    public HttpException(String message, Throwable t, int httpStatusCode) {
        super(message, t);
        this.httpStatusCode = httpStatusCode;
    }

    public HttpException(Throwable t, int httpStatusCode) {
        super(t);
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * Passes null as the cause, so the superclass records the server and port with the message
     * only.
     */
    public HttpException(String destinationServer, int destinationPort,
                         String message, int httpStatusCode) {
        super(destinationServer, destinationPort, message, null);
        this.httpStatusCode = httpStatusCode;
    }

    public HttpException(String destinationServer, int destinationPort,
                         Throwable t, int httpStatusCode) {
        super(destinationServer, destinationPort, null, t);
        this.httpStatusCode = httpStatusCode;
    }

    public HttpException(String destinationServer, int destinationPort,
                         String message, Throwable t, int httpStatusCode) {
        super(destinationServer, destinationPort, message, t);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return this.httpStatusCode;
    }
}
