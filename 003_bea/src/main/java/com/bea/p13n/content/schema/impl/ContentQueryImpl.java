/*
 * Models a content query as an ordered list of contentPropertyComparison child elements, an
 * optional expression text element and a logic attribute, all held in the XmlBeans store rather
 * than in Java fields. Every accessor reaches the XML through get_store(), keyed by one of the
 * static QNames, so the XML tree is the only state the methods share. Each method that takes
 * monitor() calls check_orphaned() inside the lock before any store access. Indexed accessors
 * address the i-th comparison among its siblings and throw IndexOutOfBoundsException when the
 * store has nothing at that position, while the single-valued setters create their element or
 * attribute on first use.
 */
package com.bea.p13n.content.schema.impl;

import com.bea.p13n.content.schema.ContentPropertyComparison;
import com.bea.p13n.content.schema.ContentQuery;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML ContentQuery(@http://www.bea.com/servers/p13n/xsd/content/query/1.1.1).
 *
 * This is a complex type.
 */
public class ContentQueryImpl extends XmlComplexContentImpl implements ContentQuery
{
    private static final long serialVersionUID = 1L;

    public ContentQueryImpl(SchemaType sType)
    {
        super(sType);
    }

    private static final QName CONTENTPROPERTYCOMPARISON_QNAME =
        new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "contentPropertyComparison");
    private static final QName EXPRESSION_QNAME =
        new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "expression");
    /**
     * logic is read and written with find_attribute_user and add_attribute_user, not with the
     * element calls used for the other two names.
     */
    private static final QName LOGIC_QNAME =
        new QName("", "logic");

    /**
     * Gets array of all "contentPropertyComparison" elements
     */
    public ContentPropertyComparison[] getContentPropertyComparisonArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // find_all_element_users fills the list in document order, and the list is then moved
            // into a typed array of the same size, so a query with no comparisons yields a
            // zero-length array, never null.
            List targetList = new ArrayList();
            get_store().find_all_element_users(CONTENTPROPERTYCOMPARISON_QNAME, targetList);
            ContentPropertyComparison[] result = new ContentPropertyComparison[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "contentPropertyComparison" element
     */
    public ContentPropertyComparison getContentPropertyComparisonArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentPropertyComparison target = null;
            // A position past the last comparison makes the store return null, which is turned
            // into IndexOutOfBoundsException; with two comparisons, indexes 0 and 1 succeed and
            // index 2 throws.
            target = (ContentPropertyComparison) get_store().find_element_user(CONTENTPROPERTYCOMPARISON_QNAME,
                i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "contentPropertyComparison" element
     */
    public int sizeOfContentPropertyComparisonArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only contentPropertyComparison children; the expression element is not
            // included.
            return get_store().count_elements(CONTENTPROPERTYCOMPARISON_QNAME);
        }
    }

    /**
     * Sets array of all "contentPropertyComparison" element
     */
    public void setContentPropertyComparisonArray(ContentPropertyComparison[] contentPropertyComparisonArray)
    {
        check_orphaned();
        // arraySetterHelper makes the comparison children match the given array, one element per
        // entry in the same order.
        arraySetterHelper(contentPropertyComparisonArray, CONTENTPROPERTYCOMPARISON_QNAME);
    }

    /**
     * Sets ith "contentPropertyComparison" element
     */
    public void setContentPropertyComparisonArray(int i, ContentPropertyComparison contentPropertyComparison)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentPropertyComparison target = null;
            target = (ContentPropertyComparison) get_store().find_element_user(CONTENTPROPERTYCOMPARISON_QNAME,
                i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // The existing element at position i is overwritten in place with set(), so its
            // position and the count stay the same; unlike insertNewContentPropertyComparison,
            // this never adds an element.
            target.set(contentPropertyComparison);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "contentPropertyComparison" element
     */
    public ContentPropertyComparison insertNewContentPropertyComparison(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentPropertyComparison target = null;
            // Inserts before the current i-th comparison, so later ones move up one position;
            // inserting at 0 into a list of two leaves the former first comparison at index 1.
            target = (ContentPropertyComparison) get_store().insert_element_user(CONTENTPROPERTYCOMPARISON_QNAME,
                i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "contentPropertyComparison" element
     */
    public ContentPropertyComparison addNewContentPropertyComparison()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentPropertyComparison target = null;
            // Appends after the last comparison and returns the new empty element for the caller
            // to fill in.
            target = (ContentPropertyComparison) get_store().add_element_user(CONTENTPROPERTYCOMPARISON_QNAME);
            return target;
        }
    }

    /**
     * Removes the ith "contentPropertyComparison" element
     */
    public void removeContentPropertyComparison(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later comparisons shift down one position after removal, so a loop that removes by
            // ascending index skips every other element.
            get_store().remove_element(CONTENTPROPERTYCOMPARISON_QNAME, i);
        }
    }

    /**
     * Gets the "expression" element
     */
    public java.lang.String getExpression()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Only the first expression element is read. When it is absent the getter returns null
            // instead of throwing.
            target = (SimpleValue) get_store().find_element_user(EXPRESSION_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "expression" element
     */
    public org.apache.xmlbeans.XmlString xgetExpression()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the store's XmlString node itself, or null when absent; unlike getExpression
            // it does not extract the text.
            target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(EXPRESSION_QNAME, 0);
            return target;
        }
    }

    /**
     * True if has "expression" element
     */
    public boolean isSetExpression()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // A presence test that counts elements rather than reading a value, so it is true even
            // when the expression element has no text.
            return get_store().count_elements(EXPRESSION_QNAME) != 0;
        }
    }

    /**
     * Sets the "expression" element
     */
    public void setExpression(java.lang.String expression)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-create keeps expression single: the first call adds the element and later
            // calls reuse index 0, so calling setExpression("a") and then setExpression("b")
            // leaves one element holding "b".
            target = (SimpleValue) get_store().find_element_user(EXPRESSION_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(EXPRESSION_QNAME);
            }
            target.setStringValue(expression);
        }
    }

    /**
     * Sets (as xml) the "expression" element
     */
    public void xsetExpression(org.apache.xmlbeans.XmlString expression)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Same find-or-create as setExpression, but set() takes a whole XmlString value
            // instead of a plain string.
            target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(EXPRESSION_QNAME, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(EXPRESSION_QNAME);
            }
            target.set(expression);
        }
    }

    /**
     * Unsets the "expression" element
     */
    public void unsetExpression()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the element at index 0; if it was the only expression element,
            // isSetExpression reports false afterwards.
            get_store().remove_element(EXPRESSION_QNAME, 0);
        }
    }

    /**
     * Gets the "logic" attribute
     */
    public com.bea.p13n.content.schema.LogicString.Enum getLogic()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Reads logic as an attribute. When the attribute is missing the result is null rather
            // than a default enum value.
            target = (SimpleValue) get_store().find_attribute_user(LOGIC_QNAME);
            if (target == null)
            {
                return null;
            }
            // The stored enum value is cast to the LogicString.Enum type declared by this getter.
            return (com.bea.p13n.content.schema.LogicString.Enum)target.getEnumValue();
        }
    }

    /**
     * Gets (as xml) the "logic" attribute
     */
    public com.bea.p13n.content.schema.LogicString xgetLogic()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.content.schema.LogicString target = null;
            // Returns the attribute node as a LogicString, or null when unset, without converting
            // it to an enum constant.
            target = (com.bea.p13n.content.schema.LogicString) get_store().find_attribute_user(LOGIC_QNAME);
            return target;
        }
    }

    /**
     * Sets the "logic" attribute
     */
    public void setLogic(com.bea.p13n.content.schema.LogicString.Enum logic)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Adds the attribute only when it is missing, so repeated setLogic calls overwrite one
            // attribute rather than failing or duplicating it.
            target = (SimpleValue) get_store().find_attribute_user(LOGIC_QNAME);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_attribute_user(LOGIC_QNAME);
            }
            target.setEnumValue(logic);
        }
    }

    /**
     * Sets (as xml) the "logic" attribute
     */
    public void xsetLogic(com.bea.p13n.content.schema.LogicString logic)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.content.schema.LogicString target = null;
            target = (com.bea.p13n.content.schema.LogicString) get_store().find_attribute_user(LOGIC_QNAME);
            if (target == null)
            {
                // Mirrors the find-or-create in setLogic, but assigns from a LogicString holder
                // via set() instead of taking an enum constant.
                target = (com.bea.p13n.content.schema.LogicString) get_store().add_attribute_user(LOGIC_QNAME);
            }
            target.set(logic);
        }
    }
}
