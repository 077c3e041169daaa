package com.bea.p13n.management.data.transport;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.repository.Message;
import com.bea.p13n.management.data.repository.MessageExecutor;
import com.bea.p13n.management.data.repository.ProgressMessage;

import java.util.Map;

/**
 * Interface implemented by classes that implement a transmission mechanism.
 *
 */
public interface Transport {

    /**
     * Initialize the transport with the specified properties.
     */
    public void initialize(Map env) throws TransportException;

    /**
     * Send the given message over the transport mechanism
     * and return the response.
     * This method is synchronous from the standpoint of the
     * calling client--the message response is returned before the
     * method returns.
     */
    public void sendMessage
        (Message request, Message response) throws TransportException, XmlMarshalException;

    /**
     * Send the given message over the transport mechanism.
     * The transport sends the HTTP request and hands each message of the
     * response, the answer and the progress of the remote repository,
     * to the receiver.
     */
    void sendMessage
        (Message request, MessageExecutor receiver) throws TransportException, XmlMarshalException;

    /**
     * Return the given message over the transport mechanism.
     * A message handled by this method should already be fully formed
     * and ready to be returned over the transport.
     * For example, an HTTP response needs to have its headers written and
     * have all headers and content flushed.
     */
    public void returnMessage
        (Message request) throws TransportException, XmlMarshalException;

    /**
     * Stream the given message over the transport mechanism.
     * A message handled by this method continues to be written while
     * the writeBytes() method is invoked.
     * The assumption is that while data is being streamed over the transport,
     * less data is written and the data is potentially consumed piece-meal.
     */
    public void streamMessage
        (ProgressMessage request) throws TransportException, XmlMarshalException;


    /**
     * Set the ResponseHandler object that can process responses received over
     * the transport. This method associates a particular response handler
     * with a transport object.
     */
    public void setResponseHandler(ResponseHandler handler);

}
