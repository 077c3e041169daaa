/*
 * Gives typed access to the single multi-and child of a document, on top of what
 * OperatorDocumentImpl supplies. Lookup uses only the exact multi-and name, so no substitute
 * element is matched. Reads and adds lock monitor() and check for orphaning before they touch the
 * store.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.MultiAndDocument;
import com.bea.p13n.expression.schema.MultiConditionalOperator;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML MultiAndDocument(@http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1).
 *
 * This is a complex type.
 */
public class MultiAndDocumentImpl extends OperatorDocumentImpl implements MultiAndDocument
{
    private static final long serialVersionUID = 1L;
    
    public MultiAndDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    private static final QName MULTI_AND_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "multi-and");

    /**
     * Gets the "multi-and" element
     */
    public MultiConditionalOperator getMultiAnd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            MultiConditionalOperator target = null;
            // Returns the first multi-and child, or null when the document has none.
            target = (MultiConditionalOperator)get_store().find_element_user(MULTI_AND_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "multi-and" element
     */
    public void setMultiAnd(MultiConditionalOperator multiAnd)
    {
        // The XMLBeans singleton setter helper replaces the content of the first multi-and child,
        // adding one when none exists.
        generatedSetterHelperImpl(multiAnd, MULTI_AND_QNAME, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "multi-and" element
     */
    public MultiConditionalOperator addNewMultiAnd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            MultiConditionalOperator target = null;
            // Appends every time, even if a multi-and child already exists; getMultiAnd then still
            // returns the first.
            target = (MultiConditionalOperator)get_store().add_element_user(MULTI_AND_QNAME);
            return target;
        }
    }
}
