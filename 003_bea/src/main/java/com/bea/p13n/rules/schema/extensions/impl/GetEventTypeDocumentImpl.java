package com.bea.p13n.rules.schema.extensions.impl;

/**
 * An XML document type.
 * Localname: get-event-type
 * Namespace: http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1
 * Java type: com.bea.p13n.rules.schema.extensions.GetEventTypeDocument
 */
public class GetEventTypeDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements com.bea.p13n.rules.schema.extensions.GetEventTypeDocument
{
    /**
     * Changing this value breaks deserialization of earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;
    
    public GetEventTypeDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Must match the schema's element name and namespace, or the getter returns null.
     */
    private static final javax.xml.namespace.QName GETEVENTTYPE$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-event-type");
    
    
    /**
     * Gets the "get-event-type" element
     */
    public com.bea.p13n.rules.schema.extensions.GetEventTypeDocument.GetEventType getGetEventType()
    {
        // Locks the monitor shared by the whole document tree.
        synchronized (monitor())
        {
            // Rejects use after this node was removed from its document.
            check_orphaned();
            com.bea.p13n.rules.schema.extensions.GetEventTypeDocument.GetEventType target = null;
            target = (com.bea.p13n.rules.schema.extensions.GetEventTypeDocument.GetEventType)get_store().find_element_user(GETEVENTTYPE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "get-event-type" element
     */
    public void setGetEventType(com.bea.p13n.rules.schema.extensions.GetEventTypeDocument.GetEventType getEventType)
    {
        // The singleton kind writes into index 0, replacing an existing element instead of adding
        // one.
        generatedSetterHelperImpl(getEventType, GETEVENTTYPE$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "get-event-type" element
     */
    public com.bea.p13n.rules.schema.extensions.GetEventTypeDocument.GetEventType addNewGetEventType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.rules.schema.extensions.GetEventTypeDocument.GetEventType target = null;
            // Always appends; a second call leaves two get-event-type elements.
            target = (com.bea.p13n.rules.schema.extensions.GetEventTypeDocument.GetEventType)get_store().add_element_user(GETEVENTTYPE$0);
            return target;
        }
    }
    /**
     * An XML get-event-type(@http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1).
     */
    public static class GetEventTypeImpl extends com.bea.p13n.expression.schema.impl.MethodImpl implements com.bea.p13n.rules.schema.extensions.GetEventTypeDocument.GetEventType
    {
        private static final long serialVersionUID = 1L;
        
        public GetEventTypeImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Uses the expressions namespace, unlike the enclosing element's extensions namespace.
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
                // Reads only index 0; extra variable elements are not seen.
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
            // Writes into index 0, creating the element if none exists.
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
                // Appends unconditionally, so calling it on a filled node yields duplicates.
                target = (com.bea.p13n.expression.schema.VariableDocument.Variable)get_store().add_element_user(VARIABLE$0);
                return target;
            }
        }
    }
}
