package com.bea.p13n.rules.schema.extensions.impl;

/**
 * An XML document type.
 * Localname: get-classification
 * Namespace: http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1
 * Java type: com.bea.p13n.rules.schema.extensions.GetClassificationDocument
 */
public class GetClassificationDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements com.bea.p13n.rules.schema.extensions.GetClassificationDocument
{
    /**
     * Changing this value breaks deserialization of instances written with the old one.
     */
    private static final long serialVersionUID = 1L;
    
    public GetClassificationDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The element lives in the rules extensions namespace, unlike the nested variable element,
     * which uses the expressions namespace.
     */
    private static final javax.xml.namespace.QName GETCLASSIFICATION$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-classification");
    
    
    /**
     * Gets the "get-classification" element
     */
    public com.bea.p13n.rules.schema.extensions.GetClassificationDocument.GetClassification getGetClassification()
    {
        // All store access goes through the tree-wide monitor, shared by every node in the same
        // document.
        synchronized (monitor())
        {
            // Detached objects raise here before the store is touched.
            check_orphaned();
            com.bea.p13n.rules.schema.extensions.GetClassificationDocument.GetClassification target = null;
            target = (com.bea.p13n.rules.schema.extensions.GetClassificationDocument.GetClassification)get_store().find_element_user(GETCLASSIFICATION$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "get-classification" element
     */
    public void setGetClassification(com.bea.p13n.rules.schema.extensions.GetClassificationDocument.GetClassification getClassification)
    {
        // Copies the given value into the single slot at index 0, creating it when absent; null
        // handling is left to the XMLBeans helper.
        generatedSetterHelperImpl(getClassification, GETCLASSIFICATION$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "get-classification" element
     */
    public com.bea.p13n.rules.schema.extensions.GetClassificationDocument.GetClassification addNewGetClassification()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.rules.schema.extensions.GetClassificationDocument.GetClassification target = null;
            // Adds a new element even if one already exists; use the setter to replace it.
            target = (com.bea.p13n.rules.schema.extensions.GetClassificationDocument.GetClassification)get_store().add_element_user(GETCLASSIFICATION$0);
            return target;
        }
    }
    /**
     * An XML get-classification(@http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1).
     */
    public static class GetClassificationImpl extends com.bea.p13n.expression.schema.impl.MethodImpl implements com.bea.p13n.rules.schema.extensions.GetClassificationDocument.GetClassification
    {
        private static final long serialVersionUID = 1L;
        
        public GetClassificationImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * The variable element belongs to the expressions namespace, not the extensions namespace
         * of its parent; mixing them up makes the lookup miss.
         */
        private static final javax.xml.namespace.QName VARIABLE$0 = 
            new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable");
        
        
        /**
         * Gets the "variable" element
         */
        public com.bea.p13n.expression.schema.VariableDocument.Variable getVariable()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.p13n.expression.schema.VariableDocument.Variable target = null;
                // Only the first variable is read; any later duplicates are ignored.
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
            // Replaces or creates the variable at index 0, so at most one is kept by this path.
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
                // Appends a fresh empty variable even if one is present, so repeated calls produce
                // duplicates.
                target = (com.bea.p13n.expression.schema.VariableDocument.Variable)get_store().add_element_user(VARIABLE$0);
                return target;
            }
        }
    }
}
