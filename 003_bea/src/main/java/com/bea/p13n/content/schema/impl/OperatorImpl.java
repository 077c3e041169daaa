/*
 * Models an operator as two independent ordered lists of child elements, literal text values and
 * property elements, stored in the XmlBeans tree and addressed by QName. The literal list has two
 * views: plain-string methods that read or write each element's text, and x-prefixed methods that
 * handle the XmlString nodes themselves. Both views work on the same elements, so a value written
 * through one is read back through the other. Indexed getters and setters throw
 * IndexOutOfBoundsException when no element exists at that position, while the insert and add
 * methods create elements. Each synchronized method checks for orphaning under monitor() before
 * touching the store.
 */
package com.bea.p13n.content.schema.impl;

import com.bea.p13n.content.schema.Operator;
import com.bea.p13n.content.schema.Property;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML Operator(@http://www.bea.com/servers/p13n/xsd/content/query/1.1.1).
 *
 * This is a complex type.
 */
public class OperatorImpl extends XmlComplexContentImpl implements Operator
{
    private static final long serialVersionUID = 1L;

    public OperatorImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Both lists live in the same namespace, but counts and indexes for one ignore the other, so
     * literal index 0 and property index 0 are separate elements.
     */
    private static final QName LITERAL_QNAME =
        new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "literal");
    private static final QName PROPERTY_QNAME =
        new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "property");

    /**
     * Gets array of all "literal" elements
     */
    public java.lang.String[] getLiteralArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(LITERAL_QNAME, targetList);
            java.lang.String[] result = new java.lang.String[targetList.size()];
            // Each node's text is read into a new String array, so changing the returned array
            // does not change the XML; with no literals the loop never runs and a zero-length
            // array is returned.
            for (int i = 0, len = targetList.size(); i < len; i++)
            {
                result[i] = ((SimpleValue) targetList.get(i)).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets ith "literal" element
     */
    public java.lang.String getLiteralArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(LITERAL_QNAME, i);
            // A null from the store means there is no literal at i; with three literals, index 3
            // throws IndexOutOfBoundsException.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "literal" elements
     */
    public org.apache.xmlbeans.XmlString[] xgetLiteralArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(LITERAL_QNAME, targetList);
            org.apache.xmlbeans.XmlString[] result = new org.apache.xmlbeans.XmlString[targetList.size()];
            // Unlike getLiteralArray, this returns the XmlString nodes themselves rather than
            // their text, in document order.
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "literal" element
     */
    public org.apache.xmlbeans.XmlString xgetLiteralArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Same bounds rule as getLiteralArray(int), but the node is returned without reading
            // its value.
            target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(LITERAL_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "literal" element
     */
    public int sizeOfLiteralArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts literal elements only; property children are not counted.
            return get_store().count_elements(LITERAL_QNAME);
        }
    }

    /**
     * Sets array of all "literal" element
     */
    public void setLiteralArray(java.lang.String[] literalArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // arraySetterHelper makes the literal children match the given strings in number and
            // order.
            arraySetterHelper(literalArray, LITERAL_QNAME);
        }
    }

    /**
     * Sets ith "literal" element
     */
    public void setLiteralArray(int i, java.lang.String literal)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Rewrites the text of an existing literal only and never creates one, so use
            // insertLiteral or addLiteral to grow the list.
            target = (SimpleValue) get_store().find_element_user(LITERAL_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(literal);
        }
    }

    /**
     * Sets (as xml) array of all "literal" element
     */
    public void xsetLiteralArray(org.apache.xmlbeans.XmlString[] literalArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The XmlString overload of arraySetterHelper, which rebuilds the literal list from
            // nodes instead of strings.
            arraySetterHelper(literalArray, LITERAL_QNAME);
        }
    }

    /**
     * Sets (as xml) ith "literal" element
     */
    public void xsetLiteralArray(int i, org.apache.xmlbeans.XmlString literal)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Overwrites an existing literal's value from another XmlString node; a missing index
            // throws just as in setLiteralArray(int, String).
            target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(LITERAL_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(literal);
        }
    }

    /**
     * Inserts the value as the ith "literal" element
     */
    public void insertLiteral(int i, java.lang.String literal)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The element is first created at position i and then given its text, so later
            // literals shift up one; inserting "b" at 1 into [a, c] gives [a, b, c].
            SimpleValue target =
                (SimpleValue) get_store().insert_element_user(LITERAL_QNAME, i);
            target.setStringValue(literal);
        }
    }

    /**
     * Appends the value as the last "literal" element
     */
    public void addLiteral(java.lang.String literal)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The append and the text assignment happen under the same lock, so callers that also
            // lock monitor() do not see the new literal before its text is set.
            target = (SimpleValue) get_store().add_element_user(LITERAL_QNAME);
            target.setStringValue(literal);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "literal" element
     */
    public org.apache.xmlbeans.XmlString insertNewLiteral(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the new empty node for the caller to fill in; later literals shift up by one
            // position.
            target = (org.apache.xmlbeans.XmlString) get_store().insert_element_user(LITERAL_QNAME, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "literal" element
     */
    public org.apache.xmlbeans.XmlString addNewLiteral()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Appends an empty node after the last literal and returns it with no value set.
            target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(LITERAL_QNAME);
            return target;
        }
    }

    /**
     * Removes the ith "literal" element
     */
    public void removeLiteral(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removal shifts later literals down one position, so index i then names the literal
            // that followed the removed one.
            get_store().remove_element(LITERAL_QNAME, i);
        }
    }

    /**
     * Gets array of all "property" elements
     */
    public Property[] getPropertyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Builds a new array of the store's property nodes in document order, or a zero-length
            // array when there are none.
            List targetList = new ArrayList();
            get_store().find_all_element_users(PROPERTY_QNAME, targetList);
            Property[] result = new Property[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "property" element
     */
    public Property getPropertyArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Property target = null;
            // A null from the store means there is no property at i, and it is reported as
            // IndexOutOfBoundsException.
            target = (Property) get_store().find_element_user(PROPERTY_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "property" element
     */
    public int sizeOfPropertyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts property elements only; literals are not included.
            return get_store().count_elements(PROPERTY_QNAME);
        }
    }

    /**
     * Sets array of all "property" element
     */
    public void setPropertyArray(Property[] propertyArray)
    {
        check_orphaned();
        // Replaces the property children with the given array through arraySetterHelper.
        arraySetterHelper(propertyArray, PROPERTY_QNAME);
    }

    /**
     * Sets ith "property" element
     */
    public void setPropertyArray(int i, Property property)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Property target = null;
            target = (Property) get_store().find_element_user(PROPERTY_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // set() overwrites the existing property at i with the given value, and the list
            // length stays unchanged.
            target.set(property);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "property" element
     */
    public Property insertNewProperty(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Property target = null;
            // Inserts an empty property at i and moves later properties up one position.
            target = (Property) get_store().insert_element_user(PROPERTY_QNAME, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "property" element
     */
    public Property addNewProperty()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Property target = null;
            // Appends an empty property after the last one and returns it for the caller to fill
            // in.
            target = (Property) get_store().add_element_user(PROPERTY_QNAME);
            return target;
        }
    }

    /**
     * Removes the ith "property" element
     */
    public void removeProperty(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later properties shift down one position after removal.
            get_store().remove_element(PROPERTY_QNAME, i);
        }
    }
}
