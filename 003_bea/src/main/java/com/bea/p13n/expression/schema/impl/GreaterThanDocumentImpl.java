/*
 * Binds an XML document whose root is the greater-than element to a typed RelationalOperator
 * accessor backed by the XMLBeans store. The getter and the add method lock the store's monitor
 * and check that the object is still attached to its tree before they read or change the store.
 * The setter hands both steps to the XMLBeans setter helper.
 */
package com.bea.p13n.expression.schema.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML document type.
 * Localname: greater-than
 * Namespace: http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1
 * Java type: com.bea.p13n.expression.schema.GreaterThanDocument
 */
public class GreaterThanDocumentImpl extends com.bea.p13n.expression.schema.impl.OperatorDocumentImpl implements com.bea.p13n.expression.schema.GreaterThanDocument
{
    private static final long serialVersionUID = 1L;

    public GreaterThanDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Every lookup and insert uses this qualified name, so the namespace and the local name must
     * both match the element exactly, or the getter returns null.
     */
    private static final QName GREATERTHAN = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "greater-than");

    /**
     * Gets the "greater-than" element
     */
    public com.bea.p13n.expression.schema.RelationalOperator getGreaterThan()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.RelationalOperator target = null;
            // Looks only at index 0, so if addNewGreaterThan has created a second element, that
            // later element is never returned here.
            target = (com.bea.p13n.expression.schema.RelationalOperator)get_store().find_element_user(GREATERTHAN, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "greater-than" element
     */
    public void setGreaterThan(com.bea.p13n.expression.schema.RelationalOperator greaterThan)
    {
            // Singleton mode works on the element at index 0 and creates it first if no
            // greater-than element exists yet.
            generatedSetterHelperImpl(greaterThan, GREATERTHAN, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "greater-than" element
     */
    public com.bea.p13n.expression.schema.RelationalOperator addNewGreaterThan()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.RelationalOperator target = null;
            // Always appends a new element, even when one already exists; to replace the current
            // content, use setGreaterThan.
            target = (com.bea.p13n.expression.schema.RelationalOperator)get_store().add_element_user(GREATERTHAN);
            return target;
        }
    }
}
