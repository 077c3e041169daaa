/*
 * Writes XML text to a Writer one element at a time, indenting two spaces per nesting level.
 * Simple values become single-line elements with escaped text, and byte arrays are gzip-compressed
 * and encoded to text first. An XmlMarshalable value becomes a parent element whose children come
 * from calling back into the value's own xmlMarshal with this same context. The indent count and
 * the new-line flag are shared by all methods, so each deeper level must be paired with indent and
 * unindent, as the XmlMarshalable overload does.
 */
package com.bea.p13n.management.data.message;

import HTTPClient.Codecs;

import com.bea.p13n.management.data.common.XmlHelper;
import com.bea.p13n.xml.schema.TimeInstant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.zip.GZIPOutputStream;

public class XmlMarshallingContext {

    //**************************************************************************
    // Instance variables
    //**************************************************************************

    private Writer mOut;
    private String mNamespace;
    /**
     * True when the next append starts a fresh line and so must first write the indentation.
     */
    private boolean mNewLine;
    /**
     * Current nesting depth; append writes two spaces per level at the start of each line.
     */
    private int mIndent;

    //**************************************************************************
    // Constructor
    //**************************************************************************

    public XmlMarshallingContext(Writer out, String namespace) throws XmlMarshalException {
        this(out, namespace, true);
    }

    public XmlMarshallingContext(Writer out, String namespace, boolean appendPrologue) throws XmlMarshalException {
        mOut = out;
        mNamespace = namespace;
        // Starting on a new line means the first append writes the indentation for depth 0, which
        // is nothing.
        mNewLine = true;
        if (appendPrologue) {
            appendln("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        }
    }

    //**************************************************************************
    // Marshal methods definition
    //**************************************************************************

    public void marshal(String xmlName, boolean value) throws XmlMarshalException {
        // Booleans become "true" or "false", and ints and longs their decimal form; for example,
        // 42 becomes "<name>42</name>".
        marshal(xmlName, String.valueOf(value));
    }

    public void marshal(String xmlName, int value) throws XmlMarshalException {
        marshal(xmlName, String.valueOf(value));
    }

    public void marshal(String xmlName, long value) throws XmlMarshalException {
        marshal(xmlName, String.valueOf(value));
    }

    public void marshal(String xmlName, byte[] value) throws XmlMarshalException {
        if (value != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream zip = null;
            try {
                zip = new GZIPOutputStream(out);
                zip.write(value);
                // Closing the gzip stream writes its trailer, so it must happen before
                // out.toByteArray() or the compressed data would be incomplete.
                zip.close();
            }
            catch (IOException ioe) {
                // An IOException from compression is rethrown wrapped in XmlMarshalException.
                throw new XmlMarshalException(ioe);
            }

            value = out.toByteArray();
            // The compressed bytes go through Codecs.uuencode, that result is Base64-encoded, and
            // the text is written with the String overload. An empty array still yields an
            // element, because gzip adds a header and trailer.
            char[] chars = Codecs.uuencode(value);
            String encoded = Codecs.base64Encode(String.valueOf(chars));

            marshal(xmlName, encoded);
        }
    }

    public void marshal(String xmlName, String value) throws XmlMarshalException {
        if (value != null) {
            // Only the value is escaped; the element name is written as given and must already be
            // a valid XML name.
            value = XmlHelper.xmlEscape(value);

            append("<");
            append(xmlName);
            append(">");
            append(value);
            append("</");
            append(xmlName);
            appendln(">");
        }
    }

    public void marshal(String xmlName, TimeInstant value) throws XmlMarshalException {
        if (value != null) {
            // The element content is the value's toString() text.
            marshal(xmlName, value.toString());
        }
    }

    public void marshal(String xmlName, XmlMarshalable value) throws XmlMarshalException {
        if (value != null) {
            append("<");
            append(xmlName);
            appendln(">");
            // The nested value's own elements are written one level deeper; unindent after its
            // xmlMarshal returns restores the depth for the closing tag.
            indent();
            value.xmlMarshal(this);
            unindent();
            append("</");
            append(xmlName);
            appendln(">");
        }
    }

    /**
     * Chooses at run time: XmlMarshalable values are nested as elements, and anything else is
     * written as its toString() text. As in the other reference-type overloads, null writes
     * nothing.
     */
    public void marshal(String xmlName, Object value) throws XmlMarshalException {
        if (value != null) {
            if (value instanceof XmlMarshalable) {
                marshal(xmlName, (XmlMarshalable) value);
            }
            else {
                marshal(xmlName, value.toString());
            }
        }
    }

    /**
     * The value goes inside a CDATA section without escaping, unlike the String overload.
     */
    public void marshalCData(String xmlName, String value) throws XmlMarshalException {
        if (value != null) {
            append("<");
            append(xmlName);
            append(">");
            append("<![CDATA[");
            append(value);
            append("]]>");
            append("</");
            append(xmlName);
            appendln(">");
        }
    }

    //**************************************************************************
    // Helper methods for the above marshal methods
    //**************************************************************************

    public void append(String s) throws XmlMarshalException {
        try {
            // Indentation is written only once per line, before the first text on it; later
            // appends on the same line go straight out.
            if (mNewLine) {
                for (int i = 0; i < mIndent; i++) {
                    mOut.write("  ");
                }
                mNewLine = false;
            }
            mOut.write(s);
            // Flushing after every write pushes each piece to the underlying Writer at once.
            mOut.flush();
        }
        catch (IOException ioe) {
            throw new XmlMarshalException(ioe);
        }
    }

    public void appendln() throws XmlMarshalException {
        // Uses the platform line separator, falling back to "\n" if that system property is unset.
        append(System.getProperty("line.separator", "\n"));
        // Set after the separator is written, so the next append indents the new line.
        mNewLine = true;
    }

    public void appendln(String s) throws XmlMarshalException {
        append(s);
        appendln();
    }

    public void indent() {
        mIndent++;
    }

    public void unindent() {
        mIndent--;
    }
}
