/*
 * Wraps a document whose root is a single not element holding a NegateOperator. Because it extends
 * OperatorDocumentImpl and "not" is among the names that class matches, the inherited getOperator
 * finds the same child as getNot.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.NegateOperator;
import com.bea.p13n.expression.schema.NotDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * A document containing one not element.
 */
public class NotDocumentImpl 
    extends OperatorDocumentImpl
    implements NotDocument {

    private static final long serialVersionUID = 1L;
    public NotDocumentImpl(SchemaType sType) {
        super(sType);
    }

    private static final QName NOT$0 =
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
            "not");

    /**
     * Gets the "not" element
     */
    @Override
    public NegateOperator getNot() {
        synchronized (monitor()) {
            check_orphaned();
            NegateOperator target = null;
            // First not child, or null when the document has none.
            target = (NegateOperator) get_store().find_element_user(NOT$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "not" element
     */
    @Override
    public void setNot(NegateOperator not) {
        // Singleton mode keeps one not element: the child at index 0 is created when absent and
        // given the content of not.
        generatedSetterHelperImpl(not,
            NOT$0,
            0,
            org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "not" element
     */
    @Override
    public NegateOperator addNewNot() {
        synchronized (monitor()) {
            check_orphaned();
            NegateOperator target = null;
            // Appends without checking for an existing not child; getNot still returns the first
            // one.
            target = (NegateOperator) get_store().add_element_user(NOT$0);
            return target;
        }
    }
}
