package com.bea.p13n.content.schema.impl;

import com.bea.p13n.content.schema.TypeString;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML TypeString.
 *
 * This is an atomic type that is an enumeration of strings.
 */
public class TypeStringImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements TypeString
{
    private static final long serialVersionUID = 1L;

    public TypeStringImpl(SchemaType sType)
    {
        // False marks this as the plain schema type; the protected constructor serves derived
        // types.
        super(sType, false);
    }

    protected TypeStringImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
