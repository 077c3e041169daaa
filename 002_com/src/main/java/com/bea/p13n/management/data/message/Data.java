package com.bea.p13n.management.data.message;

/**
 * Represents data element. One of the attributes of the data
 * element is the attribute mData. The value of this attribute would
 * be base64 encoded data. The other attribute that can be used to
 * carry data is the attribute mCdata of type String. If this
 * attribute is chosen to represent actual data, then data is
 * represented as special CDATA section within the corresponding data
 * XML tag of DataItem's XML representation. Developers can use either
 * of these methods to carry data.  By default, the attribute mData
 * would be used to keep/represent data corresponding to
 * DataItem. However, the drawback of this approach of representing
 * data as base64 encoded String is that it enlarges the size of the
 * resulting data element. If developers don't want this effect of
 * data size enlargement, they can use mCdata to supply data content
 * so as to reduce the size of the generated data element in DataInfo
 * or DataItem protocol messages (similar to representing data as
 * String content).
 */
public class Data implements XmlMarshalable
{
    private String mData;
    private String mCdata;

    public Data ()
    {
    }

    /**
     * Returns data.
     *
     * @return Data.
     */
    public String getData ()
    {
        return mData;
    }

    /**
     * Sets base64 encoded data.
     *
     * @param data Base64 encoded data.
     */
    public void setData (String data)
    {
        mData = data;
    }

    /**
     * Returns cdata.
     *
     * @return Cdata.
     */
    public String getCdata ()
    {
        return mCdata;
    }

    /**
     * Sets data represented as a String.
     *
     * @param cdata Data as a String.
     */
    public void setCdata (String cdata)
    {
        mCdata = cdata;
    }

    // XmlMarshalable implementation

    public String getXmlName ()
    {
        return getClassXmlName();
    }

    /**
     * mData is written as a plain element and mCdata as a CDATA section. The two are independent,
     * and both are always written even when null.
     */
    public void xmlMarshal (XmlMarshallingContext ctx)
        throws XmlMarshalException
    {
        ctx.marshal("data", mData);
        ctx.marshalCData("cdata", mCdata);
    }

    public void xmlUnmarshal (XmlUnmarshallingContext ctx)
        throws XmlMarshalException
    {
        // "cdata" is read back as an ordinary string, which is the counterpart of marshalCData on
        // the writing side.
        mData = ctx.unmarshalString("data");
        mCdata = ctx.unmarshalString("cdata");
    }

    public static String getClassXmlName ()
    {
        return "data";
    }
}
