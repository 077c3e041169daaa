package com.bea.campaign.schema.impl;

/**
 * An XML id(@).
 *
 * This is an atomic type that is a restriction of com.bea.campaign.schema.Id.
 */
public class IdImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.campaign.schema.Id
{
    private static final long serialVersionUID = 1L;
    
    public IdImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // The false flag matches the public constructor form used by the other generated holders;
        // subtypes pass their own flag.
        super(sType, false);
    }
    
    protected IdImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
