/*
 * Binds the Method schema type to Java. It adds no members, so its attribute handling and content
 * come from OpenAttributeTypeImpl, and the constructor only passes the schema type up.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.Method;
import com.bea.p13n.expression.schema.support.impl.OpenAttributeTypeImpl;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML Method(@http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1).
 *
 * This is a complex type.
 */
public class MethodImpl extends OpenAttributeTypeImpl implements Method
{
    private static final long serialVersionUID = 1L;
    
    public MethodImpl(SchemaType sType)
    {
        super(sType);
    }
}
