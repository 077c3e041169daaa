/*
 * Wraps the valid-date-times element of the campaign namespace as a typed XMLBeans document. Its
 * single child holds an optional start date-time and an optional stop date-time. The outer class
 * finds, replaces or appends that child in the underlying store. The nested class reads and writes
 * the two date-time children either as Calendar values or as XmlDateTime objects. Every store
 * access takes the store's monitor and runs an orphan check first, and a plain accessor and its
 * "x" twin act on the same child, so a value written through one is read back through the other.
 */
package com.bea.campaign.schema.impl;

import com.bea.campaign.schema.ValidDateTimesDocument;

import java.util.Calendar;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: valid-date-times
 * Java type: com.bea.campaign.schema.ValidDateTimesDocument
 */
public class ValidDateTimesDocumentImpl extends XmlComplexContentImpl implements ValidDateTimesDocument {
    private static final long serialVersionUID = 1L;
    
    /**
     * The XMLBeans type system calls this with the schema type being instantiated, and that type
     * fixes which Java classes the store builds for child elements.
     */
    public ValidDateTimesDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * Every lookup of the root element uses this qualified name; a namespace or local-name
     * mismatch makes finds return null and adds create an element the schema does not expect.
     */
    private static final QName VALIDDATETIMES$0 = 
        new QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "valid-date-times");
    
    
    /**
     * Gets the "valid-date-times" element
     */
    @Override
    public ValidDateTimesDocument.ValidDateTimes getValidDateTimes() {
        // Holding the store's monitor keeps this find from interleaving with a concurrent add or
        // remove on the same document.
        synchronized (monitor()) {
            // Throws if this object has been disconnected from its store, for instance after the
            // element it wrapped was removed.
            check_orphaned();
            ValidDateTimesDocument.ValidDateTimes target = null;
            // Index 0 picks the first matching child; null means the document has no root element
            // yet.
            target = (ValidDateTimesDocument.ValidDateTimes)get_store().find_element_user(VALIDDATETIMES$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "valid-date-times" element
     */
    @Override
    public void setValidDateTimes(ValidDateTimesDocument.ValidDateTimes validDateTimes) {
        // The (short) 1 selects single-element mode: the helper finds the first valid-date-times
        // child, creates it when absent, and copies the argument's content into it.
        generatedSetterHelperImpl(validDateTimes, VALIDDATETIMES$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "valid-date-times" element
     */
    @Override
    public ValidDateTimesDocument.ValidDateTimes addNewValidDateTimes() {
        synchronized (monitor()) {
            check_orphaned();
            ValidDateTimesDocument.ValidDateTimes target = null;
            // Adds a new child without checking for an existing one, so on a document that already
            // has the element a second one appears and the getter still returns only the first.
            target = (ValidDateTimesDocument.ValidDateTimes)get_store().add_element_user(VALIDDATETIMES$0);
            return target;
        }
    }
    /**
     * An XML valid-date-times.
     *
     * This is a complex type.
     */
    public static class ValidDateTimesImpl extends XmlComplexContentImpl implements ValidDateTimesDocument.ValidDateTimes {
        private static final long serialVersionUID = 1L;
        
        public ValidDateTimesImpl(SchemaType sType) {
            super(sType);
        }
        
        /**
         * Both child names share the campaign namespace; the $0 and $2 suffixes only keep the
         * constants apart.
         */
        private static final QName STARTDATETIME$0 = 
            new QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "start-date-time");
        private static final QName STOPDATETIME$2 = 
            new QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "stop-date-time");
        
        
        /**
         * Gets the "start-date-time" element
         */
        @Override
        public Calendar getStartDateTime() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Returns null when start-date-time is absent; otherwise the element's lexical
                // date-time is converted to a Calendar.
                target = (SimpleValue)get_store().find_element_user(STARTDATETIME$0, 0);
                if (target == null) {
                    return null;
                }
                return target.getCalendarValue();
            }
        }
        
        /**
         * Gets (as xml) the "start-date-time" element
         */
        @Override
        public XmlDateTime xgetStartDateTime() {
            synchronized (monitor()) {
                check_orphaned();
                XmlDateTime target = null;
                // Returns the store-backed XmlDateTime or null, so changes made through the
                // returned object go straight into the document.
                target = (XmlDateTime)get_store().find_element_user(STARTDATETIME$0, 0);
                return target;
            }
        }
        
        /**
         * Sets the "start-date-time" element
         */
        @Override
        public void setStartDateTime(Calendar startDateTime) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(STARTDATETIME$0, 0);
                // Find-or-create keeps one start-date-time: an existing child is overwritten in
                // place, and a new one is made only when none exists.
                if (target == null) {
                    target = (SimpleValue)get_store().add_element_user(STARTDATETIME$0);
                }
                // The Calendar passes through the simple-value conversion and is stored in XML
                // date-time lexical form.
                target.setCalendarValue(startDateTime);
            }
        }
        
        /**
         * Sets (as xml) the "start-date-time" element
         */
        @Override
        public void xsetStartDateTime(XmlDateTime startDateTime) {
            synchronized (monitor()) {
                check_orphaned();
                XmlDateTime target = null;
                target = (XmlDateTime)get_store().find_element_user(STARTDATETIME$0, 0);
                if (target == null) {
                    target = (XmlDateTime)get_store().add_element_user(STARTDATETIME$0);
                }
                // Copies the argument's value into the child; the argument itself is not linked
                // into this document.
                target.set(startDateTime);
            }
        }
        
        /**
         * Gets the "stop-date-time" element
         */
        @Override
        public Calendar getStopDateTime() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Same lookup as the start getter but keyed by stop-date-time; each pair of
                // methods touches only its own element.
                target = (SimpleValue)get_store().find_element_user(STOPDATETIME$2, 0);
                if (target == null) {
                    return null;
                }
                return target.getCalendarValue();
            }
        }
        
        /**
         * Gets (as xml) the "stop-date-time" element
         */
        @Override
        public XmlDateTime xgetStopDateTime() {
            synchronized (monitor()) {
                check_orphaned();
                XmlDateTime target = null;
                target = (XmlDateTime)get_store().find_element_user(STOPDATETIME$2, 0);
                return target;
            }
        }
        
        /**
         * Sets the "stop-date-time" element
         */
        @Override
        public void setStopDateTime(Calendar stopDateTime) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(STOPDATETIME$2, 0);
                if (target == null) {
                    // A missing stop-date-time is created on first set, so setting only the stop
                    // yields content with no start-date-time child.
                    target = (SimpleValue)get_store().add_element_user(STOPDATETIME$2);
                }
                target.setCalendarValue(stopDateTime);
            }
        }
        
        /**
         * Sets (as xml) the "stop-date-time" element
         */
        @Override
        public void xsetStopDateTime(XmlDateTime stopDateTime) {
            synchronized (monitor()) {
                check_orphaned();
                XmlDateTime target = null;
                target = (XmlDateTime)get_store().find_element_user(STOPDATETIME$2, 0);
                if (target == null) {
                    target = (XmlDateTime)get_store().add_element_user(STOPDATETIME$2);
                }
                target.set(stopDateTime);
            }
        }
    }
}
