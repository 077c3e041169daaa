/*
 * Binds the placeholder complex type: five child elements (name, type, description, mixGlobals,
 * contentQueries) and one is-complete attribute, each reached by its QName in the XMLBeans store.
 * Simple values come in two forms. The plain getters and setters convert to String or boolean,
 * while the x-prefixed variants return or copy the typed XML value object. Setters look up the
 * child at index 0 and create it only when it is absent, so repeated sets never add a second
 * child. Getters report absence as null or false. Every method first checks that the object is
 * still attached, and all except setContentQueries take the monitor() lock themselves.
 */
package com.bea.p13n.placeholder.schema.impl;

import com.bea.p13n.placeholder.schema.ContentQueries;
import com.bea.p13n.placeholder.schema.Placeholder;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML placeholder(@http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1).
 *
 * This is a complex type.
 */
public class PlaceholderImpl extends XmlComplexContentImpl implements Placeholder
{
    private static final long serialVersionUID = 1L;
    
    public PlaceholderImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Element names in the placeholder namespace. A child written under a different namespace is
     * not found by any lookup below.
     */
    private static final QName NAME$0 = 
        new QName("http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1", "name");
    private static final QName TYPE$2 = 
        new QName("http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1", "type");
    private static final QName DESCRIPTION$4 = 
        new QName("http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1", "description");
    private static final QName MIXGLOBALS$6 = 
        new QName("http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1", "mixGlobals");
    private static final QName CONTENTQUERIES$8 = 
        new QName("http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1", "contentQueries");
    /**
     * The empty namespace URI makes is-complete an unqualified attribute, unlike the namespaced
     * elements above.
     */
    private static final QName ISCOMPLETE$10 = 
        new QName("", "is-complete");
    
    
    /**
     * Gets the "name" element
     */
    public String getName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Only the first name child, at index 0, is read. When there is none, the result is
            // null.
            target = (SimpleValue)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "name" element
     */
    public XmlString xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Returns the live XmlString, so changes made to it write straight into the document.
            // Returns null when the element is absent.
            target = (XmlString)get_store().find_element_user(NAME$0, 0);
            return target;
        }
    }
    
    /**
     * True if has "name" element
     */
    public boolean isSetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts rather than fetches, so an element present with empty text still reports
            // true.
            return get_store().count_elements(NAME$0) != 0;
        }
    }
    
    /**
     * Sets the "name" element
     */
    public void setName(String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(NAME$0, 0);
            // Find-or-create: with no name child yet, one is appended before the value is written,
            // so later calls update that same element.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(NAME$0);
            }
            target.setStringValue(name);
        }
    }
    
    /**
     * Sets (as xml) the "name" element
     */
    public void xsetName(XmlString name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(NAME$0);
            }
            // set copies the given XmlString's value into the child, and the argument itself stays
            // detached.
            target.set(name);
        }
    }
    
    /**
     * Unsets the "name" element
     */
    public void unsetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the name child at index 0. If that was the only one, isSetName then returns
            // false and getName returns null.
            get_store().remove_element(NAME$0, 0);
        }
    }
    
    /**
     * Gets the "type" element
     */
    public String getType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(TYPE$2, 0);
            // The class has no isSet or unset method for type, so null from this getter is the
            // only sign that the element is missing.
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
    public XmlString xgetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Null when absent. A non-null result is live, so edits to it change the document.
            target = (XmlString)get_store().find_element_user(TYPE$2, 0);
            return target;
        }
    }
    
    /**
     * Sets the "type" element
     */
    public void setType(String type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(TYPE$2, 0);
            // Find-or-create, the same as setName: an existing type element is overwritten, not
            // duplicated.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(TYPE$2);
            }
            target.setStringValue(type);
        }
    }
    
    /**
     * Sets (as xml) the "type" element
     */
    public void xsetType(XmlString type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(TYPE$2, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(TYPE$2);
            }
            // Copies the value from the given XmlString; the caller's object is not inserted into
            // the tree.
            target.set(type);
        }
    }
    
    /**
     * Gets the "description" element
     */
    public String getDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(DESCRIPTION$4, 0);
            // An absent description yields null, while one present with empty text yields an empty
            // string.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "description" element
     */
    public XmlString xgetDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(DESCRIPTION$4, 0);
            return target;
        }
    }
    
    /**
     * True if has "description" element
     */
    public boolean isSetDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence test by count, so it tells a missing description from an empty one.
            return get_store().count_elements(DESCRIPTION$4) != 0;
        }
    }
    
    /**
     * Sets the "description" element
     */
    public void setDescription(String description)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(DESCRIPTION$4, 0);
            // Creates the description element only when none exists, then writes the text.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(DESCRIPTION$4);
            }
            target.setStringValue(description);
        }
    }
    
    /**
     * Sets (as xml) the "description" element
     */
    public void xsetDescription(XmlString description)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(DESCRIPTION$4, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(DESCRIPTION$4);
            }
            // Copies the XML value in place, keeping the existing element if there is one.
            target.set(description);
        }
    }
    
    /**
     * Unsets the "description" element
     */
    public void unsetDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, isSetDescription returns false and getDescription returns null.
            get_store().remove_element(DESCRIPTION$4, 0);
        }
    }
    
    /**
     * Gets the "mixGlobals" element
     */
    public boolean getMixGlobals()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(MIXGLOBALS$6, 0);
            if (target == null)
            {
                // An absent element reads as false, so this getter cannot tell a missing
                // mixGlobals from an explicit false. xgetMixGlobals returns null in that case.
                return false;
            }
            // getBooleanValue reads the XML Schema boolean forms, so both "1" and "true" give
            // true.
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "mixGlobals" element
     */
    public XmlBoolean xgetMixGlobals()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(MIXGLOBALS$6, 0);
            // Use this, not getMixGlobals, to detect absence: it returns null when the element is
            // missing.
            return target;
        }
    }
    
    /**
     * Sets the "mixGlobals" element
     */
    public void setMixGlobals(boolean mixGlobals)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(MIXGLOBALS$6, 0);
            // Find-or-create, then the boolean is written as the element's text.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(MIXGLOBALS$6);
            }
            target.setBooleanValue(mixGlobals);
        }
    }
    
    /**
     * Sets (as xml) the "mixGlobals" element
     */
    public void xsetMixGlobals(XmlBoolean mixGlobals)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(MIXGLOBALS$6, 0);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_element_user(MIXGLOBALS$6);
            }
            // Copies the given XmlBoolean's value into the child element.
            target.set(mixGlobals);
        }
    }
    
    /**
     * Gets the "contentQueries" element
     */
    public ContentQueries getContentQueries()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentQueries target = null;
            // Returns the live nested ContentQueries object, through which query definitions are
            // added. Returns null until one exists; addNewContentQueries creates it.
            target = (ContentQueries)get_store().find_element_user(CONTENTQUERIES$8, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "contentQueries" element
     */
    public void setContentQueries(ContentQueries contentQueries)
    {
        // Singleton mode copies the argument over an existing contentQueries child, or adds one
        // when none exists.
        generatedSetterHelperImpl(contentQueries, CONTENTQUERIES$8, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "contentQueries" element
     */
    public ContentQueries addNewContentQueries()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentQueries target = null;
            // Appends without checking, so a second call adds a second contentQueries child while
            // getContentQueries keeps returning the first.
            target = (ContentQueries)get_store().add_element_user(CONTENTQUERIES$8);
            return target;
        }
    }
    
    /**
     * Gets the "is-complete" attribute
     */
    public boolean getIsComplete()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Attributes are looked up by name alone, with no index, because an element carries at
            // most one attribute of a given name.
            target = (SimpleValue)get_store().find_attribute_user(ISCOMPLETE$10);
            if (target == null)
            {
                // A missing attribute reads as false. Use isSetIsComplete to tell absence from an
                // explicit false.
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "is-complete" attribute
     */
    public XmlBoolean xgetIsComplete()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(ISCOMPLETE$10);
            return target;
        }
    }
    
    /**
     * True if has "is-complete" attribute
     */
    public boolean isSetIsComplete()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence is tested by lookup because attributes are not counted like elements.
            return get_store().find_attribute_user(ISCOMPLETE$10) != null;
        }
    }
    
    /**
     * Sets the "is-complete" attribute
     */
    public void setIsComplete(boolean isComplete)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ISCOMPLETE$10);
            // Adds the attribute only when absent, so the element never holds it twice.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(ISCOMPLETE$10);
            }
            target.setBooleanValue(isComplete);
        }
    }
    
    /**
     * Sets (as xml) the "is-complete" attribute
     */
    public void xsetIsComplete(XmlBoolean isComplete)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(ISCOMPLETE$10);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_attribute_user(ISCOMPLETE$10);
            }
            // Copies the given XmlBoolean's value into the attribute, creating the attribute first
            // when needed.
            target.set(isComplete);
        }
    }
    
    /**
     * Unsets the "is-complete" attribute
     */
    public void unsetIsComplete()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Afterwards isSetIsComplete is false and getIsComplete reads false again.
            get_store().remove_attribute(ISCOMPLETE$10);
        }
    }
}
