/*
 * Exposes the value-proposition element of the campaign namespace as a document whose content is a
 * LongString simple value. The plain accessors convert to and from a Java String, while the x
 * accessors return or copy in the typed LongString. Both act on the first value-proposition child,
 * under the store's monitor and after an orphan check.
 */
package com.bea.campaign.schema.impl;

import com.bea.campaign.schema.LongString;
import com.bea.campaign.schema.ValuePropositionDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: value-proposition
 * Java type: com.bea.campaign.schema.ValuePropositionDocument
 */
public class ValuePropositionDocumentImpl extends XmlComplexContentImpl implements ValuePropositionDocument {
    private static final long serialVersionUID = 1L;
    
    public ValuePropositionDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    private static final QName VALUEPROPOSITION$0 = 
        new QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "value-proposition");
    
    
    /**
     * Gets the "value-proposition" element
     */
    @Override
    public String getValueProposition() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(VALUEPROPOSITION$0, 0);
            // Null marks a missing element, which differs from an element whose text is empty.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "value-proposition" element
     */
    @Override
    public LongString xgetValueProposition() {
        synchronized (monitor()) {
            check_orphaned();
            LongString target = null;
            // Returns the store-backed campaign LongString or null, without converting to a Java
            // string.
            target = (LongString)get_store().find_element_user(VALUEPROPOSITION$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "value-proposition" element
     */
    @Override
    public void setValueProposition(String valueProposition) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(VALUEPROPOSITION$0, 0);
            // Creating the element only when absent makes repeated sets replace the text instead
            // of adding sibling elements.
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(VALUEPROPOSITION$0);
            }
            target.setStringValue(valueProposition);
        }
    }
    
    /**
     * Sets (as xml) the "value-proposition" element
     */
    @Override
    public void xsetValueProposition(LongString valueProposition) {
        synchronized (monitor()) {
            check_orphaned();
            LongString target = null;
            target = (LongString)get_store().find_element_user(VALUEPROPOSITION$0, 0);
            if (target == null) {
                target = (LongString)get_store().add_element_user(VALUEPROPOSITION$0);
            }
            // Copies the LongString's value into the child; the argument stays detached from this
            // document.
            target.set(valueProposition);
        }
    }
}
