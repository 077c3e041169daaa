/*
 * Warning kind of unexpected result: it has no fields of its own and marshals the cause,
 * corrective action and stack trace from ResultUnexpected under its own element name.
 */
package com.bea.p13n.management.data.message;

public class ResultWarning extends ResultUnexpected implements XmlMarshalable {

    //**************************************************************************
    // XmlMarshalable interface implementation
    //**************************************************************************

    public String getXmlName() {
        // getClassXmlName is static and so is hidden, not overridden; this override is what makes
        // an instance report "result-warning" instead of its parent's name.
        return getClassXmlName();
    }

    public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException {
        super.xmlMarshal(ctx);
    }

    public void xmlUnmarshal(XmlUnmarshallingContext ctx) throws XmlMarshalException {
        super.xmlUnmarshal(ctx);
    }

    //**************************************************************************
    // Static methods
    //**************************************************************************

    public static String getClassXmlName() {
        return "result-warning";
    }
}
