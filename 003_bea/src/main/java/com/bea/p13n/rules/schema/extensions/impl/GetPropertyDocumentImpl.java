package com.bea.p13n.rules.schema.extensions.impl;

/**
 * An XML document type.
 * Localname: get-property
 * Namespace: http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1
 * Java type: com.bea.p13n.rules.schema.extensions.GetPropertyDocument
 */
public class GetPropertyDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements com.bea.p13n.rules.schema.extensions.GetPropertyDocument
{
    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = 1L;
    
    public GetPropertyDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The name and namespace must match the schema, or lookups silently return null.
     */
    private static final javax.xml.namespace.QName GETPROPERTY$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-property");
    
    
    /**
     * Gets the "get-property" element
     */
    public com.bea.p13n.rules.schema.extensions.GetPropertyDocument.GetProperty getGetProperty()
    {
        // Every accessor locks the document-wide monitor before touching the store.
        synchronized (monitor())
        {
            // Throws if this node is no longer attached to a document.
            check_orphaned();
            com.bea.p13n.rules.schema.extensions.GetPropertyDocument.GetProperty target = null;
            target = (com.bea.p13n.rules.schema.extensions.GetPropertyDocument.GetProperty)get_store().find_element_user(GETPROPERTY$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "get-property" element
     */
    public void setGetProperty(com.bea.p13n.rules.schema.extensions.GetPropertyDocument.GetProperty getProperty)
    {
        // Replaces the element at index 0, or creates it, keeping a single root element.
        generatedSetterHelperImpl(getProperty, GETPROPERTY$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "get-property" element
     */
    public com.bea.p13n.rules.schema.extensions.GetPropertyDocument.GetProperty addNewGetProperty()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.rules.schema.extensions.GetPropertyDocument.GetProperty target = null;
            // Appends without checking for an existing element.
            target = (com.bea.p13n.rules.schema.extensions.GetPropertyDocument.GetProperty)get_store().add_element_user(GETPROPERTY$0);
            return target;
        }
    }
    /**
     * An XML get-property(@http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1).
     */
    public static class GetPropertyImpl extends com.bea.p13n.expression.schema.impl.MethodImpl implements com.bea.p13n.rules.schema.extensions.GetPropertyDocument.GetProperty
    {
        private static final long serialVersionUID = 1L;
        
        public GetPropertyImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Variable comes from the expressions namespace, while property-set and name below use the
         * extensions namespace.
         */
        private static final javax.xml.namespace.QName VARIABLE$0 = 
            new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable");
        /**
         * The $2 and $4 suffixes only keep constant names unique; they are not store indexes, and
         * every lookup uses index 0.
         */
        private static final javax.xml.namespace.QName PROPERTYSET$2 = 
            new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "property-set");
        private static final javax.xml.namespace.QName NAME$4 = 
            new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "name");
        
        
        /**
         * Gets the "variable" element
         */
        public com.bea.p13n.expression.schema.VariableDocument.Variable getVariable()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.p13n.expression.schema.VariableDocument.Variable target = null;
                // Only the first variable is returned; duplicates are ignored.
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
            // Writes the single variable slot at index 0.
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
                // Appends even when a variable exists, so repeated calls create duplicates.
                target = (com.bea.p13n.expression.schema.VariableDocument.Variable)get_store().add_element_user(VARIABLE$0);
                return target;
            }
        }
        
        /**
         * Gets the "property-set" element
         */
        public java.lang.String getPropertySet()
        {
            // Returns null both when property-set is absent and when no value was ever set; use
            // isSetPropertySet to tell them apart.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTYSET$2, 0);
                if (target == null)
                {
                    return null;
                }
                // Returns the text content as a plain string with no schema type check.
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "property-set" element
         */
        public org.apache.xmlbeans.XmlString xgetPropertySet()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Unlike getPropertySet, this returns the live typed node; changes to it write
                // straight into the document.
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTYSET$2, 0);
                return target;
            }
        }
        
        /**
         * True if has "property-set" element
         */
        public boolean isSetPropertySet()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Checks for presence, not content: an empty property-set element still counts as
                // set.
                return get_store().count_elements(PROPERTYSET$2) != 0;
            }
        }
        
        /**
         * Sets the "property-set" element
         */
        public void setPropertySet(java.lang.String propertySet)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTYSET$2, 0);
                // Reuses an existing element so a second call overwrites the value instead of
                // adding a sibling.
                if (target == null)
                {
                    // Creates the element only on first set, which keeps property-set a single
                    // element.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTYSET$2);
                }
                target.setStringValue(propertySet);
            }
        }
        
        /**
         * Sets (as xml) the "property-set" element
         */
        public void xsetPropertySet(org.apache.xmlbeans.XmlString propertySet)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTYSET$2, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(PROPERTYSET$2);
                }
                // Copies the given value into the node held by this document; the argument itself
                // is not attached.
                target.set(propertySet);
            }
        }
        
        /**
         * Unsets the "property-set" element
         */
        public void unsetPropertySet()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes only the first property-set element; any later duplicates remain.
                get_store().remove_element(PROPERTYSET$2, 0);
            }
        }
        
        /**
         * Gets the "name" element
         */
        public java.lang.String getName()
        {
            // Name has no isSet or unset accessors, unlike property-set, so it cannot be removed
            // through this class.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME$4, 0);
                if (target == null)
                {
                    // Null here means the name element is missing.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "name" element
         */
        public org.apache.xmlbeans.XmlString xgetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(NAME$4, 0);
                // Returns the live node or null; edits to it change the document.
                return target;
            }
        }
        
        /**
         * Sets the "name" element
         */
        public void setName(java.lang.String name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Finds the existing name first so repeated calls update one element.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME$4, 0);
                if (target == null)
                {
                    // Creates the element on first use only.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(NAME$4);
                }
                target.setStringValue(name);
            }
        }
        
        /**
         * Sets (as xml) the "name" element
         */
        public void xsetName(org.apache.xmlbeans.XmlString name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(NAME$4, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(NAME$4);
                }
                // Copies the value in; later changes to the argument do not affect this document.
                target.set(name);
            }
        }
    }
}
