package com.bea.p13n.management.data.message;

/**
 * This message is sent by the data synchronization aware "clients" to the
 * instance of the data admin module that manages the underlying repository
 * in order to clear its contents.
 *
 * A ClearRepositoryMessage does not have any payload; the message that
 * initiates repository clearing has a header only.
 *
 */
public class ClearRepositoryMessage extends Message
    implements XmlMarshalable
{
    public ClearRepositoryMessage ()
    {
    }

    // XmlMarshalable implementation.

    public String getXmlName ()
    {
        return getClassXmlName();
    }

    /**
     * There is no payload, so only the header handled by Message is written and read.
     */
    public void xmlMarshal (XmlMarshallingContext ctx)
        throws XmlMarshalException
    {
        super.xmlMarshal(ctx);
    }

    public void xmlUnmarshal (XmlUnmarshallingContext ctx)
        throws XmlMarshalException
    {
        super.xmlUnmarshal(ctx);
    }

    public static String getClassXmlName ()
    {
        return "clear-repository-message";
    }
}
