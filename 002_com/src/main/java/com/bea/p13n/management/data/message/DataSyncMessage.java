package com.bea.p13n.management.data.message;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Data sync message.
 */
public class DataSyncMessage extends Message implements XmlMarshalable
{
    private String mMode;
    private List mDataItemOperationList;

    public DataSyncMessage ()
    {
        mDataItemOperationList = new LinkedList();
    }

    /**
     * Returns the mode in which the message is being sent.
     *
     * @return Message mode.
     */
    public String getMode ()
    {
        return mMode;
    }

    /**
     * Sets message mode.
     *
     * @param mode Message mode.
     */
    public void setMode (String mode)
    {
        mMode = mode;
    }

    /**
     * Returns data item operation list.
     *
     * @return Data item operation list.
     */
    public List getDataItemOperationList ()
    {
        return mDataItemOperationList;
    }

    /**
     * Adds data item operation.
     *
     * @param dataItemOperation Data item operation.
     */
    public void addDataItemOperation (DataItemOperation dataItemOperation)
    {
        mDataItemOperationList.add(dataItemOperation);
    }

    // XmlMarshalable implementation

    public String getXmlName ()
    {
        return getClassXmlName();
    }

    public void xmlMarshal (XmlMarshallingContext ctx)
        throws XmlMarshalException
    {
        // The message header comes first, then the mode, then each operation. xmlUnmarshal reads
        // them back in the same order.
        super.xmlMarshal(ctx);

        ctx.marshal("mode", mMode);
        Iterator i = mDataItemOperationList.iterator();
        while (i.hasNext())
        {
            XmlMarshalable dataItemOperation = (XmlMarshalable)i.next();
            ctx.marshal(dataItemOperation.getXmlName(), dataItemOperation);
        }
    }

    public void xmlUnmarshal (XmlUnmarshallingContext ctx)
        throws XmlMarshalException
    {
        super.xmlUnmarshal(ctx);

        mMode = ctx.unmarshalString("mode");

        XmlMarshalable dataItemOperation = null;
        // Operations are read until none remain. They are appended to the existing list, so
        // reusing an instance accumulates entries.
        while ((dataItemOperation = ctx.unmarshal(
                "DataItemOperation")) != null)
        {
            mDataItemOperationList.add(dataItemOperation);
        }
    }

    public static String getClassXmlName ()
    {
        return "data-sync-message";
    }
}
