/*
 * Exposes the long-description element of the scenario namespace as a document holding one plain
 * XmlString, not the scenario LongString used by classification. String accessors convert through
 * SimpleValue, and the x accessors return or copy the XmlString. Each method locks the store's
 * monitor, checks for orphaning and works on the first long-description child.
 */
package com.bea.campaign.schema.scenario.impl;

import com.bea.campaign.schema.scenario.LongDescriptionDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: long-description
 * Java type: com.bea.campaign.schema.scenario.LongDescriptionDocument
 */
public class LongDescriptionDocumentImpl extends XmlComplexContentImpl implements LongDescriptionDocument {
    private static final long serialVersionUID = 1L;
    
    public LongDescriptionDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * The local name must match long-description exactly in the scenario namespace, or lookups
     * miss the element.
     */
    private static final QName LONGDESCRIPTION$0 = 
        new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "long-description");
    
    
    /**
     * Gets the "long-description" element
     */
    @Override
    public String getLongDescription() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(LONGDESCRIPTION$0, 0);
            // A missing element gives null, while a present but empty element gives its empty
            // text.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "long-description" element
     */
    @Override
    public XmlString xgetLongDescription() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Returns the store-backed XmlString or null, so changes through it land in the
            // document.
            target = (XmlString)get_store().find_element_user(LONGDESCRIPTION$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "long-description" element
     */
    @Override
    public void setLongDescription(String longDescription) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(LONGDESCRIPTION$0, 0);
            // Creates the child on the first write only, so repeated sets overwrite one element.
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(LONGDESCRIPTION$0);
            }
            target.setStringValue(longDescription);
        }
    }
    
    /**
     * Sets (as xml) the "long-description" element
     */
    @Override
    public void xsetLongDescription(XmlString longDescription) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(LONGDESCRIPTION$0, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(LONGDESCRIPTION$0);
            }
            // Copies the XmlString's value into the child and leaves the argument detached.
            target.set(longDescription);
        }
    }
}
