/*
 * Contract for objects that write themselves to an XML marshalling context, read themselves back,
 * and report their element name.
 */
package com.bea.p13n.management.data.message;

public interface XmlMarshalable {
    public abstract void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException;

    public abstract void xmlUnmarshal(XmlUnmarshallingContext ctx) throws XmlMarshalException;

    public abstract String getXmlName();
}
