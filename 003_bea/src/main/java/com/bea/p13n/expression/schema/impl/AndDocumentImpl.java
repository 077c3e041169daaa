/*
 * Gives typed access to one and child, a ConditionalOperator, in an XMLBeans document store. It
 * extends OperatorDocumentImpl rather than the MethodDocumentImpl used by the collection classes.
 * Reads find the child by name, set replaces it, and addNew appends a fresh one.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.AndDocument;
import com.bea.p13n.expression.schema.ConditionalOperator;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML document. 
 */
public class AndDocumentImpl extends OperatorDocumentImpl implements
        AndDocument {
    private static final long serialVersionUID = 1L;

    public AndDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * This element lives in the expressions namespace, not the collection namespace, so names from
     * the two families are not interchangeable.
     */
    private static final QName AND_QNAME = new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
            "and");

    /**
     * Gets the "and" element
     */
    public ConditionalOperator getAnd() {
        synchronized (monitor()) {
            check_orphaned();
            ConditionalOperator target = null;
            // Returns the first and child found, or null when the document holds none.
            target = (ConditionalOperator)get_store().find_element_user(
                    AND_QNAME, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "and" element
     */
    public void setAnd(ConditionalOperator and) {
        generatedSetterHelperImpl(and, AND_QNAME, 0,
                org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "and" element
     */
    public ConditionalOperator addNewAnd() {
        synchronized (monitor()) {
            check_orphaned();
            ConditionalOperator target = null;
            // The new element starts empty, and callers fill it in through the returned reference.
            target = (ConditionalOperator)get_store().add_element_user(AND_QNAME);
            return target;
        }
    }
}
