package com.bea.p13n.management.data.message;

/**
 * DataItem operation result message.
 *
 */
public class DataItemOperationResult extends StreamMessage
    implements XmlMarshalable
{
    private String mAction;
    private String mUri;
    private Result mOperationResult;

    public DataItemOperationResult ()
    {
    }

    /**
     * Returns data operation action.
     *
     * @return Data operation action.
     */
    public String getAction ()
    {
        return mAction;
    }

    /**
     * Sets data operation action.
     *
     * @param action Data operation action associated with the result.
     */
    public void setAction (String action)
    {
        mAction = action;
    }

    /**
     * Returns data item uri.
     *
     * @return Data item uri.
     */
    public String getUri ()
    {
        return mUri;
    }

    /**
     * Sets data item uri.
     *
     * @param uri Data item uri associated with the result.
     */
    public void setUri (String uri)
    {
        mUri = uri;
    }

    /**
     * Returns the value that represents the result of the operation.
     */
    public Result getOperationResult ()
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
    public void setOperationResult (Result operationResult)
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
        // Unlike the other messages, this one writes its own enclosing element and does not call
        // super, so StreamMessage content is neither written nor read.
        ctx.appendln("<" + getXmlName() + ">");
        ctx.marshal("action", mAction);
        ctx.marshal("uri", mUri);
        if (mOperationResult != null)
            ctx.marshal(mOperationResult.getXmlName(), mOperationResult);
        ctx.appendln("</" + getXmlName() + ">");
    }

    public void xmlUnmarshal (XmlUnmarshallingContext ctx)
        throws XmlMarshalException
    {
        mAction = ctx.unmarshalString("action");
        mUri = ctx.unmarshalString("uri");

        // A missing result leaves the field null. The action and uri elements are read before it,
        // in marshal order.
        XmlMarshalable item = ctx.unmarshal("Result");
        // The Result element is a required one, but do not fail
        // in case it is missing.
        if (item != null)
            mOperationResult = (Result)item;
    }

    public static String getClassXmlName ()
    {
        return "data-item-operation-result";
    }
}
