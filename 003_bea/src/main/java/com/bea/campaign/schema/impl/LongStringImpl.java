package com.bea.campaign.schema.impl;

/**
 * An XML long-string(@http://www.bea.com/servers/campaign/xsd/campaign/1.1.1).
 *
 * This is an atomic type that is a restriction of com.bea.campaign.schema.LongString.
 */
public class LongStringImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.campaign.schema.LongString
{
    private static final long serialVersionUID = 1L;
    
    public LongStringImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // Holds the string value for "long-string"; the false flag matches the other public holder
        // constructors, and subtypes use the protected one.
        super(sType, false);
    }
    
    protected LongStringImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
