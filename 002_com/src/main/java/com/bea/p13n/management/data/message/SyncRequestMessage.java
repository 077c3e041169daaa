/*
 * A Message that asks for a data sync in a given mode, with a data repository reference held
 * alongside it in memory. Only the base Message fields and the mode are marshalled; the repository
 * is neither written to nor read from XML.
 */
package com.bea.p13n.management.data.message;

import com.bea.p13n.management.data.repository.DataRepository;

public class SyncRequestMessage extends Message implements XmlMarshalable {

    //**************************************************************************
    // Instance variables
    //**************************************************************************

    private DataRepository mDataRepository;
    private String mMode;

    //**************************************************************************
    // get/set methods
    //**************************************************************************

    public DataRepository getDataRepository() {
        return mDataRepository;
    }

    public void setDataRepository(DataRepository dataRepository) {
        mDataRepository = dataRepository;
    }

    public String getMode() {
        return mMode;
    }

    public void setMode(String mode) {
        mMode = mode;
    }

    //**************************************************************************
    // XmlMarshalable interface implementation
    //**************************************************************************

    public String getXmlName() {
        return getClassXmlName();
    }

    public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException {
        super.xmlMarshal(ctx);
        // A null mode produces no element, since the String overload of marshal skips null values.
        ctx.marshal("mode", mMode);
    }

    public void xmlUnmarshal(XmlUnmarshallingContext ctx) throws XmlMarshalException {
        super.xmlUnmarshal(ctx);
        // Read after the base fields, matching the order in which xmlMarshal writes them.
        mMode = ctx.unmarshalString("mode");
    }

    //**************************************************************************
    // Static methods
    //**************************************************************************

    public static String getClassXmlName() {
        return "sync-request-message";
    }
}
