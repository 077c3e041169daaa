/*
 * Wraps the classifiers-ruleset-link element of the scenario namespace, whose content carries a
 * ruleset-id attribute naming a rule set as a string. The outer class manages the root element
 * like the other document types. The nested class reads and writes the attribute through attribute
 * lookups on the store rather than element lookups. The string accessors convert through
 * SimpleValue, while the x accessors expose the XmlString itself.
 */
package com.bea.campaign.schema.scenario.impl;

import com.bea.campaign.schema.scenario.ClassifiersRulesetLinkDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: classifiers-ruleset-link
 * Java type: com.bea.campaign.schema.scenario.ClassifiersRulesetLinkDocument
 */
public class ClassifiersRulesetLinkDocumentImpl extends XmlComplexContentImpl implements ClassifiersRulesetLinkDocument {
    private static final long serialVersionUID = 1L;
    
    public ClassifiersRulesetLinkDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * The root element is qualified by the scenario namespace, unlike the attribute it contains.
     */
    private static final QName CLASSIFIERSRULESETLINK$0 = 
        new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "classifiers-ruleset-link");
    
    
    /**
     * Gets the "classifiers-ruleset-link" element
     */
    @Override
    public ClassifiersRulesetLinkDocument.ClassifiersRulesetLink getClassifiersRulesetLink() {
        synchronized (monitor()) {
            check_orphaned();
            ClassifiersRulesetLinkDocument.ClassifiersRulesetLink target = null;
            // Returns the first classifiers-ruleset-link child, or null when none has been added.
            target = (ClassifiersRulesetLinkDocument.ClassifiersRulesetLink)get_store().find_element_user(CLASSIFIERSRULESETLINK$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "classifiers-ruleset-link" element
     */
    @Override
    public void setClassifiersRulesetLink(ClassifiersRulesetLinkDocument.ClassifiersRulesetLink classifiersRulesetLink) {
        // The (short) 1 requests single-element mode: the first root child is overwritten or
        // created, never duplicated.
        generatedSetterHelperImpl(classifiersRulesetLink, CLASSIFIERSRULESETLINK$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "classifiers-ruleset-link" element
     */
    @Override
    public ClassifiersRulesetLinkDocument.ClassifiersRulesetLink addNewClassifiersRulesetLink() {
        synchronized (monitor()) {
            check_orphaned();
            ClassifiersRulesetLinkDocument.ClassifiersRulesetLink target = null;
            // Appends a fresh empty link element with no ruleset-id; the getter continues to
            // return the first child if one existed already.
            target = (ClassifiersRulesetLinkDocument.ClassifiersRulesetLink)get_store().add_element_user(CLASSIFIERSRULESETLINK$0);
            return target;
        }
    }
    /**
     * An XML classifiers-ruleset-link.
     *
     * This is a complex type.
     */
    public static class ClassifiersRulesetLinkImpl extends XmlComplexContentImpl implements ClassifiersRulesetLinkDocument.ClassifiersRulesetLink {
        private static final long serialVersionUID = 1L;
        
        public ClassifiersRulesetLinkImpl(SchemaType sType) {
            super(sType);
        }
        
        /**
         * The empty namespace makes ruleset-id an unqualified attribute, matching a ruleset-id
         * written without a prefix on the element.
         */
        private static final QName RULESETID$0 = 
            new QName("", "ruleset-id");
        
        
        /**
         * Gets the "ruleset-id" attribute
         */
        @Override
        public java.lang.String getRulesetId() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // An element carries an attribute name at most once, so no index is passed; null
                // means the attribute is absent.
                target = (SimpleValue)get_store().find_attribute_user(RULESETID$0);
                if (target == null) {
                    return null;
                }
                // The attribute text is returned as a Java string, while xgetRulesetId keeps the
                // XmlString form.
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ruleset-id" attribute
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetRulesetId() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Returns the store-backed XmlString or null, so edits through it change the
                // attribute directly.
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(RULESETID$0);
                return target;
            }
        }
        
        /**
         * Sets the "ruleset-id" attribute
         */
        @Override
        public void setRulesetId(java.lang.String rulesetId) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(RULESETID$0);
                if (target == null) {
                    // The attribute is created on the first write; later writes overwrite its
                    // value in place.
                    target = (SimpleValue)get_store().add_attribute_user(RULESETID$0);
                }
                target.setStringValue(rulesetId);
            }
        }
        
        /**
         * Sets (as xml) the "ruleset-id" attribute
         */
        @Override
        public void xsetRulesetId(org.apache.xmlbeans.XmlString rulesetId) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(RULESETID$0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(RULESETID$0);
                }
                // Copies the XmlString's value onto the attribute; the argument is not attached.
                target.set(rulesetId);
            }
        }
    }
}
