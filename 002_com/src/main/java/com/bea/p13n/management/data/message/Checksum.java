package com.bea.p13n.management.data.message;

/**
 * Represents checksum data element.
 */
public class Checksum implements XmlMarshalable
{
    private String mAlgorithm;
    private long mValue;

    public Checksum ()
    {
    }

    /**
     * Returns checksum algorithm.
     *
     * @return Checksum algorithm.
     */
    public String getAlgorithm ()
    {
        return mAlgorithm;
    }

    /**
     * Sets checksum algorithm.
     *
     * @param algorithm Checksum algorithm.
     */
    public void setAlgorithm (String algorithm)
    {
        mAlgorithm = algorithm;
    }

    /**
     * Returns checksum value.
     *
     * @return Checksum value.
     */
    public long getValue ()
    {
        return mValue;
    }

    /**
     * Sets checksum value.
     *
     * @param value Checksum value.
     */
    public void setValue (long value)
    {
        mValue = value;
    }

    // XmlMarshalable implementation

    public String getXmlName ()
    {
        return getClassXmlName();
    }

    /**
     * Both fields are always written, including an unset algorithm and the default value 0.
     */
    public void xmlMarshal (XmlMarshallingContext ctx)
        throws XmlMarshalException
    {
        ctx.marshal("algorithm", mAlgorithm);
        ctx.marshal("value", mValue);
    }

    /**
     * Elements are read back in the same order they were written.
     */
    public void xmlUnmarshal (XmlUnmarshallingContext ctx)
        throws XmlMarshalException
    {
        mAlgorithm = ctx.unmarshalString("algorithm");
        mValue = ctx.unmarshalLong("value");
    }

    public static String getClassXmlName ()
    {
        return "checksum";
    }
}
