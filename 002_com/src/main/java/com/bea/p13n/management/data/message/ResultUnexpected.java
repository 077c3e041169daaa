/*
 * Abstract base for outcomes that did not succeed cleanly, holding three optional text fields: a
 * cause, a corrective action and a stack trace kept as a string. ResultError and ResultWarning add
 * only their element name and pass all content to the methods here, so both kinds share one XML
 * layout.
 */
package com.bea.p13n.management.data.message;

public abstract class ResultUnexpected extends Result implements XmlMarshalable {

    //**************************************************************************
    // Instance variables
    //**************************************************************************

    private String mCause;
    private String mCorrectiveAction;
    private String mStackTrace;

    //**************************************************************************
    // get/set methods
    //**************************************************************************

    public String getCause() {
        return mCause;
    }

    public void setCause(String cause) {
        mCause = cause;
    }

    public String getCorrectiveAction() {
        return mCorrectiveAction;
    }

    public void setCorrectiveAction(String correctiveAction) {
        mCorrectiveAction = correctiveAction;
    }

    public String getStackTrace() {
        return mStackTrace;
    }

    public void setStackTrace(String stackTrace) {
        mStackTrace = stackTrace;
    }

    //**************************************************************************
    // XmlMarshalable interface implementation
    //**************************************************************************

    public String getXmlName() {
        return getClassXmlName();
    }

    public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException {
        super.xmlMarshal(ctx);
        // Each of the three fields is written only when non-null, so an unset cause, corrective
        // action or stack trace produces no element at all; the String overload of marshal also
        // escapes the text.
        ctx.marshal("cause", mCause);
        ctx.marshal("corrective-action", mCorrectiveAction);
        ctx.marshal("stack-trace", mStackTrace);
    }

    public void xmlUnmarshal(XmlUnmarshallingContext ctx) throws XmlMarshalException {
        super.xmlUnmarshal(ctx);
        // Read back in the order they were written; Result contributes nothing before them.
        mCause = ctx.unmarshalString("cause");
        mCorrectiveAction = ctx.unmarshalString("corrective-action");
        mStackTrace = ctx.unmarshalString("stack-trace");
    }

    //**************************************************************************
    // Static methods
    //**************************************************************************

    public static String getClassXmlName() {
        return "result-unexpected";
    }
}
