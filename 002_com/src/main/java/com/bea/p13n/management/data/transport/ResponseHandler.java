package com.bea.p13n.management.data.transport;

import com.bea.p13n.management.data.repository.SynchronizationListener;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;

/**
 * Interface of an object that handles XML-based responses
 * of asynchronous task requests. A ResponseHandler extends the
 * SAX ContentHandler interface, and contains a reference to a
 * synchronization listener to be invoked when the task response
 * is complete.
 *
 */
public interface ResponseHandler extends ContentHandler, ErrorHandler {

    /**
     * Sets the listener for asynchronous notification of
     * client task responses.
     */
    public void setSynchronizationListener(SynchronizationListener sListener);

    /**
     * Retrieves the listener for asynchronous notification of
     * client task responses.
     */
    public SynchronizationListener getSynchronizationListener();
}
