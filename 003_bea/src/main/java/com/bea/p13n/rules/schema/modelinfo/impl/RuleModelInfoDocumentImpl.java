/*
 * Binds the rule-model-info element of the rule-model-info namespace to Java objects through
 * XmlBeans. The outer document type holds the top-level element. The nested implementation manages
 * two repeating child lists: clause-model-info entries typed by ClauseModelInfoDocument, and
 * rule-type-info entries typed by RuleTypeInfoDocument. Each list offers the same operations
 * (whole-array get and set, indexed get and set, count, insert-new, append-new and remove), and
 * all of them resolve children through get_store() by QName. Most run inside
 * synchronized(monitor()) after check_orphaned(), so calls on one tree are serialized.
 */
package com.bea.p13n.rules.schema.modelinfo.impl;

import com.bea.p13n.rules.schema.modelinfo.ClauseModelInfoDocument;
import com.bea.p13n.rules.schema.modelinfo.RuleModelInfoDocument;
import com.bea.p13n.rules.schema.modelinfo.RuleTypeInfoDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML rule-model-info(@http://www.bea.com/servers/p13n/xsd/rule-model-info).
 *
 * This is a complex type.
 */
public class RuleModelInfoDocumentImpl extends XmlComplexContentImpl implements RuleModelInfoDocument {
    private static final long serialVersionUID = 1L;
    
    public RuleModelInfoDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * Name of the top-level element; a mismatch in namespace or local name makes every lookup here
     * find nothing.
     */
    private static final QName RULEMODELINFO = new QName("http://www.bea.com/servers/p13n/xsd/rule-model-info", "rule-model-info");

    /**
     * Gets the "rule-model-info" element
     */
    public RuleModelInfo getRuleModelInfo() {
        // Returns the child at index 0, or null when the document has no rule-model-info element
        // yet.
        synchronized (monitor()) {
            check_orphaned();
            RuleModelInfo target = null;
            target = (RuleModelInfo) get_store().find_element_user(RULEMODELINFO, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "rule-model-info" element
     */
    public void setRuleModelInfo(RuleModelInfo ruleModelInfo) {
        // Delegates find-or-create at index 0, and setting from the argument, to the inherited
        // helper, so no lock block appears here.
        generatedSetterHelperImpl(ruleModelInfo, RULEMODELINFO, 0, (short) 1);
    }

    /**
     * Appends and returns a new empty "rule-model-info" element
     */
    public RuleModelInfo addNewRuleModelInfo() {
        // Always appends a new empty element and returns it for filling; it does not look for an
        // existing one first.
        synchronized (monitor()) {
            check_orphaned();
            RuleModelInfo target = null;
            target = (RuleModelInfo) get_store().add_element_user(RULEMODELINFO);
            return target;
        }
    }
    /**
     * An XML rule-model-info(@http://www.bea.com/servers/p13n/xsd/rule-model-info).
     *
     * This is a complex type.
     */
    public static class RuleModelInfoImpl extends XmlComplexContentImpl implements RuleModelInfo {
        private static final long serialVersionUID = 1L;
        
        public RuleModelInfoImpl(SchemaType sType) {
            super(sType);
        }
        
        /**
         * Names of the two repeating child lists; each accessor below selects its list by passing
         * one of these to the store.
         */
        private static final QName CLAUSEMODELINFO = new QName("http://www.bea.com/servers/p13n/xsd/rule-model-info", "clause-model-info");
        private static final QName RULETYPEINFO = new QName("http://www.bea.com/servers/p13n/xsd/rule-model-info", "rule-type-info");

        /**
         * Gets array of all "clause-model-info" elements
         */
        public ClauseModelInfoDocument.ClauseModelInfo[] getClauseModelInfoArray() {
            // Gathers all clause-model-info children in document order into a typed array. With
            // none present the result is an empty array, not null.
            synchronized (monitor()) {
                check_orphaned();
                List targetList = new ArrayList();
                get_store().find_all_element_users(CLAUSEMODELINFO, targetList);
                ClauseModelInfoDocument.ClauseModelInfo[] result = new ClauseModelInfoDocument.ClauseModelInfo[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets ith "clause-model-info" element
         */
        public ClauseModelInfoDocument.ClauseModelInfo getClauseModelInfoArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                ClauseModelInfoDocument.ClauseModelInfo target = null;
                // An index outside 0 to size minus 1 makes the lookup return null, which is turned
                // into IndexOutOfBoundsException. With three entries, i = 3 throws.
                target = (ClauseModelInfoDocument.ClauseModelInfo) get_store().find_element_user(CLAUSEMODELINFO, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "clause-model-info" element
         */
        public int sizeOfClauseModelInfoArray() {
            synchronized (monitor()) {
                check_orphaned();
                // Counts matching children directly in the store; use it to bound indexes before
                // the indexed calls.
                return get_store().count_elements(CLAUSEMODELINFO);
            }
        }

        /**
         * Sets array of all "clause-model-info" element
         */
        public void setClauseModelInfoArray(ClauseModelInfoDocument.ClauseModelInfo[] clauseModelInfoArray) {
            check_orphaned();
            // The inherited array helper makes the clause-model-info children match the given
            // array, in array order.
            arraySetterHelper(clauseModelInfoArray, CLAUSEMODELINFO);
        }

        /**
         * Sets ith "clause-model-info" element
         */
        public void setClauseModelInfoArray(int i, ClauseModelInfoDocument.ClauseModelInfo clauseModelInfo) {
            synchronized (monitor()) {
                check_orphaned();
                ClauseModelInfoDocument.ClauseModelInfo target = null;
                // Only an existing entry can be overwritten; its content is set from the argument.
                // To add entries, use insertNewClauseModelInfo or addNewClauseModelInfo instead.
                target = (ClauseModelInfoDocument.ClauseModelInfo) get_store().find_element_user(CLAUSEMODELINFO, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.set(clauseModelInfo);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "clause-model-info" element
         */
        public ClauseModelInfoDocument.ClauseModelInfo insertNewClauseModelInfo(int i) {
            synchronized (monitor()) {
                check_orphaned();
                ClauseModelInfoDocument.ClauseModelInfo target = null;
                // Inserts an empty entry at i, moving the entry that was at i and all later ones
                // back by one. With entries A, B and i = 0, the list becomes new, A, B.
                target = (ClauseModelInfoDocument.ClauseModelInfo) get_store().insert_element_user(CLAUSEMODELINFO, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "clause-model-info" element
         */
        public ClauseModelInfoDocument.ClauseModelInfo addNewClauseModelInfo() {
            synchronized (monitor()) {
                check_orphaned();
                ClauseModelInfoDocument.ClauseModelInfo target = null;
                // Appends an empty entry after the last one and returns it so the caller can
                // populate its children.
                target = (ClauseModelInfoDocument.ClauseModelInfo) get_store().add_element_user(CLAUSEMODELINFO);
                return target;
            }
        }

        /**
         * Removes the ith "clause-model-info" element
         */
        public void removeClauseModelInfo(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Removes entry i; later entries move forward one place, so indexes held by
                // callers shift.
                get_store().remove_element(CLAUSEMODELINFO, i);
            }
        }

        /**
         * Gets array of all "rule-type-info" elements
         */
        public RuleTypeInfoDocument.RuleTypeInfo[] getRuleTypeInfoArray() {
            synchronized (monitor()) {
                check_orphaned();
                List targetList = new ArrayList();
                // Same collection step as for clause-model-info, over the rule-type-info children.
                get_store().find_all_element_users(RULETYPEINFO, targetList);
                RuleTypeInfoDocument.RuleTypeInfo[] result = new RuleTypeInfoDocument.RuleTypeInfo[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets ith "rule-type-info" element
         */
        public RuleTypeInfoDocument.RuleTypeInfo getRuleTypeInfoArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                RuleTypeInfoDocument.RuleTypeInfo target = null;
                // Out-of-range indexes throw IndexOutOfBoundsException, as in
                // getClauseModelInfoArray(int).
                target = (RuleTypeInfoDocument.RuleTypeInfo) get_store().find_element_user(RULETYPEINFO, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "rule-type-info" element
         */
        public int sizeOfRuleTypeInfoArray() {
            synchronized (monitor()) {
                check_orphaned();
                // Number of rule-type-info children currently in the store.
                return get_store().count_elements(RULETYPEINFO);
            }
        }

        /**
         * Sets array of all "rule-type-info" element
         */
        public void setRuleTypeInfoArray(RuleTypeInfoDocument.RuleTypeInfo[] ruleTypeInfoArray) {
            check_orphaned();
            // Replaces the rule-type-info children with the given array through the inherited
            // helper.
            arraySetterHelper(ruleTypeInfoArray, RULETYPEINFO);
        }

        /**
         * Sets ith "rule-type-info" element
         */
        public void setRuleTypeInfoArray(int i, RuleTypeInfoDocument.RuleTypeInfo ruleTypeInfo) {
            synchronized (monitor()) {
                check_orphaned();
                RuleTypeInfoDocument.RuleTypeInfo target = null;
                // Overwrites the content of existing entry i; it cannot append past the end.
                target = (RuleTypeInfoDocument.RuleTypeInfo) get_store().find_element_user(RULETYPEINFO, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.set(ruleTypeInfo);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "rule-type-info" element
         */
        public RuleTypeInfoDocument.RuleTypeInfo insertNewRuleTypeInfo(int i) {
            synchronized (monitor()) {
                check_orphaned();
                RuleTypeInfoDocument.RuleTypeInfo target = null;
                // Inserts an empty rule-type-info entry at i, shifting later entries back, and
                // returns it.
                target = (RuleTypeInfoDocument.RuleTypeInfo) get_store().insert_element_user(RULETYPEINFO, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "rule-type-info" element
         */
        public RuleTypeInfoDocument.RuleTypeInfo addNewRuleTypeInfo() {
            synchronized (monitor()) {
                check_orphaned();
                RuleTypeInfoDocument.RuleTypeInfo target = null;
                // Appends an empty rule-type-info entry at the end and returns it for filling.
                target = (RuleTypeInfoDocument.RuleTypeInfo) get_store().add_element_user(RULETYPEINFO);
                return target;
            }
        }

        /**
         * Removes the ith "rule-type-info" element
         */
        public void removeRuleTypeInfo(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Removes rule-type-info entry i; later entries shift forward by one.
                get_store().remove_element(RULETYPEINFO, i);
            }
        }
    }
}
