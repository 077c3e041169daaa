package com.bea.p13n.management.data.message;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents a collection of DataInfo objects.
 *
 * @see com.bea.p13n.management.data.message.DataInfo
 * @see com.bea.p13n.management.data.message.ListMessage
 */
public class Contents implements XmlMarshalable
{
    private List mDataInfoList;

    public Contents ()
    {
        mDataInfoList = new LinkedList();
    }

    /**
     * Returns data info list.
     * 
     * @return Data info list.
     * @see #addDataInfo
     */
    public List getDataInfoList ()
    {
        return mDataInfoList;
    }

    /**
     * Adds data info.
     * 
     * @param dataInfo Data info.
     * @see #getDataInfoList
     */
    public void addDataInfo (DataInfo dataInfo)
    {
        mDataInfoList.add(dataInfo);
    }

    // XmlMarshalable implementation

    public String getXmlName ()
    {
        return getClassXmlName();
    }

    /**
     * Items are written in list order with no wrapper element of their own.
     */
    public void xmlMarshal (XmlMarshallingContext ctx)
        throws XmlMarshalException
    {
        Iterator i = mDataInfoList.iterator();
        while (i.hasNext())
        {
            XmlMarshalable dataInfo = (XmlMarshalable)i.next();
            ctx.marshal(dataInfo.getXmlName(), dataInfo);
        }
    }

    /**
     * The loop reads until no further "DataInfo" element is returned. Items are appended to any
     * already in the list, so reusing an instance keeps its earlier entries.
     */
    public void xmlUnmarshal (XmlUnmarshallingContext ctx)
        throws XmlMarshalException
    {
        XmlMarshalable dataInfo = null;
        while ((dataInfo = ctx.unmarshal("DataInfo"))
            != null)
        {
            mDataInfoList.add(dataInfo);
        }
    }

    public static String getClassXmlName ()
    {
        return "contents";
    }
}
