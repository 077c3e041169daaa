/*
 * Provides typed access to an XML document whose root element is less-than-or-equal-to, held as a
 * RelationalOperator in the XMLBeans store. Reading and appending take the store's monitor and
 * call check_orphaned first, so they fail on an object that is no longer attached to a tree.
 * Writing goes through the XMLBeans singleton setter helper. The getter always reads index 0, so
 * it sees the first element even after addNew has appended more.
 */
package com.bea.p13n.expression.schema.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML document type.
 * Localname: less-than-or-equal-to
 * Namespace: http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1
 * Java type: com.bea.p13n.expression.schema.LessThanOrEqualToDocument
 */
public class LessThanOrEqualToDocumentImpl extends com.bea.p13n.expression.schema.impl.OperatorDocumentImpl implements com.bea.p13n.expression.schema.LessThanOrEqualToDocument
{
    private static final long serialVersionUID = 1L;

    public LessThanOrEqualToDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Used by every accessor. A namespace or spelling mismatch makes the getter return null and
     * makes the add method create an element under the wrong name.
     */
    private static final QName LESSTHANOREQUALTO = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "less-than-or-equal-to");

    /**
     * Gets the "less-than-or-equal-to" element
     */
    public com.bea.p13n.expression.schema.RelationalOperator getLessThanOrEqualTo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.RelationalOperator target = null;
            // Index 0 selects the first matching child in document order; null means the document
            // has none.
            target = (com.bea.p13n.expression.schema.RelationalOperator)get_store().find_element_user(LESSTHANOREQUALTO, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "less-than-or-equal-to" element
     */
    public void setLessThanOrEqualTo(com.bea.p13n.expression.schema.RelationalOperator lessThanOrEqualTo)
    {
            // Targets index 0 and creates the element when it is absent, so repeated calls replace
            // the value in place.
            generatedSetterHelperImpl(lessThanOrEqualTo, LESSTHANOREQUALTO, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "less-than-or-equal-to" element
     */
    public com.bea.p13n.expression.schema.RelationalOperator addNewLessThanOrEqualTo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.RelationalOperator target = null;
            // Appends an empty element and returns it for the caller to fill, whether or not one
            // already exists.
            target = (com.bea.p13n.expression.schema.RelationalOperator)get_store().add_element_user(LESSTHANOREQUALTO);
            return target;
        }
    }
}
