/*
 * Writes XmlMarshalable objects to a stream as self-describing frames that
 * XmlMarshalableInputStreamer can read back. Each object is first marshaled to XML in memory under
 * its XML name. A header holding a length, the class name and the "text/xml" content type is then
 * written, followed by the byte-counted UTF-8 data, and the stream is flushed at the end of each
 * write.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

public class XmlMarshalableOutputStreamer {
    private DataOutputStream dataOutputStream;
    private static final String CONTENT_ENCODING = "text/xml";

    public XmlMarshalableOutputStreamer(OutputStream outputStream) {
        this.dataOutputStream = new DataOutputStream(outputStream);
    }

    public void write(XmlMarshalable marshalable) throws IOException, XmlMarshalException {
        StringWriter marshalWriter = new StringWriter();
        XmlMarshallingContext ctx = new XmlMarshallingContext(marshalWriter, null);
        ctx.marshal(marshalable.getXmlName(), marshalable);

        String xmlData = marshalWriter.toString();

        // The runtime class name is written so the reader can instantiate the same class, which
        // therefore needs an accessible no-argument constructor.
        String className = marshalable.getClass().getName();

        // write:
        // packet length (long)
        // object class name (UTF)
        // content encoding (UTF)
        // data length (long)
        // data

        long packetLength =
                className.length() + CONTENT_ENCODING.length() + xmlData.length();
        dataOutputStream.writeLong(packetLength);
        dataOutputStream.writeUTF(className);
        dataOutputStream.writeUTF(CONTENT_ENCODING);
        try {
            byte[] data = xmlData.getBytes("UTF-8");
            // The count written is the UTF-8 byte length, not the character length, so multibyte
            // text is framed correctly: "é" is one character but two bytes.
            dataOutputStream.writeLong(data.length);
            dataOutputStream.write(data);
        } catch (UnsupportedEncodingException uee) {
            // Ignore, should never happen
        }

        dataOutputStream.flush();

    }
}
