/*
 * Abstract Message whose element name is fixed to "stream-message"; unlike the other message
 * classes it has no static getClassXmlName.
 */
package com.bea.p13n.management.data.message;

public abstract class StreamMessage extends Message {

    //**************************************************************************
    // XmlMarshalable interface implementation
    //**************************************************************************

    public String getXmlName() {
        return "stream-message";
    }
}
