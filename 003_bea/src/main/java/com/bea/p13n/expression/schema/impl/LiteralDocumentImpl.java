/*
 * Gives access to the literal element at the root of an XML document as an untyped XmlObject in
 * the XMLBeans store. Unlike the operator documents, reading and finding the element match any of
 * a set of accepted element names, not one name. New elements are always created under the plain
 * literal name. All three accessors lock the store's monitor and call check_orphaned before they
 * touch the store.
 */
package com.bea.p13n.expression.schema.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaType;

/**
 * An XML document type.
 * Localname: literal
 * Namespace: http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1
 * Java type: com.bea.p13n.expression.schema.LiteralDocument
 */
public class LiteralDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.p13n.expression.schema.LiteralDocument
{
    private static final long serialVersionUID = 1L;

    public LiteralDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * The name given to elements that this class creates, both in setLiteral when none is found
     * and in addNewLiteral.
     */
    private static final QName LITERAL = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "literal");
    /**
     * Ten accepted names: the literal name itself, eight typed literal names from a second
     * namespace, and a literal from a third namespace. The getter and the setter both match any of
     * them.
     */
    private static final QNameSet LITERAL_NAMES = QNameSet.forArray( new QName[] {
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "literal"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "string"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "integer"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "character"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "float"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "decimal"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "double"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "long"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "boolean"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "literal"),
    } );

    /**
     * Gets the "literal" element
     */
    public org.apache.xmlbeans.XmlObject getLiteral()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            // Returns the first child whose name is in LITERAL_NAMES. For example, an integer
            // child from the literal namespace is returned as it is, not only a plain literal
            // child.
            target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(LITERAL_NAMES, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "literal" element
     */
    public void setLiteral(org.apache.xmlbeans.XmlObject literal)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            // An existing child under any accepted name is reused, so setting a value over an
            // integer child keeps the name integer and replaces only its content.
            target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(LITERAL_NAMES, 0);
            if (target == null)
            {
                // Only when no accepted name is present is a new element created, always under the
                // plain literal name.
                target = (org.apache.xmlbeans.XmlObject)get_store().add_element_user(LITERAL);
            }
            target.set(literal);
        }
    }

    /**
     * Appends and returns a new empty "literal" element
     */
    public org.apache.xmlbeans.XmlObject addNewLiteral()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            // Always appends under the plain literal name, even when a typed literal child already
            // exists, and getLiteral keeps returning the first one.
            target = (org.apache.xmlbeans.XmlObject)get_store().add_element_user(LITERAL);
            return target;
        }
    }
}
