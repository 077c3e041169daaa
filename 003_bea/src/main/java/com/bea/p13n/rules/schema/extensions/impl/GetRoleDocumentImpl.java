package com.bea.p13n.rules.schema.extensions.impl;

/**
 * An XML document type.
 * Localname: get-role
 * Namespace: http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1
 * Java type: com.bea.p13n.rules.schema.extensions.GetRoleDocument
 */
public class GetRoleDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements com.bea.p13n.rules.schema.extensions.GetRoleDocument
{
    /**
     * Changing this value breaks deserialization of earlier instances.
     */
    private static final long serialVersionUID = 1L;
    
    public GetRoleDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * A mismatch with the schema's name or namespace makes every lookup miss.
     */
    private static final javax.xml.namespace.QName GETROLE$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-role");
    
    
    /**
     * Gets the "get-role" element
     */
    public com.bea.p13n.rules.schema.extensions.GetRoleDocument.GetRole getGetRole()
    {
        // Locks the monitor shared by the whole tree so concurrent edits don't interleave.
        synchronized (monitor())
        {
            // Rejects access through a node detached from its document.
            check_orphaned();
            com.bea.p13n.rules.schema.extensions.GetRoleDocument.GetRole target = null;
            target = (com.bea.p13n.rules.schema.extensions.GetRoleDocument.GetRole)get_store().find_element_user(GETROLE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "get-role" element
     */
    public void setGetRole(com.bea.p13n.rules.schema.extensions.GetRoleDocument.GetRole getRole)
    {
        // The singleton setter replaces index 0 instead of appending.
        generatedSetterHelperImpl(getRole, GETROLE$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "get-role" element
     */
    public com.bea.p13n.rules.schema.extensions.GetRoleDocument.GetRole addNewGetRole()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.rules.schema.extensions.GetRoleDocument.GetRole target = null;
            // Always appends; use the setter to replace an existing get-role.
            target = (com.bea.p13n.rules.schema.extensions.GetRoleDocument.GetRole)get_store().add_element_user(GETROLE$0);
            return target;
        }
    }
    /**
     * An XML get-role(@http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1).
     */
    public static class GetRoleImpl extends com.bea.p13n.expression.schema.impl.MethodImpl implements com.bea.p13n.rules.schema.extensions.GetRoleDocument.GetRole
    {
        private static final long serialVersionUID = 1L;
        
        public GetRoleImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Declared in the expressions namespace, not the extensions namespace of get-role.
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
                // Reads only the first variable element.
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
            // Replaces or creates the single variable at index 0.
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
                // Appends without a presence check, so duplicates are possible.
                target = (com.bea.p13n.expression.schema.VariableDocument.Variable)get_store().add_element_user(VARIABLE$0);
                return target;
            }
        }
    }
}
