/*
 * Successful outcome that carries no data, so it marshals to an empty "result-ok" element.
 */
package com.bea.p13n.management.data.message;

public class ResultOk extends Result implements XmlMarshalable {

    //**************************************************************************
    // XmlMarshalable interface implementation
    //**************************************************************************

    public String getXmlName() {
        // Static getClassXmlName cannot be overridden, so without this method a ResultOk would
        // report the "result" name from Result.getXmlName.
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
        return "result-ok";
    }
}
