/*
 * Exposes the classification element of the scenario namespace as a document holding one scenario
 * LongString value. String accessors convert through SimpleValue, while the x accessors return or
 * copy the typed value. Every method locks the store's monitor, checks for orphaning, and works on
 * the first classification child, creating it on the first write.
 */
package com.bea.campaign.schema.scenario.impl;

import com.bea.campaign.schema.scenario.ClassificationDocument;
import com.bea.campaign.schema.scenario.LongString;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: classification
 * Java type: com.bea.campaign.schema.scenario.ClassificationDocument
 */
public class ClassificationDocumentImpl extends XmlComplexContentImpl implements ClassificationDocument {
    private static final long serialVersionUID = 1L;
    
    public ClassificationDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * Uses the scenario namespace, not the campaign one, so a classification written under another
     * namespace is not found here.
     */
    private static final QName CLASSIFICATION$0 = 
        new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "classification");
    
    
    /**
     * Gets the "classification" element
     */
    @Override
    public String getClassification() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(CLASSIFICATION$0, 0);
            // A document without a classification child yields null rather than an empty string.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "classification" element
     */
    @Override
    public LongString xgetClassification() {
        synchronized (monitor()) {
            check_orphaned();
            LongString target = null;
            // Returns the scenario LongString held in the store, or null when the element is
            // missing.
            target = (LongString)get_store().find_element_user(CLASSIFICATION$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "classification" element
     */
    @Override
    public void setClassification(String classification) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(CLASSIFICATION$0, 0);
            // The element is created only on the first write, so later writes overwrite the same
            // child.
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(CLASSIFICATION$0);
            }
            target.setStringValue(classification);
        }
    }
    
    /**
     * Sets (as xml) the "classification" element
     */
    @Override
    public void xsetClassification(LongString classification) {
        synchronized (monitor()) {
            check_orphaned();
            LongString target = null;
            target = (LongString)get_store().find_element_user(CLASSIFICATION$0, 0);
            if (target == null) {
                target = (LongString)get_store().add_element_user(CLASSIFICATION$0);
            }
            // Copies the given LongString's value; the argument is not attached to the document.
            target.set(classification);
        }
    }
}
