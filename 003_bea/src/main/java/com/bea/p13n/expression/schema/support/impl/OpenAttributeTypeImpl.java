/*
 * Binds a schema complex type to the generic XmlBeans complex-content value and adds no fields or
 * accessors of its own, so all behaviour comes from XmlComplexContentImpl.
 */
package com.bea.p13n.expression.schema.support.impl;

import com.bea.p13n.expression.schema.support.OpenAttributeType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML OpenAttributeType(@http://www.bea.com/servers/p13n/xsd/expression/schema/support/1.0.0).
 *
 * This is a complex type.
 */
public class OpenAttributeTypeImpl extends XmlComplexContentImpl implements OpenAttributeType
{
    private static final long serialVersionUID = 1L;
    
    public OpenAttributeTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
}
