/*
 * A Message that reports the outcome of a refresh as one optional Result. After the base Message
 * fields, the Result is nested under the element name its concrete class reports, such as
 * "result-ok" or "result-error".
 */
package com.bea.p13n.management.data.message;

public class RefreshResultMessage extends Message implements XmlMarshalable {

    //**************************************************************************
    // Instance variables
    //**************************************************************************

    private Result mOperationResult;

    //**************************************************************************
    // get/set method
    //**************************************************************************

    public Result getOperationResult() {
        return mOperationResult;
    }

    public void setOperationResult(Result operationResult) {
        mOperationResult = operationResult;
    }

    //**************************************************************************
    // XmlMarshalable interface implementation
    //**************************************************************************

    public String getXmlName() {
        return getClassXmlName();
    }

    public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException {
        super.xmlMarshal(ctx);
        // With no result set, no nested element is written and the XML holds only the base fields.
        if (mOperationResult != null) {
            ctx.marshal(mOperationResult.getXmlName(), mOperationResult);
        }
    }

    public void xmlUnmarshal(XmlUnmarshallingContext ctx) throws XmlMarshalException {
        super.xmlUnmarshal(ctx);
        XmlMarshalable v = ctx.unmarshal("Result");
        // When no Result is read, the field is left as it was, which is null on a fresh instance.
        if (v != null) {
            mOperationResult = (Result) v;
        }
    }

    //**************************************************************************
    // Static methods
    //**************************************************************************

    public static String getClassXmlName() {
        return "refresh-result-message";
    }
}
