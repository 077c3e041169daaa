package com.bea.p13n.management.data.message;

/**
 * This is data synchronization ack sent by the data sync "server" to
 * the data sync "client" - an ack of the ClearRepositoryMessage.
 *
 */
public class ClearRepositoryResultMessage extends Message
    implements XmlMarshalable
{
    /** The value tells the clients whether the operation was successful
     *  or not. */
    private Result mOperationResult;

    // Constructor.
    public ClearRepositoryResultMessage ()
    {
    }

    /**
     * Returns the value that represents the result of the operation.
     */
    public Result getOperationResult()
    {
        return mOperationResult;
    }

    /**
     * Sets the value that represents the result of the operation (success or
     * failure).
     *
     * @param operationResult The value that represents the result of the
                    operation.
     */
    public void setOperationResult(Result operationResult)
    {
        mOperationResult = operationResult;
    }

    // XmlMarshalable implementation.

    public String getXmlName ()
    {
        return getClassXmlName();
    }

    public void xmlMarshal (XmlMarshallingContext ctx)
        throws XmlMarshalException
    {
        // The header must come first, because unmarshalling reads the header before the result.
        super.xmlMarshal(ctx);
        // A null result is left out of the output instead of being written as empty.
        if (mOperationResult != null)
            ctx.marshal(mOperationResult.getXmlName(), mOperationResult);
    }

    public void xmlUnmarshal (XmlUnmarshallingContext ctx)
        throws XmlMarshalException
    {
        super.xmlUnmarshal(ctx);

        // The element is looked up as "Result", not by the XML name used when marshalling. A
        // missing element leaves the field null, so callers must handle a null result.
        XmlMarshalable item = ctx.unmarshal("Result");
        // The Result element is a required one, but do not fail in case
        // it is missing.
        if (item != null)
            mOperationResult = (Result)item;
    }

    public static String getClassXmlName ()
    {
        return "clear-repository-result-message";
    }
}
