/*
 * Carries a sync mode string and an ordered list of data item operations as a message that
 * marshals to XML with the base Message fields first, then the mode, then each operation under its
 * own XML name; unmarshalling reads them back in that same order.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DataSyncMessage extends Message
{
    private String mMode;
    private List mDataItemOperationList = new LinkedList();

    public DataSyncMessage()
    {
    }

    public String getMode()
    {
        return mMode;
    }

    public void setMode(String mode)
    {
        mMode = mode;
    }

    public List getDataItemOperationList()
    {
        return mDataItemOperationList;
    }

    public void setDataItemOperationList(List list)
    {
        // Stores the given list itself, so later calls to addDataItemOperation append to the
        // caller's list.
        mDataItemOperationList = list;
    }

    public void addDataItemOperation(DataItemOperation dataItemOperation)
    {
        mDataItemOperationList.add(dataItemOperation);
    }

    public String getXmlName()
    {
        return getClassXmlName();
    }


    public void xmlMarshal(XmlMarshallingContext ctx)
            throws XmlMarshalException
    {
        super.xmlMarshal(ctx);
        ctx.marshal("mode", mMode);
        Iterator iter = mDataItemOperationList.iterator();
        while (iter.hasNext())
        {
            Object next = iter.next();
            // Each operation is written under its own getXmlName, so every entry must be
            // XmlMarshalable or the cast fails.
            ctx.marshal(((XmlMarshalable) next).getXmlName(), next);
        }
    }


    public void xmlUnmarshal(XmlUnmarshallingContext ctx)
            throws XmlMarshalException
    {
        super.xmlUnmarshal(ctx);
        mMode = ctx.unmarshalString("mode");
        XmlMarshalable marshalable = null;
        // Operations are appended to the current list until none remains, keeping their written
        // order.
        while ((marshalable = ctx.unmarshal("DataItemOperation")) != null)
        {
            mDataItemOperationList.add(marshalable);
        }
    }

    public static String getClassXmlName()
    {
        return "data-sync-message";
    }

}
