/*
 * Wraps a document whose root is a single not-equal-to element holding an EqualityOperator. Since
 * "not-equal-to" is in OperatorDocumentImpl's name set, the inherited getOperator also returns
 * this child, typed as Operator.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.EqualityOperator;
import com.bea.p13n.expression.schema.NotEqualToDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * A document containing one not-equal-to element.
 */
public class NotEqualToDocumentImpl 
    extends OperatorDocumentImpl
    implements NotEqualToDocument {

    private static final long serialVersionUID = 1L;
    public NotEqualToDocumentImpl(SchemaType sType) {
        super(sType);
    }

    private static final QName NOTEQUALTO$0 =
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
            "not-equal-to");

    /**
     * Gets the "not-equal-to" element
     */
    @Override
    public EqualityOperator getNotEqualTo() {
        synchronized (monitor()) {
            check_orphaned();
            EqualityOperator target = null;
            // First not-equal-to child, or null when the document has none.
            target = (EqualityOperator) get_store().find_element_user(NOTEQUALTO$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "not-equal-to" element
     */
    @Override
    public void setNotEqualTo(EqualityOperator notEqualTo) {
        // Keeps one not-equal-to element at index 0, creating it when absent and copying the
        // content of notEqualTo into it.
        generatedSetterHelperImpl(notEqualTo,
            NOTEQUALTO$0,
            0,
            org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "not-equal-to" element
     */
    @Override
    public EqualityOperator addNewNotEqualTo() {
        synchronized (monitor()) {
            check_orphaned();
            EqualityOperator target = null;
            // Appends unconditionally; if a not-equal-to child already exists, getNotEqualTo keeps
            // returning the first.
            target = (EqualityOperator) get_store().add_element_user(NOTEQUALTO$0);
            return target;
        }
    }
}
