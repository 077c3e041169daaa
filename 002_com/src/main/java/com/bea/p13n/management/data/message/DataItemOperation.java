package com.bea.p13n.management.data.message;

/**
 * Represents data operation.
 */
public class DataItemOperation extends DataItem implements XmlMarshalable
{
    private String mAction;

    public DataItemOperation ()
    {
    }

    /**
     * Returns data manipulation action.
     *
     * @return Data manipulation action.
     */
    public String getAction ()
    {
        return mAction;
    }

    /**
     * Sets data manipulation action.
     *
     * @param action Data manipulation action.
     */
    public void setAction (String action)
    {
        mAction = action;
    }

    // XmlMarshalable implementation

    public String getXmlName ()
    {
        return getClassXmlName();
    }

    /**
     * The base DataItem fields come first and the action last. Unmarshalling must keep the same
     * order.
     */
    public void xmlMarshal (XmlMarshallingContext ctx)
        throws XmlMarshalException
    {
        super.xmlMarshal(ctx);

        ctx.marshal("action", mAction);
    }

    public void xmlUnmarshal (XmlUnmarshallingContext ctx)
        throws XmlMarshalException
    {
        super.xmlUnmarshal(ctx);

        // The action is kept as a plain string, presumably one of DataAction's type strings, and
        // is not validated.
        mAction = ctx.unmarshalString("action");
    }

    public static String getClassXmlName ()
    {
        return "data-item-operation";
    }
}
