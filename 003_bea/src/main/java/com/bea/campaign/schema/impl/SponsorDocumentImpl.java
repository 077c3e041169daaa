/*
 * Reads and writes the text of one sponsor element in the campaign namespace. Each accessor locks
 * the store's monitor and checks that the object is still attached. It then looks up the first
 * sponsor child, returning or writing its value either as a String or as a typed LongString. Both
 * setters create the element when it is missing, so a read after a set always finds it.
 */
package com.bea.campaign.schema.impl;

/**
 * An XML sponsor(@http://www.bea.com/servers/campaign/xsd/campaign/1.1.1).
 *
 * This is a complex type.
 */
public class SponsorDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.campaign.schema.SponsorDocument
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type is passed to the base class, which uses it to type this object and its
     * content.
     */
    public SponsorDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Matched on both namespace and local name by every lookup below.
     */
    private static final javax.xml.namespace.QName SPONSOR$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "sponsor");
    
    
    /**
     * Gets the "sponsor" element
     */
    public java.lang.String getSponsor()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SPONSOR$0, 0);
            // A missing sponsor reads as null rather than as an empty string.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "sponsor" element
     */
    public com.bea.campaign.schema.LongString xgetSponsor()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.campaign.schema.LongString target = null;
            target = (com.bea.campaign.schema.LongString)get_store().find_element_user(SPONSOR$0, 0);
            // Null when no sponsor element exists, since the lookup returns null then.
            return target;
        }
    }
    
    /**
     * Sets the "sponsor" element
     */
    public void setSponsor(java.lang.String sponsor)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SPONSOR$0, 0);
            // Only the first sponsor child is ever changed. A new one is appended only when none
            // exists, so repeated sets keep one element.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(SPONSOR$0);
            }
            target.setStringValue(sponsor);
        }
    }
    
    /**
     * Sets (as xml) the "sponsor" element
     */
    public void xsetSponsor(com.bea.campaign.schema.LongString sponsor)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.campaign.schema.LongString target = null;
            target = (com.bea.campaign.schema.LongString)get_store().find_element_user(SPONSOR$0, 0);
            if (target == null)
            {
                target = (com.bea.campaign.schema.LongString)get_store().add_element_user(SPONSOR$0);
            }
            // The argument's value is copied into the element in the tree.
            target.set(sponsor);
        }
    }
}
