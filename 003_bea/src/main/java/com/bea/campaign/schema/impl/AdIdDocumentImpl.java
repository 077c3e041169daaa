/*
 * Gives typed access to the single ad-id element of an ad-id document kept in an XMLBeans store.
 * Each accessor locks monitor(), checks the object is still attached, and works on the first ad-id
 * child: getters return null when it is absent and setters create it first. The plain pair
 * converts to and from String, while the x-pair works on live XmlString objects.
 */
package com.bea.campaign.schema.impl;

import com.bea.campaign.schema.AdIdDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one ad-id element.
 *
 * This is a complex type.
 */
public class AdIdDocumentImpl extends XmlComplexContentImpl implements AdIdDocument {
    private static final long serialVersionUID = 1L;
    
    public AdIdDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * Must match the schema's namespace exactly, or every lookup misses.
     */
    private static final QName ADID$0 = new QName(
            "http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "ad-id");
    
    @Override
    public String getAdId() {
        synchronized(monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ADID$0, 0);
            if (target == null) { return null; }
            return target.getStringValue();
        }
    }
    
    /**
     * Returns the live XmlString, so edits through it change the document.
     */
    @Override
    public XmlString xgetAdId() {
        synchronized(monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ADID$0, 0);
            return target;
        }
    }
    
    /**
     * Overwrites the first ad-id child, or adds one first when absent.
     */
    @Override
    public void setAdId(String adId) {
        synchronized(monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ADID$0, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(ADID$0);
            }
            target.setStringValue(adId);
        }
    }
    
    @Override
    public void xsetAdId(XmlString adId) {
        synchronized(monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ADID$0, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(ADID$0);
            }
            // Copies the argument's value; the argument itself is not placed in the document.
            target.set(adId);
        }
    }
}
