/*
 * Represents the operator complex type: the class body only passes the schema type to
 * OpenAttributeTypeImpl, so every accessor and all attribute handling comes from that base class.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.Operator;
import com.bea.p13n.expression.schema.support.impl.OpenAttributeTypeImpl;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML operator.
 *
 * This is a complex type.
 */
public class OperatorImpl 
    extends OpenAttributeTypeImpl
    implements Operator {

    private static final long serialVersionUID = 1L;
    public OperatorImpl(SchemaType sType) {
        super(sType);
    }
}
