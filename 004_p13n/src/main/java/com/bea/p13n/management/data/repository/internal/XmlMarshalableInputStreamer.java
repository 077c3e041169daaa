/*
 * Reads framed XML-marshaled objects back from a stream, one per call to next, in the layout
 * written by XmlMarshalableOutputStreamer: a long, a UTF class name, a UTF content type, a long
 * byte count and that many UTF-8 bytes. The class named in the frame is instantiated by reflection
 * through its no-argument constructor and filled by unmarshalling the XML with the repository
 * package set on the context. Reaching end of stream, whether between frames or partway through
 * one, makes next return null.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

public class XmlMarshalableInputStreamer {
    private DataInputStream dataInputStream;

    public XmlMarshalableInputStreamer(InputStream inputStream) {
        this.dataInputStream = new DataInputStream(inputStream);
    }

    /**
     * Reads the next XmlMarshalable object. Returns null if no more XmlMarshalable objects
     * exist.
     */
    public XmlMarshalable next() throws IOException, XmlMarshalException {

        try {
            // packet length and content encoding are read but not used
            dataInputStream.readLong();
            String className = dataInputStream.readUTF();
            dataInputStream.readUTF();

            String xmlData = null;
            try {
                long dataLength = dataInputStream.readLong();
                byte[] data = new byte[(int)dataLength];
                // readFully blocks until every byte of the frame has arrived; a stream that ends
                // early raises EOFException, which the outer catch turns into null.
                dataInputStream.readFully(data);
                xmlData = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
                // Ignore, should never happen
            }

            try {
                // Any failure while loading, instantiating, casting or unmarshalling, including a
                // named class that is not XmlMarshalable, is wrapped in XmlMarshalException.
                XmlMarshalable marshalable = (XmlMarshalable)Class.forName(className).newInstance();

                StringReader reader = new StringReader(xmlData);
                XmlUnmarshallingContext unctx = new XmlUnmarshallingContext(reader);
                unctx.setPackage("com.bea.p13n.management.data.repository");
                unctx.unmarshal(marshalable);

                return marshalable;
            } catch (Exception e) {
                throw new XmlMarshalException("Could not unmarshal XML.", e);
            }
        }
        catch (EOFException eof) {
            return null;
        }
    }

}
