/*
 * Wraps a document whose root is one operator element or any named operator that can stand in for
 * it, such as and, or, not or equal-to. Lookups match any name in OPERATOR$1, while creating a
 * child always uses the plain operator name from OPERATOR$0. NotDocumentImpl,
 * NotEqualToDocumentImpl and OrDocumentImpl extend this class, so on those documents getOperator
 * finds their specific root child.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.Operator;
import com.bea.p13n.expression.schema.OperatorDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one operator element.
 */
public class OperatorDocumentImpl extends XmlComplexContentImpl implements OperatorDocument {

    private static final long serialVersionUID = 1L;
    public OperatorDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Name used only when a new child has to be created.
     */
    private static final QName OPERATOR$0 =
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
            "operator");
    /**
     * The twelve names accepted on lookup, including operator itself; a root child with any other
     * name is not seen by getOperator or setOperator.
     */
    private static final QNameSet OPERATOR$1 =
        QNameSet.forArray(new QName[] 
            {
                new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                    "equal-to"),
                new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                    "less-than-or-equal-to"),
                new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                    "less-than"),
                new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                    "multi-or"),
                new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                    "not"),
                new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                    "and"),
                new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                    "operator"),
                new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                    "greater-than-or-equal-to"),
                new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                    "greater-than"),
                new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                    "not-equal-to"),
                new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                    "or"),
                new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                    "multi-and"),
            });

    /**
     * Gets the "operator" element
     */
    @Override
    public Operator getOperator() {
        synchronized (monitor()) {
            check_orphaned();
            Operator target = null;
            // Matching against the set means a document whose root is an or element returns that
            // element typed as Operator; null only when no child carries any of the twelve names.
            target = (Operator) get_store().find_element_user(OPERATOR$1, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "operator" element
     */
    @Override
    public void setOperator(Operator operator) {
        synchronized (monitor()) {
            check_orphaned();
            Operator target = null;
            // Only when nothing in the set is present does it append a new element named operator;
            // an existing and root, for example, keeps its name and just receives the new content.
            target = (Operator) get_store().find_element_user(OPERATOR$1, 0);
            if (target == null) {
                target =
                    (Operator) get_store().add_element_user(OPERATOR$0);
            }
            target.set(operator);
        }
    }

    /**
     * Appends and returns a new empty "operator" element
     */
    @Override
    public Operator addNewOperator() {
        synchronized (monitor()) {
            check_orphaned();
            Operator target = null;
            // Always appends a child named operator, even when an operator-like child already
            // exists; getOperator then still returns the first match in document order.
            target = (Operator) get_store().add_element_user(OPERATOR$0);
            return target;
        }
    }
}
