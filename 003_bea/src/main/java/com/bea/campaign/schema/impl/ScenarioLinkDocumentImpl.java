/*
 * Holds a single scenario-link element whose only data is an unqualified scenario-id attribute.
 * The outer class gets, replaces or appends the scenario-link element. The nested ScenarioLinkImpl
 * reads and writes the attribute as a String or as a typed XmlString. Every locking accessor takes
 * the store's monitor and checks that the object is still attached before it touches the store.
 */
package com.bea.campaign.schema.impl;

/**
 * An XML scenario-link(@http://www.bea.com/servers/campaign/xsd/campaign/1.1.1).
 *
 * This is a complex type.
 */
public class ScenarioLinkDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.campaign.schema.ScenarioLinkDocument
{
    private static final long serialVersionUID = 1L;
    
    public ScenarioLinkDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified in the campaign namespace; lookups that differ in namespace return null.
     */
    private static final javax.xml.namespace.QName SCENARIOLINK$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "scenario-link");
    
    
    /**
     * Gets the "scenario-link" element
     */
    public com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink getScenarioLink()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink target = null;
            // Index 0 selects the first scenario-link child in document order; absence gives null.
            target = (com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink)get_store().find_element_user(SCENARIOLINK$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "scenario-link" element
     */
    public void setScenarioLink(com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink scenarioLink)
    {
        // The base-class helper finds or creates the first scenario-link element and copies the
        // argument into it. Index 0 with kind 1 selects that single-element case, so no lock
        // appears here.
        generatedSetterHelperImpl(scenarioLink, SCENARIOLINK$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "scenario-link" element
     */
    public com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink addNewScenarioLink()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink target = null;
            // Appends even when a scenario-link element already exists. getScenarioLink then keeps
            // returning the first one, not the new one.
            target = (com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink)get_store().add_element_user(SCENARIOLINK$0);
            return target;
        }
    }
    /**
     * An XML anonymous(@http://www.bea.com/servers/campaign/xsd/campaign/1.1.1).
     *
     * This is a complex type.
     */
    public static class ScenarioLinkImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * The schema type goes to the base class; all content is kept in the store, not in fields.
         */
        public ScenarioLinkImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * The empty namespace makes scenario-id unqualified, so a namespaced attribute of the same
         * local name is not matched.
         */
        private static final javax.xml.namespace.QName SCENARIOID$0 = 
            new javax.xml.namespace.QName("", "scenario-id");
        
        
        /**
         * Gets the "scenario-id" attribute
         */
        public java.lang.String getScenarioId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(SCENARIOID$0);
                // An absent attribute reads as null, which lets callers tell it apart from an
                // empty id.
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "scenario-id" attribute
         */
        public org.apache.xmlbeans.XmlString xgetScenarioId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(SCENARIOID$0);
                // A missing attribute comes back as null, because find_attribute_user returns null
                // when nothing matches.
                return target;
            }
        }
        
        /**
         * Sets the "scenario-id" attribute
         */
        public void setScenarioId(java.lang.String scenarioId)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(SCENARIOID$0);
                // At most one attribute per name can exist, so find-then-add never creates a
                // duplicate.
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(SCENARIOID$0);
                }
                // The text is written into the attribute found or just created.
                target.setStringValue(scenarioId);
            }
        }
        
        /**
         * Sets (as xml) the "scenario-id" attribute
         */
        public void xsetScenarioId(org.apache.xmlbeans.XmlString scenarioId)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(SCENARIOID$0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(SCENARIOID$0);
                }
                // The value of the given XmlString is copied in; the argument itself is not
                // attached to the tree.
                target.set(scenarioId);
            }
        }
    }
}
