/*
 * Models the classifiers-ruleset element of the scenario namespace, whose content may hold a
 * rule-set from the rules namespace and a data-link from the data-sync document-link namespace.
 * The document class finds, replaces or appends the root child. The nested class gives each
 * optional child a getter, a presence test, a setter, an append and a removal. The children are
 * typed by document classes from other packages, so their inner content is managed there and this
 * code only places them under classifiers-ruleset. Each store access runs under the monitor after
 * an orphan check.
 */
package com.bea.campaign.schema.scenario.impl;

import com.bea.campaign.schema.scenario.ClassifiersRulesetDocument;
import com.bea.p13n.management.data.schema.DataLinkDocument;
import com.bea.p13n.rules.schema.RuleSetDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: classifiers-ruleset
 * Java type: com.bea.campaign.schema.scenario.ClassifiersRulesetDocument
 */
public class ClassifiersRulesetDocumentImpl extends XmlComplexContentImpl implements ClassifiersRulesetDocument {
    private static final long serialVersionUID = 1L;
    
    public ClassifiersRulesetDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    private static final QName CLASSIFIERSRULESET$0 = 
        new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "classifiers-ruleset");
    
    
    /**
     * Gets the "classifiers-ruleset" element
     */
    @Override
    public ClassifiersRulesetDocument.ClassifiersRuleset getClassifiersRuleset() {
        synchronized (monitor()) {
            check_orphaned();
            ClassifiersRulesetDocument.ClassifiersRuleset target = null;
            // Returns the first classifiers-ruleset child or null when the document is still
            // empty.
            target = (ClassifiersRulesetDocument.ClassifiersRuleset)get_store().find_element_user(CLASSIFIERSRULESET$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "classifiers-ruleset" element
     */
    @Override
    public void setClassifiersRuleset(ClassifiersRulesetDocument.ClassifiersRuleset classifiersRuleset) {
        // Single-element mode replaces the content of the existing root child, or creates one when
        // absent, instead of appending.
        generatedSetterHelperImpl(classifiersRuleset, CLASSIFIERSRULESET$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "classifiers-ruleset" element
     */
    @Override
    public ClassifiersRulesetDocument.ClassifiersRuleset addNewClassifiersRuleset() {
        synchronized (monitor()) {
            check_orphaned();
            ClassifiersRulesetDocument.ClassifiersRuleset target = null;
            // Appends without looking for an existing root, so a second call leaves two children
            // of which the getter sees the first.
            target = (ClassifiersRulesetDocument.ClassifiersRuleset)get_store().add_element_user(CLASSIFIERSRULESET$0);
            return target;
        }
    }
    /**
     * An XML classifiers-ruleset.
     *
     * This is a complex type.
     */
    public static class ClassifiersRulesetImpl extends XmlComplexContentImpl implements ClassifiersRulesetDocument.ClassifiersRuleset {
        private static final long serialVersionUID = 1L;
        
        public ClassifiersRulesetImpl(SchemaType sType) {
            super(sType);
        }
        
        /**
         * The rule-set child lives in the rules namespace; looking it up under the scenario
         * namespace would never match.
         */
        private static final QName RULESET$0 = 
            new QName("http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "rule-set");
        /**
         * The data-link child comes from the data-sync document-link namespace, separate from both
         * the scenario and rules namespaces.
         */
        private static final QName DATALINK$2 = 
            new QName("http://www.bea.com/servers/p13n/xsd/data-sync/document-link/1.0.1", "data-link");
        
        
        /**
         * Gets the "rule-set" element
         */
        @Override
        public RuleSetDocument.RuleSet getRuleSet() {
            synchronized (monitor()) {
                check_orphaned();
                RuleSetDocument.RuleSet target = null;
                // Null here means the optional rule-set is absent; isSetRuleSet gives the same
                // answer as a boolean.
                target = (RuleSetDocument.RuleSet)get_store().find_element_user(RULESET$0, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "rule-set" element
         */
        @Override
        public boolean isSetRuleSet() {
            synchronized (monitor()) {
                check_orphaned();
                // Counts every rule-set child, so any count above zero reports true, while the
                // other methods act only on the first.
                return get_store().count_elements(RULESET$0) != 0;
            }
        }
        
        /**
         * Sets the "rule-set" element
         */
        @Override
        public void setRuleSet(RuleSetDocument.RuleSet ruleSet) {
            // Single-element mode overwrites the first rule-set or creates one, never adding a
            // second.
            generatedSetterHelperImpl(ruleSet, RULESET$0, 0, (short) 1);
        }
        
        /**
         * Appends and returns a new empty "rule-set" element
         */
        @Override
        public RuleSetDocument.RuleSet addNewRuleSet() {
            synchronized (monitor()) {
                check_orphaned();
                RuleSetDocument.RuleSet target = null;
                // Appends without consulting isSetRuleSet, so it can leave two rule-set children.
                target = (RuleSetDocument.RuleSet)get_store().add_element_user(RULESET$0);
                return target;
            }
        }
        
        /**
         * Unsets the "rule-set" element
         */
        @Override
        public void unsetRuleSet() {
            synchronized (monitor()) {
                check_orphaned();
                // Removes only the first rule-set child, detaching any RuleSet object obtained for
                // it so later calls on that object fail the orphan check.
                get_store().remove_element(RULESET$0, 0);
            }
        }
        
        /**
         * Gets the "data-link" element
         */
        @Override
        public DataLinkDocument.DataLink getDataLink() {
            synchronized (monitor()) {
                check_orphaned();
                DataLinkDocument.DataLink target = null;
                // Returns the first data-link child or null when the optional element is absent.
                target = (DataLinkDocument.DataLink)get_store().find_element_user(DATALINK$2, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "data-link" element
         */
        @Override
        public boolean isSetDataLink() {
            synchronized (monitor()) {
                check_orphaned();
                // True for any number of data-link children above zero.
                return get_store().count_elements(DATALINK$2) != 0;
            }
        }
        
        /**
         * Sets the "data-link" element
         */
        @Override
        public void setDataLink(DataLinkDocument.DataLink dataLink) {
            // Replaces the first data-link's content or creates the element, keeping it single.
            generatedSetterHelperImpl(dataLink, DATALINK$2, 0, (short) 1);
        }
        
        /**
         * Appends and returns a new empty "data-link" element
         */
        @Override
        public DataLinkDocument.DataLink addNewDataLink() {
            synchronized (monitor()) {
                check_orphaned();
                DataLinkDocument.DataLink target = null;
                // Adds a data-link even when one already exists; the getter then still returns the
                // first.
                target = (DataLinkDocument.DataLink)get_store().add_element_user(DATALINK$2);
                return target;
            }
        }
        
        /**
         * Unsets the "data-link" element
         */
        @Override
        public void unsetDataLink() {
            synchronized (monitor()) {
                check_orphaned();
                // Deletes the first data-link child; a DataLink previously returned for it becomes
                // disconnected.
                get_store().remove_element(DATALINK$2, 0);
            }
        }
    }
}
