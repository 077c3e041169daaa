/*
 * Reads and writes a single start-date-time element in the campaign namespace. The value is
 * exposed either as a java.util.Calendar or as a typed XmlDateTime. Each accessor locks the
 * store's monitor, checks that the object is still attached, and finds the first start-date-time
 * child. Both setters create the element when it is absent, so later reads find it.
 */
package com.bea.campaign.schema.impl;

/**
 * An XML start-date-time(@http://www.bea.com/servers/campaign/xsd/campaign/1.1.1).
 *
 * This is a complex type.
 */
public class StartDateTimeDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.campaign.schema.StartDateTimeDocument
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type is handed to the base class; the date itself lives in the store.
     */
    public StartDateTimeDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Lookups match on both namespace and local name, so a change to either makes existing content
     * unreachable.
     */
    private static final javax.xml.namespace.QName STARTDATETIME$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "start-date-time");
    
    
    /**
     * Gets the "start-date-time" element
     */
    public java.util.Calendar getStartDateTime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(STARTDATETIME$0, 0);
            // A missing element reads as null rather than as any default date.
            if (target == null)
            {
                return null;
            }
            // The element's dateTime content is returned converted to a Calendar.
            return target.getCalendarValue();
        }
    }
    
    /**
     * Gets (as xml) the "start-date-time" element
     */
    public org.apache.xmlbeans.XmlDateTime xgetStartDateTime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDateTime target = null;
            target = (org.apache.xmlbeans.XmlDateTime)get_store().find_element_user(STARTDATETIME$0, 0);
            // Null when the element is absent, because find_element_user returns null then.
            return target;
        }
    }
    
    /**
     * Sets the "start-date-time" element
     */
    public void setStartDateTime(java.util.Calendar startDateTime)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(STARTDATETIME$0, 0);
            // Index 0 means only the first match is written. The element is appended only when
            // missing, so repeated sets keep one.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(STARTDATETIME$0);
            }
            // The Calendar is written into the element as dateTime content.
            target.setCalendarValue(startDateTime);
        }
    }
    
    /**
     * Sets (as xml) the "start-date-time" element
     */
    public void xsetStartDateTime(org.apache.xmlbeans.XmlDateTime startDateTime)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDateTime target = null;
            target = (org.apache.xmlbeans.XmlDateTime)get_store().find_element_user(STARTDATETIME$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlDateTime)get_store().add_element_user(STARTDATETIME$0);
            }
            // The argument's value is copied in rather than the argument being attached to the
            // tree.
            target.set(startDateTime);
        }
    }
}
