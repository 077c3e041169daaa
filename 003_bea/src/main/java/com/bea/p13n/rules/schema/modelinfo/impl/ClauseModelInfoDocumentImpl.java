/*
 * Binds the clause-model-info element of the rule-model-info namespace to Java objects through the
 * XmlBeans runtime. The outer document type holds the top-level element. The nested implementation
 * exposes its children: a repeating clause-type list, the single usage, clause-model-class and
 * recognizer elements, and the optional recognizer-priority. Every accessor reaches the shared
 * store through get_store() and finds children by the QName constants. Most run inside
 * synchronized(monitor()) after check_orphaned(), so calls on one tree are serialized and detached
 * objects fail fast. Plain get/set methods convert between Java values and element text, while the
 * x-prefixed ones work with XmlBeans value objects.
 */
package com.bea.p13n.rules.schema.modelinfo.impl;

import com.bea.p13n.rules.schema.modelinfo.ClauseModelInfoDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML clause-model-info(@http://www.bea.com/servers/p13n/xsd/rule-model-info).
 *
 * This is a complex type.
 */
public class ClauseModelInfoDocumentImpl extends XmlComplexContentImpl implements ClauseModelInfoDocument {
    private static final long serialVersionUID = 1L;
    
    /**
     * Hands the schema type describing this element's content to the base class, which the
     * store-backed accessors below depend on.
     */
    public ClauseModelInfoDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * Qualified name used to locate the top-level child; both namespace and local name must match
     * the XML exactly, or every lookup below finds nothing.
     */
    private static final QName CLAUSEMODELINFO = new QName("http://www.bea.com/servers/p13n/xsd/rule-model-info", "clause-model-info");

    /**
     * Gets the "clause-model-info" element
     */
    public ClauseModelInfo getClauseModelInfo() {
        // Looks up the child at index 0; when the document has no such element yet the caller gets
        // null rather than an exception, unlike the indexed getters of the nested type.
        synchronized (monitor()) {
            check_orphaned();
            ClauseModelInfo target = null;
            target = (ClauseModelInfo) get_store().find_element_user(CLAUSEMODELINFO, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "clause-model-info" element
     */
    public void setClauseModelInfo(ClauseModelInfo clauseModelInfo) {
        // Delegates to the inherited helper, which finds the element at index 0 or creates it and
        // then sets it from the argument; this method has no lock block of its own because that
        // work is left to the helper.
        generatedSetterHelperImpl(clauseModelInfo, CLAUSEMODELINFO, 0, (short) 1);
    }

    /**
     * Appends and returns a new empty "clause-model-info" element
     */
    public ClauseModelInfo addNewClauseModelInfo() {
        // Always appends a fresh empty element and returns it for the caller to fill in; unlike
        // setClauseModelInfo it does not look for an existing one first.
        synchronized (monitor()) {
            check_orphaned();
            ClauseModelInfo target = null;
            target = (ClauseModelInfo) get_store().add_element_user(CLAUSEMODELINFO);
            return target;
        }
    }
    /**
     * An XML clause-model-info(@http://www.bea.com/servers/p13n/xsd/rule-model-info).
     *
     * This is a complex type.
     */
    public static class ClauseModelInfoImpl extends XmlComplexContentImpl implements ClauseModelInfo {
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes the schema type to the base class, as the outer document constructor does.
         */
        public ClauseModelInfoImpl(SchemaType sType) {
            super(sType);
        }
        
        /**
         * Child element names, all in the parent's namespace; each accessor passes one of these to
         * the store, so a wrong name here makes that accessor quietly see no elements.
         */
        private static final QName CLAUSETYPE = new QName("http://www.bea.com/servers/p13n/xsd/rule-model-info", "clause-type");
        private static final QName USAGE = new QName("http://www.bea.com/servers/p13n/xsd/rule-model-info", "usage");
        private static final QName CLAUSEMODELCLASS = new QName("http://www.bea.com/servers/p13n/xsd/rule-model-info", "clause-model-class");
        private static final QName RECOGNIZER = new QName("http://www.bea.com/servers/p13n/xsd/rule-model-info", "recognizer");
        /**
         * Name of the one optional child, which is why only this element has isSet and unset
         * methods below.
         */
        private static final QName RECOGNIZERPRIORITY = new QName("http://www.bea.com/servers/p13n/xsd/rule-model-info", "recognizer-priority");

        /**
         * Gets array of all "clause-type" elements
         */
        public String[] getClauseTypeArray() {
            // Collects every clause-type child in document order into a temporary list, then reads
            // each one's text. With no children the result is an empty array, never null; two
            // elements holding "a" and "b" give {"a", "b"}.
            synchronized (monitor()) {
                check_orphaned();
                List targetList = new ArrayList();
                get_store().find_all_element_users(CLAUSETYPE, targetList);
                String[] result = new String[targetList.size()];
                int len = targetList.size();
                for (int i = 0 ; i < len ; i++)
                    result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
                return result;
            }
        }

        /**
         * Gets ith "clause-type" element
         */
        public String getClauseTypeArray(int i) {
            // find_element_user returns null for an index outside 0 to size minus 1, and that null
            // becomes an IndexOutOfBoundsException. For example, with two clause-type elements, i
            // = 2 throws.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(CLAUSETYPE, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) array of all "clause-type" elements
         */
        public org.apache.xmlbeans.XmlString[] xgetClauseTypeArray() {
            // Same lookup as getClauseTypeArray, but it fills a typed array with the element value
            // objects themselves instead of their text.
            synchronized (monitor()) {
                check_orphaned();
                List targetList = new ArrayList();
                get_store().find_all_element_users(CLAUSETYPE, targetList);
                org.apache.xmlbeans.XmlString[] result = new org.apache.xmlbeans.XmlString[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets (as xml) ith "clause-type" element
         */
        public org.apache.xmlbeans.XmlString xgetClauseTypeArray(int i) {
            // Indexed form of the lookup above; an out-of-range i throws IndexOutOfBoundsException
            // rather than returning null.
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(CLAUSETYPE, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "clause-type" element
         */
        public int sizeOfClauseTypeArray() {
            synchronized (monitor()) {
                check_orphaned();
                // Counts matching children in the store without building a list, so it is the
                // cheap way to bound an index before the indexed calls.
                return get_store().count_elements(CLAUSETYPE);
            }
        }

        /**
         * Sets array of all "clause-type" element
         */
        public void setClauseTypeArray(String[] clauseTypeArray) {
            synchronized (monitor()) {
                check_orphaned();
                // The inherited array helper replaces the whole set of clause-type children with
                // the given values, in array order.
                arraySetterHelper(clauseTypeArray, CLAUSETYPE);
            }
        }

        /**
         * Sets ith "clause-type" element
         */
        public void setClauseTypeArray(int i, String clauseType) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Only overwrites an element that already exists; unlike insertClauseType it
                // cannot grow the list, so i must be below sizeOfClauseTypeArray().
                target = (SimpleValue) get_store().find_element_user(CLAUSETYPE, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.setStringValue(clauseType);
            }
        }

        /**
         * Sets (as xml) array of all "clause-type" element
         */
        public void xsetClauseTypeArray(org.apache.xmlbeans.XmlString[] clauseTypeArray) {
            synchronized (monitor()) {
                check_orphaned();
                arraySetterHelper(clauseTypeArray, CLAUSETYPE);
            }
        }

        /**
         * Sets (as xml) ith "clause-type" element
         */
        public void xsetClauseTypeArray(int i, org.apache.xmlbeans.XmlString clauseType) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(CLAUSETYPE, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                // Sets the existing element from the given XmlString value instead of replacing
                // the element in the tree.
                target.set(clauseType);
            }
        }

        /**
         * Inserts the value as the ith "clause-type" element
         */
        public void insertClauseType(int i, String clauseType) {
            synchronized (monitor()) {
                check_orphaned();
                // Creates a new element at position i, moving the element that was at i and all
                // later ones back by one, then sets its text. With "a", "b" and i = 1, the list
                // becomes "a", the new value, "b".
                SimpleValue target = 
                    (SimpleValue)get_store().insert_element_user(CLAUSETYPE, i);
                target.setStringValue(clauseType);
            }
        }

        /**
         * Appends the value as the last "clause-type" element
         */
        public void addClauseType(String clauseType) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Appends after the last existing clause-type element, whatever the current count.
                target = (SimpleValue) get_store().add_element_user(CLAUSETYPE);
                target.setStringValue(clauseType);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "clause-type" element
         */
        public org.apache.xmlbeans.XmlString insertNewClauseType(int i) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Inserts an empty element at i, shifting later ones back, and returns it so the
                // caller can set its value.
                target = (org.apache.xmlbeans.XmlString) get_store().insert_element_user(CLAUSETYPE, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "clause-type" element
         */
        public org.apache.xmlbeans.XmlString addNewClauseType() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(CLAUSETYPE);
                return target;
            }
        }

        /**
         * Removes the ith "clause-type" element
         */
        public void removeClauseType(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Removes the element at i; every later clause-type element moves forward one
                // position.
                get_store().remove_element(CLAUSETYPE, i);
            }
        }

        /**
         * Gets the "usage" element
         */
        public ClauseModelInfoDocument.ClauseModelInfo.Usage.Enum getUsage() {
            // Reads the usage value as one of the constants declared on Usage.Enum, and returns
            // null when the element is absent.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(USAGE, 0);
                if (target == null) {
                    return null;
                }
                return (Usage.Enum) target.getEnumValue();
            }
        }

        /**
         * Gets (as xml) the "usage" element
         */
        public Usage xgetUsage() {
            synchronized (monitor()) {
                check_orphaned();
                Usage target = null;
                // Returns the usage element object itself, or null when absent; no exception is
                // thrown.
                target = (Usage) get_store().find_element_user(USAGE, 0);
                return target;
            }
        }

        /**
         * Sets the "usage" element
         */
        public void setUsage(ClauseModelInfoDocument.ClauseModelInfo.Usage.Enum usage) {
            // Reuses the first usage element when one exists and appends one only otherwise.
            // Repeated calls therefore keep a single usage element holding the last value set.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(USAGE, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(USAGE);
                }
                target.setEnumValue(usage);
            }
        }

        /**
         * Sets (as xml) the "usage" element
         */
        public void xsetUsage(ClauseModelInfoDocument.ClauseModelInfo.Usage usage) {
            // Same find-or-create step as setUsage, but the new value comes from a Usage value
            // object instead of an enum constant.
            synchronized (monitor()) {
                check_orphaned();
                Usage target = null;
                target = (Usage) get_store().find_element_user(USAGE, 0);
                if (target == null) {
                    target = (Usage) get_store().add_element_user(USAGE);
                }
                target.set(usage);
            }
        }

        /**
         * Gets the "clause-model-class" element
         */
        public String getClauseModelClass() {
            // Returns the element's text, or null when the clause-model-class element is absent.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(CLAUSEMODELCLASS, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "clause-model-class" element
         */
        public org.apache.xmlbeans.XmlString xgetClauseModelClass() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Returns null when the element is absent, matching getClauseModelClass.
                target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(CLAUSEMODELCLASS, 0);
                return target;
            }
        }

        /**
         * Sets the "clause-model-class" element
         */
        public void setClauseModelClass(String clauseModelClass) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create, as in setUsage: an existing element is overwritten and a missing
                // one is appended, so at most one is written by this method.
                target = (SimpleValue) get_store().find_element_user(CLAUSEMODELCLASS, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(CLAUSEMODELCLASS);
                }
                target.setStringValue(clauseModelClass);
            }
        }

        /**
         * Sets (as xml) the "clause-model-class" element
         */
        public void xsetClauseModelClass(org.apache.xmlbeans.XmlString clauseModelClass) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Same find-or-create step, taking the value from an XmlString object.
                target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(CLAUSEMODELCLASS, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(CLAUSEMODELCLASS);
                }
                target.set(clauseModelClass);
            }
        }

        /**
         * Gets the "recognizer" element
         */
        public String getRecognizer() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Returns the recognizer text, or null when the element is absent.
                target = (SimpleValue) get_store().find_element_user(RECOGNIZER, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "recognizer" element
         */
        public org.apache.xmlbeans.XmlString xgetRecognizer() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(RECOGNIZER, 0);
                return target;
            }
        }

        /**
         * Sets the "recognizer" element
         */
        public void setRecognizer(String recognizer) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create: overwrites the existing recognizer element or appends one when
                // none exists.
                target = (SimpleValue) get_store().find_element_user(RECOGNIZER, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(RECOGNIZER);
                }
                target.setStringValue(recognizer);
            }
        }

        /**
         * Sets (as xml) the "recognizer" element
         */
        public void xsetRecognizer(org.apache.xmlbeans.XmlString recognizer) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Same find-or-create step, with the value copied from an XmlString object.
                target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(RECOGNIZER, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(RECOGNIZER);
                }
                target.set(recognizer);
            }
        }

        /**
         * Gets the "recognizer-priority" element
         */
        public java.math.BigInteger getRecognizerPriority() {
            // Returns the element text as a BigInteger, or null when this optional element is
            // absent. Use isSetRecognizerPriority to test presence without reading the value.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(RECOGNIZERPRIORITY, 0);
                if (target == null) {
                    return null;
                }
                return target.getBigIntegerValue();
            }
        }

        /**
         * Gets (as xml) the "recognizer-priority" element
         */
        public org.apache.xmlbeans.XmlPositiveInteger xgetRecognizerPriority() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlPositiveInteger target = null;
                // The schema types this element as xs:positiveInteger, so valid values start at 1.
                target = (org.apache.xmlbeans.XmlPositiveInteger) get_store().find_element_user(RECOGNIZERPRIORITY, 0);
                return target;
            }
        }

        /**
         * True if has "recognizer-priority" element
         */
        public boolean isSetRecognizerPriority() {
            synchronized (monitor()) {
                check_orphaned();
                // Tests presence by count, so any count above zero means set.
                return get_store().count_elements(RECOGNIZERPRIORITY) != 0;
            }
        }

        /**
         * Sets the "recognizer-priority" element
         */
        public void setRecognizerPriority(java.math.BigInteger recognizerPriority) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create, as in the other single-element setters; a missing priority
                // element is appended before the value is stored.
                target = (SimpleValue) get_store().find_element_user(RECOGNIZERPRIORITY, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(RECOGNIZERPRIORITY);
                }
                target.setBigIntegerValue(recognizerPriority);
            }
        }

        /**
         * Sets (as xml) the "recognizer-priority" element
         */
        public void xsetRecognizerPriority(org.apache.xmlbeans.XmlPositiveInteger recognizerPriority) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlPositiveInteger target = null;
                // Same find-or-create step, with the value taken from an XmlPositiveInteger
                // object.
                target = (org.apache.xmlbeans.XmlPositiveInteger) get_store().find_element_user(RECOGNIZERPRIORITY, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlPositiveInteger) get_store().add_element_user(RECOGNIZERPRIORITY);
                }
                target.set(recognizerPriority);
            }
        }

        /**
         * Unsets the "recognizer-priority" element
         */
        public void unsetRecognizerPriority() {
            synchronized (monitor()) {
                check_orphaned();
                // Removes the element at index 0, leaving isSetRecognizerPriority false afterwards
                // when there was exactly one.
                get_store().remove_element(RECOGNIZERPRIORITY, 0);
            }
        }
        /**
         * An XML usage(@).
         *
         * This is an atomic type that is a restriction of com.bea.p13n.rules.schema.modelinfo.ClauseModelInfoDocument$ClauseModelInfo$Usage.
         */
        public static class UsageImpl extends JavaStringEnumerationHolderEx implements ClauseModelInfoDocument.ClauseModelInfo.Usage {
            private static final long serialVersionUID = 1L;
            
            /**
             * Holds the usage value as a string enumeration. The public constructor passes false
             * for the base class flag, while the protected one below lets subclasses choose it.
             */
            public UsageImpl(SchemaType sType) {
                super(sType, false);
            }
            
            protected UsageImpl(SchemaType sType, boolean b) {
                super(sType, b);
            }
        }
    }
}
