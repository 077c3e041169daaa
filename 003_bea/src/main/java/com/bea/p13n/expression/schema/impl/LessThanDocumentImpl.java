/*
 * Binds the less-than element at the root of an XML document to a typed RelationalOperator value
 * in the XMLBeans store. The get and addNew methods lock the store's monitor and call
 * check_orphaned before they touch the store. The setter delegates to the XMLBeans setter helper,
 * which works on the first less-than element.
 */
package com.bea.p13n.expression.schema.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML document type.
 * Localname: less-than
 * Namespace: http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1
 * Java type: com.bea.p13n.expression.schema.LessThanDocument
 */
public class LessThanDocumentImpl extends com.bea.p13n.expression.schema.impl.OperatorDocumentImpl implements com.bea.p13n.expression.schema.LessThanDocument
{
    private static final long serialVersionUID = 1L;

    public LessThanDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * The single key for lookup and creation; both the namespace and the local name must match the
     * element exactly.
     */
    private static final QName LESSTHAN = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "less-than");

    /**
     * Gets the "less-than" element
     */
    public com.bea.p13n.expression.schema.RelationalOperator getLessThan()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.RelationalOperator target = null;
            // Takes the first less-than child only; returns null when none exists.
            target = (com.bea.p13n.expression.schema.RelationalOperator)get_store().find_element_user(LESSTHAN, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "less-than" element
     */
    public void setLessThan(com.bea.p13n.expression.schema.RelationalOperator lessThan)
    {
            // Reuses the element at index 0, or adds one when it is absent, so repeated calls
            // never create duplicates.
            generatedSetterHelperImpl(lessThan, LESSTHAN, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "less-than" element
     */
    public com.bea.p13n.expression.schema.RelationalOperator addNewLessThan()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.RelationalOperator target = null;
            // Unlike the setter, this method always appends, and it can leave several less-than
            // elements of which only the first is read.
            target = (com.bea.p13n.expression.schema.RelationalOperator)get_store().add_element_user(LESSTHAN);
            return target;
        }
    }
}
