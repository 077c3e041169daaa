/*
 * Maps a currency XML element with two child elements, a string type and a double value, to Java
 * accessors backed by the XMLBeans store. Each child has a plain get/set pair that converts to
 * Java values and an x-prefixed pair that works on the typed XML objects. Every accessor locks the
 * store's monitor, checks that the object is still attached to its document, and then finds the
 * first child with the matching qualified name. Setters create that child on first use, so the
 * accessors can be called in any order.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

/**
 * An XML currency(@http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1).
 *
 * This is a complex type.
 */
public class CurrencyImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.commerce.ebusiness.discount.schema.Currency
{
    private static final long serialVersionUID = 1L;
    
    public CurrencyImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified names the store matches children by, on both namespace and local name; if one
     * differs from the document's, getters return null and setters add an element under the other
     * name.
     */
    private static final javax.xml.namespace.QName TYPE$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "type");
    private static final javax.xml.namespace.QName VALUE$2 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "value");
    
    
    /**
     * Gets the "type" element
     */
    public java.lang.String getType()
    {
        // Every store access runs inside the store's monitor, so threads that share one document
        // take turns.
        synchronized (monitor())
        {
            // Throws if this object has been detached from its document, instead of reading a
            // store it no longer belongs to.
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(TYPE$0, 0);
            // A missing type element gives null; index 0 means only the first type child is read
            // if there are several.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "type" element
     */
    public com.bea.commerce.ebusiness.discount.schema.CurrencyType xgetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.CurrencyType target = null;
            // Returns the store's own element object, or null when it is absent, so changes made
            // through it go straight into the document.
            target = (com.bea.commerce.ebusiness.discount.schema.CurrencyType)get_store().find_element_user(TYPE$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "type" element
     */
    public void setType(java.lang.String type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(TYPE$0, 0);
            // The child is created only when it is missing, so repeated calls overwrite one
            // element instead of appending new ones.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(TYPE$0);
            }
            target.setStringValue(type);
        }
    }
    
    /**
     * Sets (as xml) the "type" element
     */
    public void xsetType(com.bea.commerce.ebusiness.discount.schema.CurrencyType type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.CurrencyType target = null;
            target = (com.bea.commerce.ebusiness.discount.schema.CurrencyType)get_store().find_element_user(TYPE$0, 0);
            if (target == null)
            {
                target = (com.bea.commerce.ebusiness.discount.schema.CurrencyType)get_store().add_element_user(TYPE$0);
            }
            // set copies the argument's value into the store's element; the argument object itself
            // is not inserted.
            target.set(type);
        }
    }
    
    /**
     * Gets the "value" element
     */
    public double getValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(VALUE$2, 0);
            // With no value element this returns 0.0, the same result as a stored zero; xgetValue
            // returns null there, which tells the two apart.
            if (target == null)
            {
                return 0.0;
            }
            return target.getDoubleValue();
        }
    }
    
    /**
     * Gets (as xml) the "value" element
     */
    public org.apache.xmlbeans.XmlDouble xgetValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDouble target = null;
            target = (org.apache.xmlbeans.XmlDouble)get_store().find_element_user(VALUE$2, 0);
            return target;
        }
    }
    
    /**
     * Sets the "value" element
     */
    public void setValue(double value)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(VALUE$2, 0);
            // Reuses the first value element if it exists, else appends one; for example,
            // setValue(2.5) called twice leaves a single element holding 2.5.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(VALUE$2);
            }
            target.setDoubleValue(value);
        }
    }
    
    /**
     * Sets (as xml) the "value" element
     */
    public void xsetValue(org.apache.xmlbeans.XmlDouble value)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDouble target = null;
            target = (org.apache.xmlbeans.XmlDouble)get_store().find_element_user(VALUE$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlDouble)get_store().add_element_user(VALUE$2);
            }
            target.set(value);
        }
    }
}
