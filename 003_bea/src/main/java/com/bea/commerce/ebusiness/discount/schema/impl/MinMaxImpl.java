/*
 * Holds a min and max pair as two unsignedLong child elements of a MinMax XML element, read and
 * written through the XmlBeans type store. Each accessor locks the monitor, checks that the object
 * is still attached, and works on the first child named by MIN$0 or MAX$2. Readers give null when
 * the child is absent, and writers append the child when it is missing. Setting one bound never
 * reads or changes the other.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

import com.bea.commerce.ebusiness.discount.schema.MinMax;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML MinMax(@http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1).
 *
 * This is a complex type.
 */
public class MinMaxImpl extends XmlComplexContentImpl implements MinMax {
	private static final long serialVersionUID = 1L;

	/**
	 * All state lives in the store behind get_store(); the schema type is only passed up to
	 * XmlComplexContentImpl.
	 */
	public MinMaxImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Both names pair with index 0 in every accessor, so only the first min and first max children
	 * are used.
	 */
	private static final javax.xml.namespace.QName MIN$0 = new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "min");
	private static final javax.xml.namespace.QName MAX$2 = new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "max");

    public java.math.BigInteger getMin()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Finds the first min child; an absent child gives null, not zero, and its text is
            // otherwise turned into a BigInteger.
            target = (SimpleValue)get_store().find_element_user(MIN$0, 0);
            if (target == null)
            {
                return null;
            }
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "min" element
     */
    public org.apache.xmlbeans.XmlUnsignedLong xgetMin()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            // Returns the stored XmlUnsignedLong node or null, without any number conversion.
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(MIN$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "min" element
     */
    public void setMin(java.math.BigInteger min)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-append: with no min child, setMin(BigInteger.ONE) appends one holding 1, and
            // a later setMin(BigInteger.TEN) overwrites it in place.
            target = (SimpleValue)get_store().find_element_user(MIN$0, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(MIN$0);
            }
            target.setBigIntegerValue(min);
        }
    }
    
    /**
     * Sets (as xml) the "min" element
     */
    public void xsetMin(org.apache.xmlbeans.XmlUnsignedLong min)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(MIN$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().add_element_user(MIN$0);
            }
            // set copies the value of the given node into the stored min child.
            target.set(min);
        }
    }

    public java.math.BigInteger getMax()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Same lookup and conversion as getMin, on the max child.
            target = (SimpleValue)get_store().find_element_user(MAX$2, 0);
            if (target == null)
            {
                return null;
            }
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "max" element
     */
    public org.apache.xmlbeans.XmlUnsignedLong xgetMax()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            // The max node as held in the store, or null when absent.
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(MAX$2, 0);
            return target;
        }
    }
    
    /**
     * Sets the "max" element
     */
    public void setMax(java.math.BigInteger max)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Reuses the first max child or appends one, so repeated calls keep one max child.
            target = (SimpleValue)get_store().find_element_user(MAX$2, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(MAX$2);
            }
            target.setBigIntegerValue(max);
        }
    }
    
    /**
     * Sets (as xml) the "max" element
     */
    public void xsetMax(org.apache.xmlbeans.XmlUnsignedLong max)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(MAX$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().add_element_user(MAX$2);
            }
            // Copies the argument's value into the stored max child.
            target.set(max);
        }
    }
}
