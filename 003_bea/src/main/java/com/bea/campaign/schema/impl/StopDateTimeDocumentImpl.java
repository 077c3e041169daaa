/*
 * Reads and writes a single stop-date-time element in the campaign namespace. The value is exposed
 * either as a java.util.Calendar or as a typed XmlDateTime. Each accessor locks the store's
 * monitor, checks that the object is still attached, and looks up the first stop-date-time child.
 * Both setters add the element when it is missing, so a read after a set finds it.
 */
package com.bea.campaign.schema.impl;

/**
 * An XML stop-date-time(@http://www.bea.com/servers/campaign/xsd/campaign/1.1.1).
 *
 * This is a complex type.
 */
public class StopDateTimeDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.campaign.schema.StopDateTimeDocument
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type goes to the base class; the date is held in the store, not in a field.
     */
    public StopDateTimeDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Lookups match on both namespace and local name, so a change to either makes reads return
     * null.
     */
    private static final javax.xml.namespace.QName STOPDATETIME$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "stop-date-time");
    
    
    /**
     * Gets the "stop-date-time" element
     */
    public java.util.Calendar getStopDateTime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(STOPDATETIME$0, 0);
            // An absent element reads as null; no default date is supplied.
            if (target == null)
            {
                return null;
            }
            // The element's dateTime content is returned converted to a Calendar.
            return target.getCalendarValue();
        }
    }
    
    /**
     * Gets (as xml) the "stop-date-time" element
     */
    public org.apache.xmlbeans.XmlDateTime xgetStopDateTime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDateTime target = null;
            target = (org.apache.xmlbeans.XmlDateTime)get_store().find_element_user(STOPDATETIME$0, 0);
            // Null when the element is missing, since the store lookup returns null then.
            return target;
        }
    }
    
    /**
     * Sets the "stop-date-time" element
     */
    public void setStopDateTime(java.util.Calendar stopDateTime)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(STOPDATETIME$0, 0);
            // Only the first stop-date-time child is written. A new one is appended only when none
            // exists, so repeated sets never duplicate it.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(STOPDATETIME$0);
            }
            // The Calendar is written into the element as dateTime content.
            target.setCalendarValue(stopDateTime);
        }
    }
    
    /**
     * Sets (as xml) the "stop-date-time" element
     */
    public void xsetStopDateTime(org.apache.xmlbeans.XmlDateTime stopDateTime)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDateTime target = null;
            target = (org.apache.xmlbeans.XmlDateTime)get_store().find_element_user(STOPDATETIME$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlDateTime)get_store().add_element_user(STOPDATETIME$0);
            }
            // The given XmlDateTime's value is copied into the element in the tree.
            target.set(stopDateTime);
        }
    }
}
