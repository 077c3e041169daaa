/*
 * Maps an XML document whose root is the greater-than-or-equal-to element onto one
 * RelationalOperator value held in the XMLBeans store. Reading and appending both lock the store's
 * monitor and call check_orphaned first, so they fail on an object that has been detached from its
 * tree. Writing goes through the XMLBeans setter helper in singleton mode. A getter call that
 * follows an addNew call returns the first element, not the newest.
 */
package com.bea.p13n.expression.schema.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML document type.
 * Localname: greater-than-or-equal-to
 * Namespace: http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1
 * Java type: com.bea.p13n.expression.schema.GreaterThanOrEqualToDocument
 */
public class GreaterThanOrEqualToDocumentImpl extends com.bea.p13n.expression.schema.impl.OperatorDocumentImpl implements com.bea.p13n.expression.schema.GreaterThanOrEqualToDocument
{
    private static final long serialVersionUID = 1L;

    public GreaterThanOrEqualToDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Used as the key for find, add and set. A name that differs in namespace or spelling makes
     * the getter find nothing.
     */
    private static final QName GREATERTHANOREQUALTO = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "greater-than-or-equal-to");

    /**
     * Gets the "greater-than-or-equal-to" element
     */
    public com.bea.p13n.expression.schema.RelationalOperator getGreaterThanOrEqualTo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.RelationalOperator target = null;
            // Index 0 is the first greater-than-or-equal-to child in document order; null means
            // none exists.
            target = (com.bea.p13n.expression.schema.RelationalOperator)get_store().find_element_user(GREATERTHANOREQUALTO, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "greater-than-or-equal-to" element
     */
    public void setGreaterThanOrEqualTo(com.bea.p13n.expression.schema.RelationalOperator greaterThanOrEqualTo)
    {
            // Targets index 0 and adds the element when it is missing, so repeated calls overwrite
            // one element instead of creating more.
            generatedSetterHelperImpl(greaterThanOrEqualTo, GREATERTHANOREQUALTO, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "greater-than-or-equal-to" element
     */
    public com.bea.p13n.expression.schema.RelationalOperator addNewGreaterThanOrEqualTo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.RelationalOperator target = null;
            // Adds a fresh, empty element after any existing one and returns it for the caller to
            // fill in.
            target = (com.bea.p13n.expression.schema.RelationalOperator)get_store().add_element_user(GREATERTHANOREQUALTO);
            return target;
        }
    }
}
