package com.bea.p13n.management.data.transport.internal;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.repository.Message;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.MessageExecutor;
import com.bea.p13n.management.data.repository.ProgressMessage;
import com.bea.p13n.management.data.repository.TypeUnsupportedException;
import com.bea.p13n.management.data.repository.internal.XmlMarshalableOutputStreamer;
import com.bea.p13n.management.data.transport.TransportException;
import com.bea.p13n.management.data.transport.TransportFactory;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * Writes the messages that answer an HTTP request to its response (HTTP_TRANSPORT_RESPONSE_STREAM),
 * one after the other as the data repository streams them, for the sending transport to read.
 * As the sender of the request's message it takes the repository's answer and its progress.
 */
public class HttpRespondingTransport extends AbstractHttpTransport implements MessageExecutor {

    private HttpServletResponse response = null;
    private XmlMarshalableOutputStreamer out = null;

    public HttpRespondingTransport(Map params) throws TypeUnsupportedException {
        super(params);
    }

    public void initialize(Map params) throws TransportException {
        // Must run before any write, since write reads this response.
        this.response = (HttpServletResponse) params.get(TransportFactory.HTTP_TRANSPORT_RESPONSE_STREAM);
        // The content type is set here, before any message is written and commits the response.
        this.response.setContentType("application/octet-stream");
    }

    public void returnMessage(Message message) throws TransportException, XmlMarshalException {
        write(message);
    }

    public void streamMessage(ProgressMessage message) throws TransportException, XmlMarshalException {
        write(message);
    }

    public void executeMessage(Message message) throws MessageException {
        try {
            // ProgressMessage is tested first. Both branches write the message the same way, in
            // arrival order.
            if (message instanceof ProgressMessage) {
                streamMessage((ProgressMessage) message);
            } else {
                returnMessage(message);
            }
        } catch (TransportException te) {
            // executeMessage may throw only MessageException, so transport and marshalling errors
            // are rewrapped with their message and cause.
            throw new MessageException(te.getMessage(), te);
        } catch (XmlMarshalException me) {
            throw new MessageException(me.getMessage(), me);
        }
    }

    private void write(Message message) throws TransportException, XmlMarshalException {
        try {
            // The streamer is created on the first write, and every later message goes through it,
            // one after another on the same output stream.
            if (this.out == null) {
                this.out = new XmlMarshalableOutputStreamer(this.response.getOutputStream());
            }
            this.out.write(message);
        } catch (IOException ioe) {
            throw new TransportException(MessageCatalog.getExceptionMessage(
                "transport.respond", new Object[] { message.getXmlName(), ioe }), ioe);
        }
    }
}
