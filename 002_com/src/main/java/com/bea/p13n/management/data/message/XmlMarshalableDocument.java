/*
 * Entry point for a whole XML document: subclasses supply their element name and content methods,
 * and this class adds overloads that work on a Writer or a Reader. Writing creates a context that
 * emits the XML prologue and then marshals the object as the root element.
 */
package com.bea.p13n.management.data.message;

import java.io.Reader;
import java.io.Writer;

public abstract class XmlMarshalableDocument implements XmlMarshalable {

    //**************************************************************************
    // XmlMarshalable interface implementation
    //**************************************************************************

    public void xmlMarshal(Writer out) throws XmlMarshalException {
        String ns = "TO DO: Insert document namespace here!";
        XmlMarshallingContext ctx = new XmlMarshallingContext(out, ns);
        // The root element is named by the subclass's getXmlName, and its content comes from the
        // subclass's xmlMarshal(XmlMarshallingContext).
        ctx.marshal(getXmlName(), this);
    }

    public void xmlUnmarshal(Reader in) throws XmlMarshalException {
        XmlUnmarshallingContext ctx = new XmlUnmarshallingContext(in);
        // The elements are read as the classes of the data repository's messages.
        ctx.setPackage("com.bea.p13n.management.data.repository");
        ctx.unmarshal(this);
    }

    public abstract String getXmlName();
    public abstract void xmlUnmarshal(XmlUnmarshallingContext ctx) throws XmlMarshalException;
    public abstract void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException;
}
