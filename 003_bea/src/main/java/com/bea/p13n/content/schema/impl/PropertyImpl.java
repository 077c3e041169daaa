/*
 * Models a property reference with three optional single text elements, propertySetType,
 * propertySet and propertyName, kept in the XmlBeans store. Each element has the same four
 * accessors: a getter that returns its text or null, an x-getter that returns the XmlString node
 * or null, and string and XmlString setters that find the element at index 0 and add it only when
 * it is missing. As a result, the setters never create a second copy of any element. Every
 * accessor locks monitor() and checks for orphaning before it touches the store.
 */
package com.bea.p13n.content.schema.impl;

import com.bea.p13n.content.schema.Property;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML Property(@http://www.bea.com/servers/p13n/xsd/content/query/1.1.1).
 *
 * This is a complex type.
 */
public class PropertyImpl extends XmlComplexContentImpl implements Property
{
    private static final long serialVersionUID = 1L;

    public PropertyImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * The three names share the query namespace and differ only by local name, and each accessor
     * below uses exactly one of them.
     */
    private static final QName PROPERTYSETTYPE_QNAME =
        new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "propertySetType");
    private static final QName PROPERTYSET_QNAME =
        new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "propertySet");
    private static final QName PROPERTYNAME_QNAME =
        new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "propertyName");

    /**
     * Gets the "propertySetType" element
     */
    public java.lang.String getPropertySetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Reads only the first propertySetType element. When it is absent the result is null,
            // not an exception.
            target = (SimpleValue) get_store().find_element_user(PROPERTYSETTYPE_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "propertySetType" element
     */
    public org.apache.xmlbeans.XmlString xgetPropertySetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the XmlString node itself, or null when it is missing, so callers can
            // inspect it as XML without going through a string.
            target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(PROPERTYSETTYPE_QNAME, 0);
            return target;
        }
    }

    /**
     * Sets the "propertySetType" element
     */
    public void setPropertySetType(java.lang.String propertySetType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-create: the first call adds the element and later calls rewrite the same
            // one, so setting "a" and then "b" leaves a single propertySetType holding "b".
            target = (SimpleValue) get_store().find_element_user(PROPERTYSETTYPE_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(PROPERTYSETTYPE_QNAME);
            }
            target.setStringValue(propertySetType);
        }
    }

    /**
     * Sets (as xml) the "propertySetType" element
     */
    public void xsetPropertySetType(org.apache.xmlbeans.XmlString propertySetType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(PROPERTYSETTYPE_QNAME, 0);
            if (target == null)
            {
                // Same find-or-create as the string setter, but assigns from an XmlString with
                // set().
                target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(PROPERTYSETTYPE_QNAME);
            }
            target.set(propertySetType);
        }
    }

    /**
     * Gets the "propertySet" element
     */
    public java.lang.String getPropertySet()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // As with propertySetType, a missing propertySet element yields null.
            target = (SimpleValue) get_store().find_element_user(PROPERTYSET_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "propertySet" element
     */
    public org.apache.xmlbeans.XmlString xgetPropertySet()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // A null here means the propertySet element is absent.
            target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(PROPERTYSET_QNAME, 0);
            return target;
        }
    }

    /**
     * Sets the "propertySet" element
     */
    public void setPropertySet(java.lang.String propertySet)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Adds propertySet only on the first call; later calls overwrite its text.
            target = (SimpleValue) get_store().find_element_user(PROPERTYSET_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(PROPERTYSET_QNAME);
            }
            target.setStringValue(propertySet);
        }
    }

    /**
     * Sets (as xml) the "propertySet" element
     */
    public void xsetPropertySet(org.apache.xmlbeans.XmlString propertySet)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(PROPERTYSET_QNAME, 0);
            // The XmlString form of setPropertySet, with the same single-element rule.
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(PROPERTYSET_QNAME);
            }
            target.set(propertySet);
        }
    }

    /**
     * Gets the "propertyName" element
     */
    public java.lang.String getPropertyName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Returns null when propertyName is absent, so callers must check for null before
            // using the text.
            target = (SimpleValue) get_store().find_element_user(PROPERTYNAME_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "propertyName" element
     */
    public org.apache.xmlbeans.XmlString xgetPropertyName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the propertyName node, or null when it is missing.
            target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(PROPERTYNAME_QNAME, 0);
            return target;
        }
    }

    /**
     * Sets the "propertyName" element
     */
    public void setPropertyName(java.lang.String propertyName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Creates propertyName on first use and rewrites it afterwards, never adding a second
            // element.
            target = (SimpleValue) get_store().find_element_user(PROPERTYNAME_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(PROPERTYNAME_QNAME);
            }
            target.setStringValue(propertyName);
        }
    }

    /**
     * Sets (as xml) the "propertyName" element
     */
    public void xsetPropertyName(org.apache.xmlbeans.XmlString propertyName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(PROPERTYNAME_QNAME, 0);
            // Uses index 0 like the string setter, so both setters update the same propertyName
            // element.
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(PROPERTYNAME_QNAME);
            }
            target.set(propertyName);
        }
    }
}
