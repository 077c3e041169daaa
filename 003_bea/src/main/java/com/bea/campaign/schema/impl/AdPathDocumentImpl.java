/*
 * Gives typed access to the single ad-path element of an ad-path document kept in an XMLBeans
 * store. Each accessor locks monitor(), checks the object is still attached, and works on the
 * first ad-path child: getters return null when it is absent and setters create it first. The
 * plain pair converts to and from String, while the x-pair works on live XmlString objects.
 */
package com.bea.campaign.schema.impl;

import com.bea.campaign.schema.AdPathDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one ad-path element.
 *
 * This is a complex type.
 */
public class AdPathDocumentImpl extends XmlComplexContentImpl implements AdPathDocument {
    private static final long serialVersionUID = 1L;
    
    public AdPathDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * Must match the schema's namespace exactly, or every lookup misses.
     */
    private static final QName ADPATH$0 = new QName(
            "http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "ad-path");
    
    @Override
    public String getAdPath() {
        synchronized(monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ADPATH$0, 0);
            if (target == null) { return null; }
            return target.getStringValue();
        }
    }
    
    /**
     * Returns the live XmlString, so edits through it change the document.
     */
    @Override
    public XmlString xgetAdPath() {
        synchronized(monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ADPATH$0, 0);
            return target;
        }
    }
    
    /**
     * Overwrites the first ad-path child, or adds one first when absent.
     */
    @Override
    public void setAdPath(String adPath) {
        synchronized(monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ADPATH$0, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(ADPATH$0);
            }
            target.setStringValue(adPath);
        }
    }
    
    @Override
    public void xsetAdPath(XmlString adPath) {
        synchronized(monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ADPATH$0, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(ADPATH$0);
            }
            // Copies the argument's value; the argument itself is not placed in the document.
            target.set(adPath);
        }
    }
}
