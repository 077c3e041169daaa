/*
 * Abstract root of the operation outcomes that result messages carry. It writes and reads no
 * content of its own, so subclasses that call super add nothing from this level, and a subclass
 * with no fields, such as ResultOk, marshals as an empty element.
 */
package com.bea.p13n.management.data.message;

public abstract class Result implements XmlMarshalable {

    //**************************************************************************
    // XmlMarshalable interface implementation
    //**************************************************************************

    public String getXmlName() {
        return getClassXmlName();
    }

    public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException {
    }

    public void xmlUnmarshal(XmlUnmarshallingContext ctx) throws XmlMarshalException {
    }

    //**************************************************************************
    // Static methods
    //**************************************************************************

    public static String getClassXmlName() {
        return "result";
    }
}
