/*
 * An XML document type.
 * Localname: rule-set
 * Namespace: http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1
 * Java type: com.bea.p13n.rules.schema.RuleSetDocument
 *
 * Automatically generated - do not modify.
 */
package com.bea.p13n.rules.schema.impl;

import javax.xml.namespace.QName;
import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.XmlObject;

/**
 * A document containing one rule-set(@http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1) element.
 *
 * This is a complex type.
 */
public class RuleSetDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.p13n.rules.schema.RuleSetDocument {
    private static final long serialVersionUID = 1L;

    public RuleSetDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }

    /**
     * Index 0 is the only property; every accessor below reads the rule-set element through
     * PROPERTY_QNAME[0].
     */
    private static final QName[] PROPERTY_QNAME = {
        new QName("http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "rule-set"),
    };


    /**
     * Gets the "rule-set" element
     */
    @Override
    public com.bea.p13n.rules.schema.RuleSetDocument.RuleSet getRuleSet() {
        // Each accessor holds the store's monitor for the whole lookup, and check_orphaned fails
        // before any access if this object is no longer attached to its document.
        synchronized (monitor()) {
            check_orphaned();
            com.bea.p13n.rules.schema.RuleSetDocument.RuleSet target = null;
            // Position 0 is the first rule-set child; the result is null when the document has
            // none.
            target = (com.bea.p13n.rules.schema.RuleSetDocument.RuleSet)get_store().find_element_user(PROPERTY_QNAME[0], 0);
            return (target == null) ? null : target;
        }
    }

    /**
     * Sets the "rule-set" element
     */
    @Override
    public void setRuleSet(com.bea.p13n.rules.schema.RuleSetDocument.RuleSet ruleSet) {
        // The singleton helper overwrites the existing rule-set element, or creates it when there
        // is none, so the document keeps a single element.
        generatedSetterHelperImpl(ruleSet, PROPERTY_QNAME[0], 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "rule-set" element
     */
    @Override
    public com.bea.p13n.rules.schema.RuleSetDocument.RuleSet addNewRuleSet() {
        synchronized (monitor()) {
            check_orphaned();
            com.bea.p13n.rules.schema.RuleSetDocument.RuleSet target = null;
            // Appends without looking for an existing rule-set element, unlike setRuleSet.
            target = (com.bea.p13n.rules.schema.RuleSetDocument.RuleSet)get_store().add_element_user(PROPERTY_QNAME[0]);
            return target;
        }
    }
    /**
     * An XML rule-set(@http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1).
     *
     * This is a complex type.
     */
    public static class RuleSetImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.p13n.rules.schema.RuleSetDocument.RuleSet {
        private static final long serialVersionUID = 1L;

        public RuleSetImpl(org.apache.xmlbeans.SchemaType sType) {
            super(sType);
        }

        /**
         * Indices are fixed: 0 is description, 1 is rule and 2 is the is-complete attribute. The
         * attribute's QName has no namespace, because it is matched unqualified.
         */
        private static final QName[] PROPERTY_QNAME = {
            new QName("http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "description"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "rule"),
            new QName("", "is-complete"),
        };


        /**
         * Gets the "description" element
         */
        @Override
        public java.lang.String getDescription() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[0], 0);
                // An absent description gives null, which is kept apart from an empty string.
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "description" element
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetDescription() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[0], 0);
                return target;
            }
        }

        /**
         * True if has "description" element
         */
        @Override
        public boolean isSetDescription() {
            synchronized (monitor()) {
                check_orphaned();
                // Counting any matching element makes this true even when the element's text is
                // empty.
                return get_store().count_elements(PROPERTY_QNAME[0]) != 0;
            }
        }

        /**
         * Sets the "description" element
         */
        @Override
        public void setDescription(java.lang.String description) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Find first, then add only if missing, so repeated sets reuse one element instead
                // of appending more.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[0], 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[0]);
                }
                target.setStringValue(description);
            }
        }

        /**
         * Sets (as xml) the "description" element
         */
        @Override
        public void xsetDescription(org.apache.xmlbeans.XmlString description) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[0], 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(PROPERTY_QNAME[0]);
                }
                target.set(description);
            }
        }

        /**
         * Unsets the "description" element
         */
        @Override
        public void unsetDescription() {
            synchronized (monitor()) {
                check_orphaned();
                // Removes only the element at position 0.
                get_store().remove_element(PROPERTY_QNAME[0], 0);
            }
        }

        /**
         * Gets array of all "rule" elements
         */
        @Override
        public com.bea.p13n.rules.schema.RuleDocument.Rule[] getRuleArray() {
            // The typed empty array fixes the component type of the result; with no rules it comes
            // back with length 0.
            return getXmlObjectArray(PROPERTY_QNAME[1], new com.bea.p13n.rules.schema.RuleDocument.Rule[0]);
        }

        /**
         * Gets ith "rule" element
         */
        @Override
        public com.bea.p13n.rules.schema.RuleDocument.Rule getRuleArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.p13n.rules.schema.RuleDocument.Rule target = null;
                target = (com.bea.p13n.rules.schema.RuleDocument.Rule)get_store().find_element_user(PROPERTY_QNAME[1], i);
                // The store gives null for an index at or past sizeOfRuleArray; that is reported
                // as IndexOutOfBoundsException.
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "rule" element
         */
        @Override
        public int sizeOfRuleArray() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(PROPERTY_QNAME[1]);
            }
        }

        /**
         * Sets array of all "rule" element  WARNING: This method is not atomically synchronized.
         */
        @Override
        public void setRuleArray(com.bea.p13n.rules.schema.RuleDocument.Rule[] ruleArray) {
            check_orphaned();
            // Replaces the whole run of rule elements with the array's items, in array order.
            arraySetterHelper(ruleArray, PROPERTY_QNAME[1]);
        }

        /**
         * Sets ith "rule" element
         */
        @Override
        public void setRuleArray(int i, com.bea.p13n.rules.schema.RuleDocument.Rule rule) {
            // The array-item helper writes over the rule already at position i.
            generatedSetterHelperImpl(rule, PROPERTY_QNAME[1], i, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "rule" element
         */
        @Override
        public com.bea.p13n.rules.schema.RuleDocument.Rule insertNewRule(int i) {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.p13n.rules.schema.RuleDocument.Rule target = null;
                // Later rules shift up by one: inserting at 1 into [a, b] gives [a, new, b].
                target = (com.bea.p13n.rules.schema.RuleDocument.Rule)get_store().insert_element_user(PROPERTY_QNAME[1], i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "rule" element
         */
        @Override
        public com.bea.p13n.rules.schema.RuleDocument.Rule addNewRule() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.p13n.rules.schema.RuleDocument.Rule target = null;
                target = (com.bea.p13n.rules.schema.RuleDocument.Rule)get_store().add_element_user(PROPERTY_QNAME[1]);
                return target;
            }
        }

        /**
         * Removes the ith "rule" element
         */
        @Override
        public void removeRule(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Later rules shift down by one, so indices held from before the call now point
                // one place further on.
                get_store().remove_element(PROPERTY_QNAME[1], i);
            }
        }

        /**
         * Gets the "is-complete" attribute
         */
        @Override
        public boolean getIsComplete() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PROPERTY_QNAME[2]);
                // An absent attribute reads as false, so this alone cannot tell a missing
                // attribute from an explicit false; isSetIsComplete can.
                return (target == null) ? false : target.getBooleanValue();
            }
        }

        /**
         * Gets (as xml) the "is-complete" attribute
         */
        @Override
        public org.apache.xmlbeans.XmlBoolean xgetIsComplete() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(PROPERTY_QNAME[2]);
                return target;
            }
        }

        /**
         * True if has "is-complete" attribute
         */
        @Override
        public boolean isSetIsComplete() {
            synchronized (monitor()) {
                check_orphaned();
                // An attribute occurs at most once, so a lookup is enough to test for it.
                return get_store().find_attribute_user(PROPERTY_QNAME[2]) != null;
            }
        }

        /**
         * Sets the "is-complete" attribute
         */
        @Override
        public void setIsComplete(boolean isComplete) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Find-or-add, as for description: setting twice keeps one attribute.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PROPERTY_QNAME[2]);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(PROPERTY_QNAME[2]);
                }
                target.setBooleanValue(isComplete);
            }
        }

        /**
         * Sets (as xml) the "is-complete" attribute
         */
        @Override
        public void xsetIsComplete(org.apache.xmlbeans.XmlBoolean isComplete) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(PROPERTY_QNAME[2]);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(PROPERTY_QNAME[2]);
                }
                target.set(isComplete);
            }
        }

        /**
         * Unsets the "is-complete" attribute
         */
        @Override
        public void unsetIsComplete() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_attribute(PROPERTY_QNAME[2]);
            }
        }
    }
}
