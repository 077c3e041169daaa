/*
 * Maps a document whose root is the scenario-namespace "name" element onto Java getters and
 * setters, using the XMLBeans store inherited from XmlComplexContentImpl. Every accessor takes the
 * shared monitor() lock and calls check_orphaned(), so a detached object fails before the store is
 * used. Each accessor then finds the first child element matching NAME. The String pair reads and
 * writes that element's text, and the x-pair reads and writes it as a LongString object.
 */
package com.bea.campaign.schema.scenario.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML name(@http://www.bea.com/servers/campaign/xsd/scenario/1.1.1).
 *
 * This is a complex type.
 */
public class NameDocumentImpl extends XmlComplexContentImpl implements com.bea.campaign.schema.scenario.NameDocument
{
    private static final long serialVersionUID = 1L;

    public NameDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Both the namespace and the local part must match, so a "name" element from any other
     * namespace is not found.
     */
    private static final QName NAME = new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "name");

    /**
     * Gets the "name" element
     */
    public java.lang.String getName()
    {
        synchronized(monitor())
        {
            check_orphaned();
            // Only index 0 is looked up, so if several "name" elements existed, every element
            // after the first would be ignored here.
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME, 0);
            if(target == null)
            {
                // A missing element gives null, which lets callers tell an absent name from an
                // empty one.
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "name" element
     */
    public com.bea.campaign.schema.scenario.LongString xgetName()
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.campaign.schema.scenario.LongString target = null;
            target = (com.bea.campaign.schema.scenario.LongString)get_store().find_element_user(NAME, 0);
            // The result is the live element object held in the store, so edits through it change
            // the document; it is null when the element is absent.
            return target;
        }
    }
    
    /**
     * Sets the "name" element
     */
    public void setName(java.lang.String name)
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME, 0);
            if(target == null)
            {
                // When no "name" element exists yet, one is appended first, so setting a value
                // works on an empty document.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(NAME);
            }
            target.setStringValue(name);
        }
    }

    /**
     * Sets (as xml) the "name" element
     */
    public void xsetName(com.bea.campaign.schema.scenario.LongString name)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.campaign.schema.scenario.LongString target = null;
            target = (com.bea.campaign.schema.scenario.LongString)get_store().find_element_user(NAME, 0);
            if(target == null)
            {
                target = (com.bea.campaign.schema.scenario.LongString)get_store().add_element_user(NAME);
            }
            // set copies the content of the given LongString into the element that belongs to this
            // document.
            target.set(name);
        }
    }
}
