/*
 * Exposes an order target as two optional child elements, eachQualifier and shipping, whose
 * content is typed only as XmlObject. Each element can be read, tested for presence, set, appended
 * and removed, and every one of these operations works on the first element of its name. Getters
 * return null when the element is absent. Every call checks that the object is still attached, and
 * all but the setters hold the store's monitor.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

import com.bea.commerce.ebusiness.discount.schema.OrderTarget;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML orderTarget(@http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1).
 *
 * This is a complex type.
 */
public class OrderTargetImpl extends XmlComplexContentImpl implements OrderTarget
{
    private static final long serialVersionUID = 1L;
    
    public OrderTargetImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * These two names are the only link to the XML, so a spelling mismatch makes isSet report
     * false even when the element is present.
     */
    private static final QName EACHQUALIFIER$0 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "eachQualifier");
    private static final QName SHIPPING$2 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "shipping");
    
    
    /**
     * Gets the "eachQualifier" element
     */
    public XmlObject getEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlObject target = null;
            target = (XmlObject)get_store().find_element_user(EACHQUALIFIER$0, 0);
            if (target == null)
            {
                // An absent eachQualifier gives null; use isSetEachQualifier when only presence
                // matters.
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "eachQualifier" element
     */
    public boolean isSetEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Compares the count with zero instead of fetching the element, so the answer is true
            // for one or more eachQualifier elements.
            return get_store().count_elements(EACHQUALIFIER$0) != 0;
        }
    }
    
    /**
     * Sets the "eachQualifier" element
     */
    public void setEachQualifier(XmlObject eachQualifier)
    {
        // The helper copies into the first eachQualifier, or creates it when none exists, so
        // repeated calls do not add duplicates.
        generatedSetterHelperImpl(eachQualifier, EACHQUALIFIER$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "eachQualifier" element
     */
    public XmlObject addNewEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlObject target = null;
            // Unlike the setter, this always appends, so calling it when eachQualifier exists
            // leaves two and the getter still reads the first.
            target = (XmlObject)get_store().add_element_user(EACHQUALIFIER$0);
            return target;
        }
    }
    
    /**
     * Unsets the "eachQualifier" element
     */
    public void unsetEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only the first eachQualifier is removed; if two were present, the second becomes the
            // one the getter and isSet see.
            get_store().remove_element(EACHQUALIFIER$0, 0);
        }
    }
    
    /**
     * Gets the "shipping" element
     */
    public XmlObject getShipping()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlObject target = null;
            target = (XmlObject)get_store().find_element_user(SHIPPING$2, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "shipping" element
     */
    public boolean isSetShipping()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence is decided by count alone, so an empty shipping element still counts as
            // set.
            return get_store().count_elements(SHIPPING$2) != 0;
        }
    }
    
    /**
     * Sets the "shipping" element
     */
    public void setShipping(XmlObject shipping)
    {
        // Writes through index 0 like the eachQualifier setter, so shipping stays a single element
        // when only this setter is used.
        generatedSetterHelperImpl(shipping, SHIPPING$2, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "shipping" element
     */
    public XmlObject addNewShipping()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlObject target = null;
            target = (XmlObject)get_store().add_element_user(SHIPPING$2);
            return target;
        }
    }
    
    /**
     * Unsets the "shipping" element
     */
    public void unsetShipping()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removing index 0 takes out the first shipping element only, leaving eachQualifier
            // untouched.
            get_store().remove_element(SHIPPING$2, 0);
        }
    }
}
