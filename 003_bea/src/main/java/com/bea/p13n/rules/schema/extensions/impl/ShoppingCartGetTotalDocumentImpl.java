/*
 * Binds a document whose root is one shopping-cart-get-total element, whose only content is a
 * variable child from the expressions namespace. Each accessor locks the shared monitor and checks
 * that the object is still attached before it works on the XmlBeans store. Getters read the first
 * match or return null, and setters overwrite the first match or create it. The addNew methods
 * append a new empty child every time.
 */
package com.bea.p13n.rules.schema.extensions.impl;

import com.bea.p13n.expression.schema.VariableDocument;
import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;
import com.bea.p13n.expression.schema.impl.MethodImpl;
import com.bea.p13n.rules.schema.extensions.ShoppingCartGetTotalDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * <p/>
 * Document containing one "shopping-cart-get-total" element.
 *
 * @see ShoppingCartGetTotalDocument
 */
public class ShoppingCartGetTotalDocumentImpl extends MethodDocumentImpl implements ShoppingCartGetTotalDocument {
    private static final long serialVersionUID = 1L;
    public ShoppingCartGetTotalDocumentImpl (SchemaType sType)
    {
        super(sType);
    }


    /**
     * Root element name in the extensions namespace; the get and add methods look up this exact
     * name, so it must match the schema element.
     */
    private static final QName SHOPPINGCARTGETTOTAL_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "shopping-cart-get-total");

    /**
     * Gets the "shopping-cart-get-total" element
     */
    public ShoppingCartGetTotal getShoppingCartGetTotal()
    {
        // The monitor lock serializes this read with other changes to the same document, and
        // check_orphaned rejects an object cut loose from it.
        synchronized (monitor ())
        {
            this.check_orphaned ();
            ShoppingCartGetTotal target = null;
            // Only the first root with this name is considered; an absent root gives null.
            target = (ShoppingCartGetTotal)get_store ().find_element_user (SHOPPINGCARTGETTOTAL_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "shopping-cart-get-total" element
     */
    public void setShoppingCartGetTotal(ShoppingCartGetTotal shoppingCartGetTotal)
    {
        // The short 1 puts the XmlBeans setter helper into single-element mode, so the value is
        // copied into index 0, which is created if missing.
        this.generatedSetterHelperImpl (shoppingCartGetTotal, SHOPPINGCARTGETTOTAL_QNAME, 0, (short)1);
    }

    /**
     * Appends and returns a new empty "shopping-cart-get-total" element
     */
    public ShoppingCartGetTotal addNewShoppingCartGetTotal()
    {
        synchronized (monitor ())
        {
            this.check_orphaned ();
            ShoppingCartGetTotal target = null;
            // Appends even if a root already exists, leaving the getter still bound to the first
            // one.
            target = (ShoppingCartGetTotal)get_store ().add_element_user (SHOPPINGCARTGETTOTAL_QNAME);
            return target;
        }
    }
    /**
     * An XML shopping-cart-get-total(@http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1).
     * <p/>
     * This is a complex type.
     */
    public static class ShoppingCartGetTotalImpl extends MethodImpl implements ShoppingCartGetTotal
    {
        private static final long serialVersionUID = 1L;

        public ShoppingCartGetTotalImpl (SchemaType sType)
        {
            super(sType);
        }

        /**
         * Uses the expressions namespace, not the extensions namespace of the root, so a variable
         * written under the wrong URI would not be found.
         */
        private static final QName VARIABLE_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable");

        /**
         * Gets the "variable" element
         */
        public VariableDocument.Variable getVariable()
        {
            synchronized (monitor ())
            {
                this.check_orphaned ();
                VariableDocument.Variable target = null;
                target = (VariableDocument.Variable)get_store ().find_element_user (VARIABLE_QNAME, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "variable" element
         */
        public void setVariable(VariableDocument.Variable variable)
        {
            // Overwrites the first variable child or adds one when none exists.
            this.generatedSetterHelperImpl (variable, VARIABLE_QNAME, 0, (short)1);
        }

        /**
         * Appends and returns a new empty "variable" element
         */
        public VariableDocument.Variable addNewVariable()
        {
            synchronized (monitor ())
            {
                this.check_orphaned ();
                VariableDocument.Variable target = null;
                // Appends a fresh empty variable each call; only the first is read back by
                // getVariable.
                target = (VariableDocument.Variable)get_store ().add_element_user (VARIABLE_QNAME);
                return target;
            }
        }
    }
}
