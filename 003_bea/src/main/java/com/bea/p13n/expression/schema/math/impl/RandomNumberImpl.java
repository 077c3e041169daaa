/*
 * Holds an optional pair of double bounds, "min" and "max", as child elements layered on the
 * inherited XmlBeans store. Each bound has a primitive view (get and set), an XmlDouble view (xget
 * and xset), a presence test and a removal. All of these take the shared monitor and check
 * attachment before reaching the store. Nothing here relates min to max, so a max below min is
 * stored as given.
 */
package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.impl.MethodImpl;
import com.bea.p13n.expression.schema.math.RandomNumber;

public class RandomNumberImpl extends MethodImpl implements RandomNumber
{
    private static final long serialVersionUID = 1L;
    
    public RandomNumberImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified names for the two bounds; both share one namespace and differ only in their local
     * name.
     */
    private static final javax.xml.namespace.QName MIN$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "min");
    private static final javax.xml.namespace.QName MAX$2 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "max");
    
    
    /**
     * Gets the "min" element
     */
    public double getMin()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // A missing element maps to 0.0, so a result of 0.0 cannot tell an absent bound from
            // an explicit zero; isSetMin separates the two cases.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(MIN$0, 0);
            if (target == null)
            {
                return 0.0;
            }
            return target.getDoubleValue();
        }
    }
    
    /**
     * Gets (as xml) the "min" element
     */
    public org.apache.xmlbeans.XmlDouble xgetMin()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDouble target = null;
            // Unlike getMin, this returns null when the element is absent instead of a default.
            target = (org.apache.xmlbeans.XmlDouble)get_store().find_element_user(MIN$0, 0);
            return target;
        }
    }
    
    /**
     * True if has "min" element
     */
    public boolean isSetMin()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts every "min" child, so the result is true whenever at least one exists.
            return get_store().count_elements(MIN$0) != 0;
        }
    }
    
    /**
     * Sets the "min" element
     */
    public void setMin(double min)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find-or-add keeps a single element: setMin(2.5) on an empty object adds "min"
            // holding 2.5; a later setMin(4.0) overwrites that same element, and getMin then
            // returns 4.0.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(MIN$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(MIN$0);
            }
            target.setDoubleValue(min);
        }
    }
    
    /**
     * Sets (as xml) the "min" element
     */
    public void xsetMin(org.apache.xmlbeans.XmlDouble min)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDouble target = null;
            target = (org.apache.xmlbeans.XmlDouble)get_store().find_element_user(MIN$0, 0);
            if (target == null)
            {
                // Same find-or-add as setMin, but the value comes from the XmlDouble argument
                // through set.
                target = (org.apache.xmlbeans.XmlDouble)get_store().add_element_user(MIN$0);
            }
            target.set(min);
        }
    }
    
    /**
     * Unsets the "min" element
     */
    public void unsetMin()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first "min" element; after setMin(2.5) then unsetMin, isSetMin is
            // false and getMin falls back to 0.0.
            get_store().remove_element(MIN$0, 0);
        }
    }
    
    /**
     * Gets the "max" element
     */
    public double getMax()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Same rule as getMin: an absent "max" reads as 0.0, indistinguishable from a stored
            // zero.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(MAX$2, 0);
            if (target == null)
            {
                return 0.0;
            }
            return target.getDoubleValue();
        }
    }
    
    /**
     * Gets (as xml) the "max" element
     */
    public org.apache.xmlbeans.XmlDouble xgetMax()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDouble target = null;
            // Returns null when "max" is absent, so callers must handle that case.
            target = (org.apache.xmlbeans.XmlDouble)get_store().find_element_user(MAX$2, 0);
            return target;
        }
    }
    
    /**
     * True if has "max" element
     */
    public boolean isSetMax()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True as soon as at least one "max" child is present.
            return get_store().count_elements(MAX$2) != 0;
        }
    }
    
    /**
     * Sets the "max" element
     */
    public void setMax(double max)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reuses the existing first "max" when there is one, so repeated calls overwrite
            // rather than append.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(MAX$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(MAX$2);
            }
            target.setDoubleValue(max);
        }
    }
    
    /**
     * Sets (as xml) the "max" element
     */
    public void xsetMax(org.apache.xmlbeans.XmlDouble max)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDouble target = null;
            target = (org.apache.xmlbeans.XmlDouble)get_store().find_element_user(MAX$2, 0);
            if (target == null)
            {
                // Creates "max" on demand, then takes its value from the XmlDouble argument.
                target = (org.apache.xmlbeans.XmlDouble)get_store().add_element_user(MAX$2);
            }
            target.set(max);
        }
    }
    
    /**
     * Unsets the "max" element
     */
    public void unsetMax()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first "max" only; getMax then returns 0.0 until setMax is called again.
            get_store().remove_element(MAX$2, 0);
        }
    }
}
