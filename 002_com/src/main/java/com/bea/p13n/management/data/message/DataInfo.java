/*
 * Pairs a URI with an optional Checksum and converts both to and from XML through the marshalling
 * contexts; Contents gathers these into its list. Marshalling writes the uri element, then the
 * checksum element only when one is set, and unmarshalling reads them back in that same order.
 */
package com.bea.p13n.management.data.message;

/**
 * Represents delta data information for particular URI.
 */
public class DataInfo implements XmlMarshalable
{
    private String mUri;
    private Checksum mChecksum;

    public DataInfo ()
    {
    }

    /**
     * Returns URI.
     *
     * @return URI.
     */
    public String getUri ()
    {
        return mUri;
    }

    /**
     * Sets URI.
     *
     * @param uri URI.
     */
    public void setUri (String uri)
    {
        mUri = uri;
    }

    /**
     * Returns checksum.
     *
     * @return Checksum.
     */
    public Checksum getChecksum ()
    {
        return mChecksum;
    }

    /**
     * Sets checksum.
     *
     * @param checksum Checksum.
     */
    public void setChecksum (Checksum checksum)
    {
        mChecksum = checksum;
    }

    // XmlMarshalable implementation

    public String getXmlName ()
    {
        return getClassXmlName();
    }

    public void xmlMarshal (XmlMarshallingContext ctx)
        throws XmlMarshalException
    {
        ctx.marshal("uri", mUri);
        if (mChecksum != null)
            ctx.marshal(mChecksum.getXmlName(), mChecksum);
    }

    public void xmlUnmarshal (XmlUnmarshallingContext ctx)
        throws XmlMarshalException
    {
        mUri = ctx.unmarshalString("uri");

        // A missing checksum element yields null and leaves mChecksum as it was, so a DataInfo
        // without one still unmarshals.
        XmlMarshalable item = ctx.unmarshal("Checksum");
        if (item != null)
            mChecksum = (Checksum)item;
    }

    public static String getClassXmlName ()
    {
        return "data-info";
    }
}
