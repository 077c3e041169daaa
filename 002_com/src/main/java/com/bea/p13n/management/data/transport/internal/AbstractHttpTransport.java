package com.bea.p13n.management.data.transport.internal;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.repository.Message;
import com.bea.p13n.management.data.repository.TypeUnsupportedException;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

/**
 * Base of the HTTP transports: a message is posted as the XML of its document, and the messages
 * that answer it come back as the data repository streams them.
 */
public abstract class AbstractHttpTransport extends DefaultTransport {

    public AbstractHttpTransport(Map params) throws TypeUnsupportedException {
        super(params);
    }

    /**
     * The whole message is built in memory as one string before it is posted.
     */
    protected String marshal(Message message) throws XmlMarshalException {
        StringWriter out = new StringWriter();
        message.xmlMarshal(out);
        return out.toString();
    }

    /**
     * Fills in the given message in place; the caller supplies the instance of the expected type.
     */
    protected void unmarshal(String xml, Message message) throws XmlMarshalException {
        message.xmlUnmarshal(new StringReader(xml));
    }
}
