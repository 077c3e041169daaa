package com.bea.p13n.management.data.transport.internal;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.repository.Message;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.MessageExecutor;
import com.bea.p13n.management.data.repository.ProgressMessage;
import com.bea.p13n.management.data.repository.internal.XmlMarshalableInputStreamer;
import com.bea.p13n.management.data.transport.ResponseHandler;
import com.bea.p13n.management.data.transport.Transport;
import com.bea.p13n.management.data.transport.TransportException;
import com.bea.p13n.management.data.transport.TransportFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Hands the messages of data already received, the stream under HTTP_INBOUND_XML, to the
 * receiver of a message. Messages travel as the data repository streams them, by class name.
 * It sends nothing itself: the other operations are refused.
 */
public class DefaultTransport implements Transport {

    private InputStream inbound = null;

    /**
     * params is ignored here. The inbound stream is taken in initialize, which must run before
     * sendMessage.
     */
    public DefaultTransport(Map params) {
    }

    public void initialize(Map params) throws TransportException {
        // The value must be an InputStream. If the key is absent, inbound stays null.
        this.inbound = (InputStream) params.get(TransportFactory.HTTP_INBOUND_XML);
    }

    public void sendMessage(Message request, MessageExecutor receiver)
        throws TransportException, XmlMarshalException {
        // The request itself is not sent. The receiver gets the messages already in the inbound
        // stream, read to its end, so a second call finds nothing left.
        receive(this.inbound, receiver);
    }

    public void sendMessage(Message request, Message response)
        throws TransportException, XmlMarshalException {
        throw unsupported("sendMessage");
    }

    public void returnMessage(Message request)
        throws TransportException, XmlMarshalException {
        throw unsupported("returnMessage");
    }

    public void streamMessage(ProgressMessage request)
        throws TransportException, XmlMarshalException {
        throw unsupported("streamMessage");
    }

    /**
     * The handler is ignored; responses go only to the receiver passed to sendMessage.
     */
    public void setResponseHandler(ResponseHandler handler) {
    }

    /**
     * Reads the messages of the stream to its end and hands each to the receiver in turn.
     */
    protected void receive(InputStream in, MessageExecutor receiver)
        throws TransportException, XmlMarshalException {
        try {
            XmlMarshalableInputStreamer messages = new XmlMarshalableInputStreamer(in);
            // next returns null at the end of the stream.
            for (XmlMarshalable m = messages.next(); m != null; m = messages.next()) {
                // Every streamed object must be a Message. Any other type fails the cast here, and
                // that failure is not wrapped.
                receiver.executeMessage((Message) m);
            }
        } catch (IOException ioe) {
            // I/O and message errors are both reported under the same "transport.receive" key,
            // with the original error kept as the cause.
            throw new TransportException(MessageCatalog.getExceptionMessage(
                "transport.receive", new Object[] { ioe }), ioe);
        } catch (MessageException me) {
            throw new TransportException(MessageCatalog.getExceptionMessage(
                "transport.receive", new Object[] { me }), me);
        }
    }

    /**
     * Returns the exception instead of throwing it, so callers write "throw unsupported(...)" and
     * the compiler sees the method end.
     */
    private TransportException unsupported(String operation) {
        return new TransportException(MessageCatalog.getExceptionMessage(
            "transport.unsupported.operation", new Object[] { getClass().getName(), operation }));
    }
}
