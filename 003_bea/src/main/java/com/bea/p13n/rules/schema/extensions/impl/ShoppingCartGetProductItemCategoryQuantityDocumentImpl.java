package com.bea.p13n.rules.schema.extensions.impl;

/**
 * An XML document type.
 * Localname: shopping-cart-get-product-item-category-quantity
 * Namespace: http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1
 * Java type: com.bea.p13n.rules.schema.extensions.ShoppingCartGetProductItemCategoryQuantityDocument
 */
public class ShoppingCartGetProductItemCategoryQuantityDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements com.bea.p13n.rules.schema.extensions.ShoppingCartGetProductItemCategoryQuantityDocument
{
    /**
     * Changing this value breaks deserialization of older serialized instances.
     */
    private static final long serialVersionUID = 1L;
    
    public ShoppingCartGetProductItemCategoryQuantityDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Must match the schema's long element name exactly; a typo makes the getter return null.
     */
    private static final javax.xml.namespace.QName SHOPPINGCARTGETPRODUCTITEMCATEGORYQUANTITY$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "shopping-cart-get-product-item-category-quantity");
    
    
    /**
     * Gets the "shopping-cart-get-product-item-category-quantity" element
     */
    public com.bea.p13n.rules.schema.extensions.ShoppingCartGetProductItemCategoryQuantityDocument.ShoppingCartGetProductItemCategoryQuantity getShoppingCartGetProductItemCategoryQuantity()
    {
        // Every store access locks the document-wide monitor.
        synchronized (monitor())
        {
            // Fails early if the node was detached from its document.
            check_orphaned();
            com.bea.p13n.rules.schema.extensions.ShoppingCartGetProductItemCategoryQuantityDocument.ShoppingCartGetProductItemCategoryQuantity target = null;
            target = (com.bea.p13n.rules.schema.extensions.ShoppingCartGetProductItemCategoryQuantityDocument.ShoppingCartGetProductItemCategoryQuantity)get_store().find_element_user(SHOPPINGCARTGETPRODUCTITEMCATEGORYQUANTITY$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "shopping-cart-get-product-item-category-quantity" element
     */
    public void setShoppingCartGetProductItemCategoryQuantity(com.bea.p13n.rules.schema.extensions.ShoppingCartGetProductItemCategoryQuantityDocument.ShoppingCartGetProductItemCategoryQuantity shoppingCartGetProductItemCategoryQuantity)
    {
        // Replaces or creates the element at index 0, keeping a single root element.
        generatedSetterHelperImpl(shoppingCartGetProductItemCategoryQuantity, SHOPPINGCARTGETPRODUCTITEMCATEGORYQUANTITY$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "shopping-cart-get-product-item-category-quantity" element
     */
    public com.bea.p13n.rules.schema.extensions.ShoppingCartGetProductItemCategoryQuantityDocument.ShoppingCartGetProductItemCategoryQuantity addNewShoppingCartGetProductItemCategoryQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.rules.schema.extensions.ShoppingCartGetProductItemCategoryQuantityDocument.ShoppingCartGetProductItemCategoryQuantity target = null;
            // Appends unconditionally; a second call adds another root element.
            target = (com.bea.p13n.rules.schema.extensions.ShoppingCartGetProductItemCategoryQuantityDocument.ShoppingCartGetProductItemCategoryQuantity)get_store().add_element_user(SHOPPINGCARTGETPRODUCTITEMCATEGORYQUANTITY$0);
            return target;
        }
    }
    /**
     * An XML shopping-cart-get-product-item-category-quantity(@http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1).
     */
    public static class ShoppingCartGetProductItemCategoryQuantityImpl extends com.bea.p13n.expression.schema.impl.MethodImpl implements com.bea.p13n.rules.schema.extensions.ShoppingCartGetProductItemCategoryQuantityDocument.ShoppingCartGetProductItemCategoryQuantity
    {
        private static final long serialVersionUID = 1L;
        
        public ShoppingCartGetProductItemCategoryQuantityImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Variable uses the expressions namespace; category below uses the extensions namespace.
         */
        private static final javax.xml.namespace.QName VARIABLE$0 = 
            new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable");
        /**
         * The $2 suffix only keeps the constant name unique; the store lookup uses index 0.
         */
        private static final javax.xml.namespace.QName CATEGORY$2 = 
            new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "category");
        
        
        /**
         * Gets the "variable" element
         */
        public com.bea.p13n.expression.schema.VariableDocument.Variable getVariable()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.p13n.expression.schema.VariableDocument.Variable target = null;
                // Only the first variable is seen.
                target = (com.bea.p13n.expression.schema.VariableDocument.Variable)get_store().find_element_user(VARIABLE$0, 0);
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
        public void setVariable(com.bea.p13n.expression.schema.VariableDocument.Variable variable)
        {
            // Writes the variable slot at index 0, creating it if absent.
            generatedSetterHelperImpl(variable, VARIABLE$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
        }
        
        /**
         * Appends and returns a new empty "variable" element
         */
        public com.bea.p13n.expression.schema.VariableDocument.Variable addNewVariable()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.p13n.expression.schema.VariableDocument.Variable target = null;
                // Appends even when a variable already exists.
                target = (com.bea.p13n.expression.schema.VariableDocument.Variable)get_store().add_element_user(VARIABLE$0);
                return target;
            }
        }
        
        /**
         * Gets the "category" element
         */
        public java.lang.String getCategory()
        {
            // Category has no isSet or unset accessors, so code can't test its presence or remove
            // it through this class.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CATEGORY$2, 0);
                if (target == null)
                {
                    // Null means the category element is absent.
                    return null;
                }
                // Returns raw text; any quantity or category meaning is left to the caller.
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "category" element
         */
        public org.apache.xmlbeans.XmlString xgetCategory()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Returns the live typed node or null; edits go straight into the document.
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(CATEGORY$2, 0);
                return target;
            }
        }
        
        /**
         * Sets the "category" element
         */
        public void setCategory(java.lang.String category)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Looks up the existing element first so repeated sets overwrite one category.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CATEGORY$2, 0);
                if (target == null)
                {
                    // Creates category only on the first set.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(CATEGORY$2);
                }
                target.setStringValue(category);
            }
        }
        
        /**
         * Sets (as xml) the "category" element
         */
        public void xsetCategory(org.apache.xmlbeans.XmlString category)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(CATEGORY$2, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(CATEGORY$2);
                }
                // Copies the given value into this document's node rather than attaching the
                // argument.
                target.set(category);
            }
        }
    }
}
