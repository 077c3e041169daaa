package com.bea.campaign.schema.impl;

/**
 * An XML name(@http://www.bea.com/servers/campaign/xsd/campaign/1.1.1).
 *
 * This is a complex type.
 */
public class NameDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.campaign.schema.NameDocument
{
    private static final long serialVersionUID = 1L;
    
    public NameDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName NAME$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "name");
    
    
    /**
     * Gets the "name" element
     */
    public java.lang.String getName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reads only the first "name" element; if none exists the getter returns null.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "name" element
     */
    public com.bea.campaign.schema.LongString xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.campaign.schema.LongString target = null;
            // May return null when "name" is absent, so check before calling methods on the
            // result.
            target = (com.bea.campaign.schema.LongString)get_store().find_element_user(NAME$0, 0);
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
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                // Creates the element on first set so that later sets update it in place instead
                // of appending.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(NAME$0);
            }
            // A null argument still leaves the element present in the store.
            target.setStringValue(name);
        }
    }
    
    /**
     * Sets (as xml) the "name" element
     */
    public void xsetName(com.bea.campaign.schema.LongString name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.campaign.schema.LongString target = null;
            target = (com.bea.campaign.schema.LongString)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                // Shares the find-or-add rule with setName, so mixing the two setters never yields
                // duplicate "name" elements.
                target = (com.bea.campaign.schema.LongString)get_store().add_element_user(NAME$0);
            }
            target.set(name);
        }
    }
}
