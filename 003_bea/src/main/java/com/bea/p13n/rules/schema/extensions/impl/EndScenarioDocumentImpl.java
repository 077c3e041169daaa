package com.bea.p13n.rules.schema.extensions.impl;

/**
 * An XML document type.
 * Localname: end-scenario
 * Namespace: http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1
 * Java type: com.bea.p13n.rules.schema.extensions.EndScenarioDocument
 */
public class EndScenarioDocumentImpl extends com.bea.p13n.rules.schema.impl.ActionDocumentImpl implements com.bea.p13n.rules.schema.extensions.EndScenarioDocument
{
    /**
     * Bumping this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type is supplied by the XMLBeans type system, which builds instances; callers use
     * the generated factory, not this constructor.
     */
    public EndScenarioDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Namespace and local name must match the schema exactly, or lookups in the store find nothing
     * and getters return null.
     */
    private static final javax.xml.namespace.QName ENDSCENARIO$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "end-scenario");
    
    
    /**
     * Gets the "end-scenario" element
     */
    public com.bea.p13n.rules.schema.extensions.EndScenarioDocument.EndScenario getEndScenario()
    {
        // Store reads and writes happen under the document's shared monitor so concurrent access
        // to one tree stays consistent.
        synchronized (monitor())
        {
            // Fails fast if this object was detached from its tree, rather than reading a stale
            // store.
            check_orphaned();
            com.bea.p13n.rules.schema.extensions.EndScenarioDocument.EndScenario target = null;
            target = (com.bea.p13n.rules.schema.extensions.EndScenarioDocument.EndScenario)get_store().find_element_user(ENDSCENARIO$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "end-scenario" element
     */
    public void setEndScenario(com.bea.p13n.rules.schema.extensions.EndScenarioDocument.EndScenario endScenario)
    {
        // The singleton setter kind replaces the element at index 0 or creates it, so the document
        // never gains a second root element.
        generatedSetterHelperImpl(endScenario, ENDSCENARIO$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "end-scenario" element
     */
    public com.bea.p13n.rules.schema.extensions.EndScenarioDocument.EndScenario addNewEndScenario()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.rules.schema.extensions.EndScenarioDocument.EndScenario target = null;
            // Appends without checking for an existing element; calling it twice on a filled
            // document leaves two root elements.
            target = (com.bea.p13n.rules.schema.extensions.EndScenarioDocument.EndScenario)get_store().add_element_user(ENDSCENARIO$0);
            return target;
        }
    }
    /**
     * An XML end-scenario(@http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1).
     */
    public static class EndScenarioImpl extends com.bea.p13n.rules.schema.impl.ActionImpl implements com.bea.p13n.rules.schema.extensions.EndScenarioDocument.EndScenario
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * The nested action type adds no elements of its own; all content comes from the base
         * action type.
         */
        public EndScenarioImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
    }
}
