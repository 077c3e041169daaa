/*
 * Gives typed access to one contains child, a BinaryOperator, in an XMLBeans document store. It
 * follows the same read, replace and append pattern as contains-all, under a different local name.
 */
package com.bea.p13n.expression.schema.collection.impl;

import com.bea.p13n.expression.schema.BinaryOperator;
import com.bea.p13n.expression.schema.collection.ContainsDocument;
import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML document. 
 */
public class ContainsDocumentImpl
        extends MethodDocumentImpl
        implements ContainsDocument {
    private static final long serialVersionUID = 1L;

    public ContainsDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Shares the collection namespace with contains-all, so only the local name tells the two
     * elements apart.
     */
    private static final QName CONTAINS_QNAME = new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1",
            "contains");

    /**
     * Gets the "contains" element
     */
    public BinaryOperator getContains() {
        // All store access happens while holding the monitor, after checking that this object is
        // still attached.
        synchronized (monitor()) {
            check_orphaned();
            BinaryOperator target = null;
            target = (BinaryOperator)get_store().find_element_user(
                    CONTAINS_QNAME, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "contains" element
     */
    public void setContains(BinaryOperator contains) {
        // Index 0 with singleton mode targets the single contains element and overwrites it if one
        // is present.
        generatedSetterHelperImpl(contains, CONTAINS_QNAME, 0,
                org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "contains" element
     */
    public BinaryOperator addNewContains() {
        synchronized (monitor()) {
            check_orphaned();
            BinaryOperator target = null;
            // Appends rather than replaces, so repeated calls can leave several contains children,
            // and the getter sees only the first.
            target = (BinaryOperator)get_store().add_element_user(
                    CONTAINS_QNAME);
            return target;
        }
    }
}
