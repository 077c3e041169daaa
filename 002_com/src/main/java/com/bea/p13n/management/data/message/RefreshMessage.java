/*
 * A Message that carries a refresh mode string and a flag for whether the persistence manager
 * should also be refreshed, plus a data repository reference held in memory. The Message base
 * fields are marshalled first, followed by the mode and then the flag, and unmarshalling reads
 * them back in that same order. The repository reference is not part of the XML.
 */
package com.bea.p13n.management.data.message;

import com.bea.p13n.management.data.repository.DataRepository;

public class RefreshMessage extends Message implements XmlMarshalable {

    //**************************************************************************
    // Instance variables
    //**************************************************************************

    private DataRepository mDataRepository;
    private String mMode;
    private boolean mRefreshPersistenceManager;

    //**************************************************************************
    // Constructor
    //**************************************************************************

    public RefreshMessage() { }

    /**
     * With this constructor the persistence-manager flag keeps its default of false.
     */
    public RefreshMessage(String mode) {
        mMode = mode;
    }

    public RefreshMessage(String mode, boolean refreshPersistenceManager) {
        mMode = mode;
        mRefreshPersistenceManager = refreshPersistenceManager;
    }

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

    public boolean getRefreshPersistenceManager() {
        return mRefreshPersistenceManager;
    }

    public void setRefreshPersistenceManager(boolean refreshPersistenceManager) {
        mRefreshPersistenceManager = refreshPersistenceManager;
    }

    //**************************************************************************
    // XmlMarshalable interface implementation
    //**************************************************************************

    public String getXmlName() {
        return getClassXmlName();
    }

    public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException {
        super.xmlMarshal(ctx);
        // A null mode is written as no element at all, because the String overload of marshal
        // skips null values.
        ctx.marshal("mode", mMode);
        // The flag is always written, as the text "true" or "false", since a boolean has no null
        // case.
        ctx.marshal("refresh-persistence-manager", mRefreshPersistenceManager);
    }

    public void xmlUnmarshal(XmlUnmarshallingContext ctx) throws XmlMarshalException {
        super.xmlUnmarshal(ctx);
        // Read right after the base Message fields, in the same order xmlMarshal writes them.
        mMode = ctx.unmarshalString("mode");
        mRefreshPersistenceManager = ctx.unmarshalBoolean("refresh-persistence-manager");
    }

    //**************************************************************************
    // Static methods
    //**************************************************************************

    public static String getClassXmlName() {
        return "refresh-message";
    }
}
