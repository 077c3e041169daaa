/*
 * Gives typed access to one contains-all child, a BinaryOperator, inside an XMLBeans document
 * store. Reading, replacing and appending all find that child by one qualified name and work while
 * holding the store's monitor.
 */
package com.bea.p13n.expression.schema.collection.impl;

import com.bea.p13n.expression.schema.BinaryOperator;
import com.bea.p13n.expression.schema.collection.ContainsAllDocument;
import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML document. 
 */
public class ContainsAllDocumentImpl
        extends MethodDocumentImpl
        implements ContainsAllDocument {
    private static final long serialVersionUID = 1L;

    public ContainsAllDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Namespace and local name together select the child, so lookups and appends both depend on
     * this exact pair.
     */
    private static final QName CONTAINS_ALL_QNAME = new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1",
            "contains-all");

    /**
     * Gets the "contains-all" element
     */
    public BinaryOperator getContainsAll() {
        // The monitor serialises access to the shared store, and the orphan check stops use of an
        // object that has been detached from it.
        synchronized (monitor()) {
            check_orphaned();
            BinaryOperator target = null;
            // Index 0 picks the first matching child; when there is none, the getter returns null.
            target = (BinaryOperator)get_store().find_element_user(
                    CONTAINS_ALL_QNAME, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "contains-all" element
     */
    public void setContainsAll(BinaryOperator containsAll) {
        // Singleton mode replaces the existing element at index 0 rather than adding a second one.
        generatedSetterHelperImpl(containsAll, CONTAINS_ALL_QNAME, 0,
                org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "contains-all" element
     */
    public BinaryOperator addNewContainsAll() {
        synchronized (monitor()) {
            check_orphaned();
            BinaryOperator target = null;
            target = (BinaryOperator)get_store().add_element_user(
                    CONTAINS_ALL_QNAME);
            return target;
        }
    }
}
