/*
 * Wraps a document whose root is a single or element holding a ConditionalOperator. As "or" is in
 * OperatorDocumentImpl's name set, the inherited getOperator returns this same child, typed as
 * Operator.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.ConditionalOperator;
import com.bea.p13n.expression.schema.OrDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * A document containing one or element.
 */
public class OrDocumentImpl 
    extends OperatorDocumentImpl
    implements OrDocument {

    private static final long serialVersionUID = 1L;
    public OrDocumentImpl(SchemaType sType) {
        super(sType);
    }

    private static final QName OR$0 =
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
            "or");

    /**
     * Gets the "or" element
     */
    @Override
    public ConditionalOperator getOr() {
        synchronized (monitor()) {
            check_orphaned();
            ConditionalOperator target = null;
            // First or child, or null when the document has none.
            target = (ConditionalOperator) get_store().find_element_user(OR$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "or" element
     */
    @Override
    public void setOr(ConditionalOperator or) {
        // Keeps one or element at index 0, creating it when absent and copying the content of or
        // into it.
        generatedSetterHelperImpl(or,
            OR$0,
            0,
            org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "or" element
     */
    @Override
    public ConditionalOperator addNewOr() {
        synchronized (monitor()) {
            check_orphaned();
            ConditionalOperator target = null;
            // Appends even when an or child already exists; getOr keeps returning the first.
            target = (ConditionalOperator) get_store().add_element_user(OR$0);
            return target;
        }
    }
}
