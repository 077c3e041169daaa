/*
 * Reply to a sync request, carrying the mode plus three optional parts (an operation Result,
 * Filters and Contents) and a data repository reference held in memory. xmlMarshal writes the base
 * Message fields, then the mode, then each part that is set, and xmlUnmarshal reads them back in
 * that order. The repository is not part of the XML.
 */
package com.bea.p13n.management.data.message;

import com.bea.p13n.management.data.repository.DataRepository;

public class SyncRequestResultMessage extends Message implements XmlMarshalable {

    //**************************************************************************
    // Instance variables
    //**************************************************************************

    private DataRepository mDataRepository;
    private Result mOperationResult;
    private String mMode;
    private Filters mFilters;
    private Contents mContents;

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

    public Result getOperationResult() {
        return mOperationResult;
    }

    public void setOperationResult(Result operationResult) {
        mOperationResult = operationResult;
    }

    public Filters getFilters() {
        return mFilters;
    }

    public void setFilters(Filters filters) {
        mFilters = filters;
    }

    public Contents getContents() {
        return mContents;
    }

    public void setContents(Contents contents) {
        mContents = contents;
    }

    //**************************************************************************
    // XmlMarshalable interface implementation
    //**************************************************************************

    public String getXmlName() {
        return getClassXmlName();
    }

    public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException {
        super.xmlMarshal(ctx);
        ctx.marshal("mode", mMode);

        // Each optional part is nested under the element name its own getXmlName returns and is
        // skipped entirely when null, so a reply may contain any subset of the three.
        if (mOperationResult != null) {
            ctx.marshal(mOperationResult.getXmlName(), mOperationResult);
        }
        if (mFilters != null) {
            ctx.marshal(mFilters.getXmlName(), mFilters);
        }
        if (mContents != null) {
            ctx.marshal(mContents.getXmlName(), mContents);
        }
    }

    public void xmlUnmarshal(XmlUnmarshallingContext ctx) throws XmlMarshalException {
        super.xmlUnmarshal(ctx);
        mMode = ctx.unmarshalString("mode");

        // Each part is looked up separately and assigned only when found, so a missing part leaves
        // its field untouched, null on a fresh instance, without affecting the others.
        XmlMarshalable v = ctx.unmarshal("Result");
        if (v != null) {
            mOperationResult = (Result)v;
        }
        // The same variable is reused for each lookup; it is overwritten before each null check,
        // so one part's result never carries over into the next.
        v = ctx.unmarshal("Filters");
        if (v != null) {
            mFilters = (Filters)v;
        }
        v = ctx.unmarshal("Contents");
        if (v != null) {
            mContents = (Contents)v;
        }
    }

    //**************************************************************************
    // Static methods
    //**************************************************************************

    public static String getClassXmlName() {
        return "sync-request-result-message";
    }
}
