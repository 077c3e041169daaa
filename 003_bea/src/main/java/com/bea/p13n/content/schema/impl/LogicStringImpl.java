package com.bea.p13n.content.schema.impl;

import com.bea.p13n.content.schema.LogicString;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML LogicString.
 *
 * This is an atomic type that is an enumeration of strings.
 */
public class LogicStringImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements LogicString
{
    private static final long serialVersionUID = 1L;

    public LogicStringImpl(SchemaType sType)
    {
        // False marks this as the plain schema type rather than a derived restriction, which uses
        // the protected constructor.
        super(sType, false);
    }

    protected LogicStringImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
