/*
 * Wraps an XML document whose root is a single multi-or element and exposes it as a
 * MultiConditionalOperator, using the XMLBeans store inherited from OperatorDocumentImpl. Each
 * accessor locks the shared monitor and checks that the object is still attached before it touches
 * the store. The getter reads the first multi-or child, the setter overwrites it or creates it,
 * and addNewMultiOr appends a fresh empty one.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.MultiConditionalOperator;
import com.bea.p13n.expression.schema.MultiOrDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * A document containing one multi-or(@http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1) element.
 *
 * This is a complex type.
 */
public class MultiOrDocumentImpl extends OperatorDocumentImpl implements MultiOrDocument
{
    private static final long serialVersionUID = 1L;

    public MultiOrDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Exact element name used for every lookup here, so only multi-or itself matches and no
     * substitute names do.
     */
    private static final QName MULTIOR_NAME =
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "multi-or");

    /**
     * Gets the "multi-or" element
     */
    @Override
    public MultiConditionalOperator getMultiOr()
    {
        synchronized (monitor())
        {
            check_orphaned();
            MultiConditionalOperator target = null;
            // Index 0 picks the first multi-or child, and a missing child yields null.
            target = (MultiConditionalOperator) get_store().find_element_user(MULTIOR_NAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "multi-or" element
     */
    @Override
    public void setMultiOr(MultiConditionalOperator multiOr)
    {
        // The singleton setter helper writes into the child at index 0 and creates it first if it
        // is absent, so repeated calls overwrite it rather than append.
        generatedSetterHelperImpl(multiOr, MULTIOR_NAME, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "multi-or" element
     */
    @Override
    public MultiConditionalOperator addNewMultiOr()
    {
        synchronized (monitor())
        {
            check_orphaned();
            MultiConditionalOperator target = null;
            // Appends without checking for an existing child, so two calls leave two multi-or
            // elements and getMultiOr still returns the first.
            target = (MultiConditionalOperator) get_store().add_element_user(MULTIOR_NAME);
            return target;
        }
    }
}
