/*
 * An XML document type.
 * Localname: rule
 * Namespace: http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1
 * Java type: com.bea.p13n.rules.schema.RuleDocument
 *
 * Automatically generated - do not modify.
 */
package com.bea.p13n.rules.schema.impl;

import javax.xml.namespace.QName;
import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.XmlObject;

/**
 * A document containing one rule(@http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1) element.
 *
 * This is a complex type.
 */
public class RuleDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.p13n.rules.schema.RuleDocument {
    private static final long serialVersionUID = 1L;

    public RuleDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }

    /**
     * Only the rule element of the core namespace is handled here.
     */
    private static final QName[] PROPERTY_QNAME = {
        new QName("http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "rule"),
    };


    /**
     * Gets the "rule" element
     */
    @Override
    public com.bea.p13n.rules.schema.RuleDocument.Rule getRule() {
        synchronized (monitor()) {
            check_orphaned();
            com.bea.p13n.rules.schema.RuleDocument.Rule target = null;
            // Only the first rule element is read. The result is null when there is none.
            target = (com.bea.p13n.rules.schema.RuleDocument.Rule)get_store().find_element_user(PROPERTY_QNAME[0], 0);
            return (target == null) ? null : target;
        }
    }

    /**
     * Sets the "rule" element
     */
    @Override
    public void setRule(com.bea.p13n.rules.schema.RuleDocument.Rule rule) {
        // This is a singleton setter. It replaces the first rule element, or adds one if there is
        // none.
        generatedSetterHelperImpl(rule, PROPERTY_QNAME[0], 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "rule" element
     */
    @Override
    public com.bea.p13n.rules.schema.RuleDocument.Rule addNewRule() {
        synchronized (monitor()) {
            check_orphaned();
            com.bea.p13n.rules.schema.RuleDocument.Rule target = null;
            // This appends even when a rule already exists. getRule then still returns only the
            // first.
            target = (com.bea.p13n.rules.schema.RuleDocument.Rule)get_store().add_element_user(PROPERTY_QNAME[0]);
            return target;
        }
    }
    /**
     * An XML rule(@http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1).
     *
     * This is a complex type.
     */
    public static class RuleImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.p13n.rules.schema.RuleDocument.Rule {
        private static final long serialVersionUID = 1L;

        public RuleImpl(org.apache.xmlbeans.SchemaType sType) {
            super(sType);
        }

        /**
         * Indices 0 to 3 are child elements in the core namespace. Index 4 has an empty namespace
         * and is an unqualified attribute, so only the attribute store calls use it.
         */
        private static final QName[] PROPERTY_QNAME = {
            new QName("http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "name"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "description"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "conditions"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "actions"),
            new QName("", "is-complete"),
        };


        /**
         * Gets the "name" element
         */
        @Override
        public java.lang.String getName() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // An absent name reads as null. Name has no isSet or unset method here, so once
                // written it can only be overwritten.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[0], 0);
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "name" element
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetName() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[0], 0);
                return target;
            }
        }

        /**
         * Sets the "name" element
         */
        @Override
        public void setName(java.lang.String name) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[0], 0);
                // The element is added only when missing, so setName overwrites the existing name
                // instead of adding a second one.
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[0]);
                }
                target.setStringValue(name);
            }
        }

        /**
         * Sets (as xml) the "name" element
         */
        @Override
        public void xsetName(org.apache.xmlbeans.XmlString name) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[0], 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(PROPERTY_QNAME[0]);
                }
                target.set(name);
            }
        }

        /**
         * Gets the "description" element
         */
        @Override
        public java.lang.String getDescription() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[1], 0);
                // An absent description reads as null.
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
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[1], 0);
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
                // This is true for one or more description elements.
                return get_store().count_elements(PROPERTY_QNAME[1]) != 0;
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
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[1], 0);
                // The element is added only when missing, so repeated sets keep a single
                // description.
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[1]);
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
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[1], 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(PROPERTY_QNAME[1]);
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
                // Only the first description element is removed.
                get_store().remove_element(PROPERTY_QNAME[1], 0);
            }
        }

        /**
         * Gets the "conditions" element
         */
        @Override
        public com.bea.p13n.rules.schema.ConditionsDocument.Conditions getConditions() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.p13n.rules.schema.ConditionsDocument.Conditions target = null;
                // Only the first conditions element is read. The result is null when there is
                // none.
                target = (com.bea.p13n.rules.schema.ConditionsDocument.Conditions)get_store().find_element_user(PROPERTY_QNAME[2], 0);
                return (target == null) ? null : target;
            }
        }

        /**
         * True if has "conditions" element
         */
        @Override
        public boolean isSetConditions() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(PROPERTY_QNAME[2]) != 0;
            }
        }

        /**
         * Sets the "conditions" element
         */
        @Override
        public void setConditions(com.bea.p13n.rules.schema.ConditionsDocument.Conditions conditions) {
            // This replaces the first conditions element, or adds one if there is none.
            generatedSetterHelperImpl(conditions, PROPERTY_QNAME[2], 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
        }

        /**
         * Appends and returns a new empty "conditions" element
         */
        @Override
        public com.bea.p13n.rules.schema.ConditionsDocument.Conditions addNewConditions() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.p13n.rules.schema.ConditionsDocument.Conditions target = null;
                // This appends even when conditions already exist. getConditions sees only the
                // first.
                target = (com.bea.p13n.rules.schema.ConditionsDocument.Conditions)get_store().add_element_user(PROPERTY_QNAME[2]);
                return target;
            }
        }

        /**
         * Unsets the "conditions" element
         */
        @Override
        public void unsetConditions() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(PROPERTY_QNAME[2], 0);
            }
        }

        /**
         * Gets the "actions" element
         */
        @Override
        public com.bea.p13n.rules.schema.ActionsDocument.Actions getActions() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.p13n.rules.schema.ActionsDocument.Actions target = null;
                // Only the first actions element is read. The result is null when there is none.
                target = (com.bea.p13n.rules.schema.ActionsDocument.Actions)get_store().find_element_user(PROPERTY_QNAME[3], 0);
                return (target == null) ? null : target;
            }
        }

        /**
         * True if has "actions" element
         */
        @Override
        public boolean isSetActions() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(PROPERTY_QNAME[3]) != 0;
            }
        }

        /**
         * Sets the "actions" element
         */
        @Override
        public void setActions(com.bea.p13n.rules.schema.ActionsDocument.Actions actions) {
            // This replaces the first actions element, or adds one if there is none.
            generatedSetterHelperImpl(actions, PROPERTY_QNAME[3], 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
        }

        /**
         * Appends and returns a new empty "actions" element
         */
        @Override
        public com.bea.p13n.rules.schema.ActionsDocument.Actions addNewActions() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.p13n.rules.schema.ActionsDocument.Actions target = null;
                // This appends even when actions already exist. getActions sees only the first.
                target = (com.bea.p13n.rules.schema.ActionsDocument.Actions)get_store().add_element_user(PROPERTY_QNAME[3]);
                return target;
            }
        }

        /**
         * Unsets the "actions" element
         */
        @Override
        public void unsetActions() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(PROPERTY_QNAME[3], 0);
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
                // Attribute lookup takes no index, since an element carries at most one attribute
                // of a given name.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PROPERTY_QNAME[4]);
                // An absent is-complete reads as false, the same as is-complete="false". Use
                // isSetIsComplete to tell them apart.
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
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(PROPERTY_QNAME[4]);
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
                // Presence is tested by a null lookup rather than a count, since an attribute name
                // occurs at most once.
                return get_store().find_attribute_user(PROPERTY_QNAME[4]) != null;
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
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PROPERTY_QNAME[4]);
                // The attribute is added only when missing, then its value is set.
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(PROPERTY_QNAME[4]);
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
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(PROPERTY_QNAME[4]);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(PROPERTY_QNAME[4]);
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
                // This removes the attribute by name alone, without an index.
                get_store().remove_attribute(PROPERTY_QNAME[4]);
            }
        }
    }
}
