/*
 * Binds a document whose root is one shopping-cart-get-product-item-quantity element, which holds
 * a variable child and a string sku child. Every accessor locks the shared store monitor and
 * checks that the object is still attached to its document. It then reads or writes the underlying
 * XmlBeans store by qualified name. Getters read the first matching child and return null when it
 * is absent. The sku setters create the child on first use and overwrite it afterwards, while the
 * addNew methods always append a fresh empty child.
 */
package com.bea.p13n.rules.schema.extensions.impl;

import com.bea.p13n.expression.schema.VariableDocument;
import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;
import com.bea.p13n.expression.schema.impl.MethodImpl;
import com.bea.p13n.rules.schema.extensions.ShoppingCartGetProductItemQuantityDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

/**
 * <p/>
 * Document containing one "shopping-cart-get-product-item-quantity" element.
 *
 * @see ShoppingCartGetProductItemQuantityDocument
 */
public class ShoppingCartGetProductItemQuantityDocumentImpl extends MethodDocumentImpl implements ShoppingCartGetProductItemQuantityDocument {
    private static final long serialVersionUID = 1L;
    public ShoppingCartGetProductItemQuantityDocumentImpl (SchemaType sType)
    {
        super(sType);
    }


    /**
     * Root element name in the rules extensions namespace; the get and add methods use this name,
     * so a root with any other name is not seen here.
     */
    private static final QName SHOPPINGCARTGETPRODUCTITEMQUANTITY_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "shopping-cart-get-product-item-quantity");

    /**
     * Gets the "shopping-cart-get-product-item-quantity" element
     */
    public ShoppingCartGetProductItemQuantity getShoppingCartGetProductItemQuantity()
    {
        // Locking the store monitor keeps this lookup from interleaving with another thread
        // changing the same document tree.
        synchronized (monitor ())
        {
            // Throws if this object has been removed from its document, instead of reading a
            // detached store.
            this.check_orphaned ();
            ShoppingCartGetProductItemQuantity target = null;
            // Index 0 picks the first matching root element; the cast depends on the schema type
            // binding that element to the nested Impl class.
            target = (ShoppingCartGetProductItemQuantity)get_store ().find_element_user (SHOPPINGCARTGETPRODUCTITEMQUANTITY_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "shopping-cart-get-product-item-quantity" element
     */
    public void setShoppingCartGetProductItemQuantity(ShoppingCartGetProductItemQuantity shoppingCartGetProductItemQuantity)
    {
        // Copies the given value into the element at index 0 and creates that element if none
        // exists; the short 1 selects the single-element mode of the XmlBeans setter helper.
        this.generatedSetterHelperImpl (shoppingCartGetProductItemQuantity, SHOPPINGCARTGETPRODUCTITEMQUANTITY_QNAME, 0, (short)1);
    }

    /**
     * Appends and returns a new empty "shopping-cart-get-product-item-quantity" element
     */
    public ShoppingCartGetProductItemQuantity addNewShoppingCartGetProductItemQuantity()
    {
        synchronized (monitor ())
        {
            this.check_orphaned ();
            ShoppingCartGetProductItemQuantity target = null;
            // Appends a new empty element even when one already exists, so two calls leave two
            // roots and the getter still sees only the first.
            target = (ShoppingCartGetProductItemQuantity)get_store ().add_element_user (SHOPPINGCARTGETPRODUCTITEMQUANTITY_QNAME);
            return target;
        }
    }
    /**
     * An XML shopping-cart-get-product-item-quantity(@http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1).
     * <p/>
     * This is a complex type.
     */
    public static class ShoppingCartGetProductItemQuantityImpl extends MethodImpl implements ShoppingCartGetProductItemQuantity
    {
        private static final long serialVersionUID = 1L;

        public ShoppingCartGetProductItemQuantityImpl (SchemaType sType)
        {
            super(sType);
        }

        /**
         * The variable child lives in the expressions namespace, not in the extensions namespace
         * used by sku, so lookups must use this exact URI to find existing children.
         */
        private static final QName VARIABLE_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable");
        private static final QName SKU_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "sku");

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
            // Same single-element copy as the root setter: the first variable child is
            // overwritten, or one is added if there is none.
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
                // Always appends, so calling this when a variable exists adds a second one that
                // getVariable, reading index 0, will not return.
                target = (VariableDocument.Variable)get_store ().add_element_user (VARIABLE_QNAME);
                return target;
            }
        }

        /**
         * Gets the "sku" element
         */
        public String getSku()
        {
            synchronized (monitor ())
            {
                this.check_orphaned ();
                SimpleValue target = null;
                // Read as a SimpleValue so its text can be returned directly; an absent sku yields
                // null rather than an empty string.
                target = (SimpleValue)get_store ().find_element_user (SKU_QNAME, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue ();
            }
        }

        /**
         * Gets (as xml) the "sku" element
         */
        public XmlString xgetSku()
        {
            synchronized (monitor ())
            {
                this.check_orphaned ();
                XmlString target = null;
                // Returns the typed XmlString node itself, or null when there is no sku child, so
                // callers can inspect or validate it as XML.
                target = (XmlString)get_store ().find_element_user (SKU_QNAME, 0);
                return target;
            }
        }

        /**
         * Sets the "sku" element
         */
        public void setSku(String sku)
        {
            synchronized (monitor ())
            {
                this.check_orphaned ();
                SimpleValue target = null;
                target = (SimpleValue)get_store ().find_element_user (SKU_QNAME, 0);
                // Reusing the first sku when present makes repeated calls overwrite one child; a
                // new child is appended only when none exists.
                if (target == null)
                {
                    target = (SimpleValue)get_store ().add_element_user (SKU_QNAME);
                }
                target.setStringValue(sku);
            }
        }

        /**
         * Sets (as xml) the "sku" element
         */
        public void xsetSku(XmlString sku)
        {
            synchronized (monitor ())
            {
                this.check_orphaned ();
                XmlString target = null;
                target = (XmlString)get_store ().find_element_user (SKU_QNAME, 0);
                // Same find-or-append rule as setSku, but set copies the whole XmlString content
                // instead of a plain string.
                if (target == null)
                {
                    target = (XmlString)get_store ().add_element_user (SKU_QNAME);
                }
                target.set(sku);
            }
        }
    }
}
