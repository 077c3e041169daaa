/*
 * Holds a method identifier as a schema-checked string value, with all storage and validation
 * inherited from JavaStringHolderEx.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.MethodIdentifier;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * An XML MethodIdentifier(@http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1).
 *
 * This is an atomic type.
 */
public class MethodIdentifierImpl extends JavaStringHolderEx implements MethodIdentifier
{
    private static final long serialVersionUID = 1L;
    
    public MethodIdentifierImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Lets subclasses choose the holder's second flag, which the public constructor fixes at
     * false.
     */
    protected MethodIdentifierImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
    
}
