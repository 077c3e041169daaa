/*
 * Binds an XML document whose root is one rule-type-info element to Java accessors, keeping every
 * value in the XMLBeans backing store rather than in fields. The outer class reads, replaces or
 * appends that root. The nested RuleTypeInfoImpl exposes three repeating string lists (rule-type,
 * clause-type, excluded-clause-type), two optional single elements (a string recognizer and a
 * positive-integer recognizer-priority), and an optional boolean attribute. All accessors except
 * setRuleTypeInfo lock the document's shared monitor, confirm the object is still attached, then
 * look up or edit children by qualified name. Plain accessors convert to Java values, while the
 * x-prefixed ones return or accept XML value objects.
 */
package com.bea.p13n.rules.schema.modelinfo.impl;

import com.bea.p13n.rules.schema.modelinfo.RuleTypeInfoDocument;

import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlPositiveInteger;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Wrapper whose only content is the rule-type-info root element; everything it reads or writes
 * goes through the store inherited from XmlComplexContentImpl.
 */
public class RuleTypeInfoDocumentImpl extends XmlComplexContentImpl implements RuleTypeInfoDocument {
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type is handed to the base class and becomes this value's type; the store uses
     * the schema to choose the binding class for each child, which is what the casts in the
     * accessors below depend on.
     */
    public RuleTypeInfoDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    
    /**
     * Qualified name of the root element. Store lookups match namespace and local name together,
     * so a rule-type-info element in any other namespace is not found here.
     */
    private static final javax.xml.namespace.QName RULETYPEINFO$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/rule-model-info", "rule-type-info");
    
    
    /**
     * Gets the "rule-type-info" element
     */
    public RuleTypeInfoDocument.RuleTypeInfo getRuleTypeInfo()
    {
        // Locks the monitor shared by the whole document, so an edit elsewhere in the same tree
        // cannot change the store during the lookup.
        synchronized (monitor())
        {
            // Fails fast if this object has been detached from its document, rather than reading a
            // store that no longer belongs to a tree.
            check_orphaned();
            RuleTypeInfoDocument.RuleTypeInfo target = null;
            // Index 0 asks for the first rule-type-info child. When it is missing, this getter
            // returns null instead of throwing, unlike the indexed list getters in the nested
            // class.
            target = (RuleTypeInfoDocument.RuleTypeInfo)get_store().find_element_user(RULETYPEINFO$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "rule-type-info" element
     */
    public void setRuleTypeInfo(RuleTypeInfoDocument.RuleTypeInfo ruleTypeInfo)
    {
        // Unlike every other accessor in this file, this setter takes no lock and does no orphan
        // check itself. It passes the value, the root's name and index 0 to the base-class helper,
        // which does the whole job.
        generatedSetterHelperImpl(ruleTypeInfo, RULETYPEINFO$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "rule-type-info" element
     */
    public RuleTypeInfoDocument.RuleTypeInfo addNewRuleTypeInfo()
    {
        // Same locking and detach check as getRuleTypeInfo, because this call changes the store.
        synchronized (monitor())
        {
            check_orphaned();
            RuleTypeInfoDocument.RuleTypeInfo target = null;
            // Appends without looking for an existing root. If one is already present, a second
            // rule-type-info child results, and getRuleTypeInfo still returns the first one.
            target = (RuleTypeInfoDocument.RuleTypeInfo)get_store().add_element_user(RULETYPEINFO$0);
            return target;
        }
    }
    /**
     * An XML rule-type-info element.
     *
     * This is a complex type.
     */
    public static class RuleTypeInfoImpl extends XmlComplexContentImpl implements RuleTypeInfoDocument.RuleTypeInfo {
        private static final long serialVersionUID = 1L;
        
        /**
         * Same construction path as the outer class. The schema type given here decides the
         * binding classes of the rule-type, clause-type and other children.
         */
        public RuleTypeInfoImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * The five element names share the rule-model-info namespace, so children must be written
         * in that namespace to be found.
         */
        private static final javax.xml.namespace.QName RULETYPE$0 = 
            new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/rule-model-info", "rule-type");
        private static final javax.xml.namespace.QName RECOGNIZER$2 = 
            new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/rule-model-info", "recognizer");
        private static final javax.xml.namespace.QName RECOGNIZERPRIORITY$4 = 
            new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/rule-model-info", "recognizer-priority");
        private static final javax.xml.namespace.QName CLAUSETYPE$6 = 
            new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/rule-model-info", "clause-type");
        private static final javax.xml.namespace.QName EXCLUDEDCLAUSETYPE$8 = 
            new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/rule-model-info", "excluded-clause-type");
        /**
         * This attribute name has an empty namespace. allow-multiple-actions is therefore matched
         * only when written unqualified on the element.
         */
        private static final javax.xml.namespace.QName ALLOWMULTIPLEACTIONS$10 = 
            new javax.xml.namespace.QName("", "allow-multiple-actions");
        
        
        /**
         * Gets array of all "rule-type" elements
         */
        public String[] getRuleTypeArray()
        {
            // Holding the monitor for the whole loop keeps the list and the values read from it
            // consistent with each other.
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList();
                // find_all_element_users appends every rule-type child to the list in document
                // order. With none present the method returns a zero-length array, never null.
                get_store().find_all_element_users(RULETYPE$0, targetList);
                String[] result = new String[targetList.size()];
                int len = targetList.size();
                
                for (int i = 0 ; i < len ; i++)
                {
                    // Each child's text is copied out through SimpleValue, so the returned array
                    // is a snapshot. Later document edits do not change it, and writing into it
                    // does not change the document.
                    result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
                }
                return result;
            }
        }
        
        /**
         * Gets ith "rule-type" element
         */
        public String getRuleTypeArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // find_element_user yields null when fewer than i+1 rule-type children exist. For
                // example, with two children, i = 2 gives null and the method throws
                // IndexOutOfBoundsException.
                target = (SimpleValue)get_store().find_element_user(RULETYPE$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) array of all "rule-type" elements
         */
        public XmlString[] xgetRuleTypeArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList();
                // Unlike getRuleTypeArray, this one does not copy text out. The array holds the
                // store's own XmlString objects, so setting a value on one changes that rule-type
                // element in place.
                get_store().find_all_element_users(RULETYPE$0, targetList);
                XmlString[] result = new XmlString[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets (as xml) ith "rule-type" element
         */
        public XmlString xgetRuleTypeArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the live element at position i. An index at or past
                // sizeOfRuleTypeArray() throws instead of returning null.
                target = (XmlString)get_store().find_element_user(RULETYPE$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "rule-type" element
         */
        public int sizeOfRuleTypeArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts only rule-type children. Other child kinds stored under the same parent
                // do not affect the result.
                return get_store().count_elements(RULETYPE$0);
            }
        }
        
        /**
         * Sets array of all "rule-type" element
         */
        public void setRuleTypeArray(String[] ruleTypeArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // arraySetterHelper brings the rule-type children in line with the array, so their
                // count ends equal to its length. For example, with three children and two
                // strings, the first two are overwritten in order and the third is removed.
                arraySetterHelper(ruleTypeArray, RULETYPE$0);
            }
        }
        
        /**
         * Sets ith "rule-type" element
         */
        public void setRuleTypeArray(int i, String ruleType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Only replaces the text of an existing child and never creates one, so i must be
                // below sizeOfRuleTypeArray(). To grow the list, use addRuleType or
                // insertRuleType.
                target = (SimpleValue)get_store().find_element_user(RULETYPE$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.setStringValue(ruleType);
            }
        }
        
        /**
         * Sets (as xml) array of all "rule-type" element
         */
        public void xsetRuleTypeArray(XmlString[] ruleTypeArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Same replacement rule as setRuleTypeArray(String[]), but this overload takes
                // XmlString values, whose contents are copied into the rule-type children.
                arraySetterHelper(ruleTypeArray, RULETYPE$0);
            }
        }
        
        /**
         * Sets (as xml) ith "rule-type" element
         */
        public void xsetRuleTypeArray(int i, XmlString ruleType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Same bounds rule as setRuleTypeArray(int, String). The lookup must succeed
                // before anything is written.
                target = (XmlString)get_store().find_element_user(RULETYPE$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                // set copies the argument's value into the stored element. The caller's XmlString
                // is not itself attached to this document.
                target.set(ruleType);
            }
        }
        
        /**
         * Inserts the value as the ith "rule-type" element
         */
        public void insertRuleType(int i, String ruleType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // insert_element_user places the new element before the current ith rule-type and
                // shifts later ones up by one. For example, with [a, b], insertRuleType(1, "x")
                // yields [a, x, b].
                SimpleValue target = 
                    (SimpleValue)get_store().insert_element_user(RULETYPE$0, i);
                // The text is filled in after creation, still under the same lock, so no other
                // thread can see the empty element in between.
                target.setStringValue(ruleType);
            }
        }
        
        /**
         * Appends the value as the last "rule-type" element
         */
        public void addRuleType(String ruleType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Appends after the last existing rule-type child, so the new value's index equals
                // the size from before the call.
                target = (SimpleValue)get_store().add_element_user(RULETYPE$0);
                target.setStringValue(ruleType);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "rule-type" element
         */
        public XmlString insertNewRuleType(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the empty element just inserted at i, for the caller to fill. The later
                // elements have already shifted up by one.
                target = (XmlString)get_store().insert_element_user(RULETYPE$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "rule-type" element
         */
        public XmlString addNewRuleType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the newly appended, still-empty element. Until the caller sets it, it is
                // present with no text.
                target = (XmlString)get_store().add_element_user(RULETYPE$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "rule-type" element
         */
        public void removeRuleType(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the ith rule-type; later children shift down by one. For example,
                // removing index 0 from [a, b, c] leaves [b, c].
                get_store().remove_element(RULETYPE$0, i);
            }
        }
        
        /**
         * Gets the "recognizer" element
         */
        public String getRecognizer()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads only the first recognizer child. A null result means the element is
                // absent, which callers can tell apart from an empty string.
                target = (SimpleValue)get_store().find_element_user(RECOGNIZER$2, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "recognizer" element
         */
        public XmlString xgetRecognizer()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns null when the element is absent, as no fallback is applied here.
                target = (XmlString)get_store().find_element_user(RECOGNIZER$2, 0);
                return target;
            }
        }
        
        /**
         * True if has "recognizer" element
         */
        public boolean isSetRecognizer()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Presence is counted by elements, so an empty recognizer element still reports
                // true.
                return get_store().count_elements(RECOGNIZER$2) != 0;
            }
        }
        
        /**
         * Sets the "recognizer" element
         */
        public void setRecognizer(String recognizer)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create keeps a single recognizer. The first call appends it, and later
                // calls overwrite the same element's text rather than adding more.
                target = (SimpleValue)get_store().find_element_user(RECOGNIZER$2, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(RECOGNIZER$2);
                }
                target.setStringValue(recognizer);
            }
        }
        
        /**
         * Sets (as xml) the "recognizer" element
         */
        public void xsetRecognizer(XmlString recognizer)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Same find-or-create path as setRecognizer, but the argument's value is copied in
                // with set.
                target = (XmlString)get_store().find_element_user(RECOGNIZER$2, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(RECOGNIZER$2);
                }
                target.set(recognizer);
            }
        }
        
        /**
         * Unsets the "recognizer" element
         */
        public void unsetRecognizer()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the first recognizer child, after which isSetRecognizer reports false
                // and getRecognizer returns null.
                get_store().remove_element(RECOGNIZER$2, 0);
            }
        }
        
        /**
         * Gets the "recognizer-priority" element
         */
        public java.math.BigInteger getRecognizerPriority()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Only the first recognizer-priority child is read.
                target = (SimpleValue)get_store().find_element_user(RECOGNIZERPRIORITY$4, 0);
                if (target == null)
                {
                    return null;
                }
                // The element's text is read through getBigIntegerValue. When the element is
                // absent the method returns null, not a default number.
                return target.getBigIntegerValue();
            }
        }
        
        /**
         * Gets (as xml) the "recognizer-priority" element
         */
        public XmlPositiveInteger xgetRecognizerPriority()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlPositiveInteger target = null;
                // Returns the live XmlPositiveInteger element, or null when it is absent.
                target = (XmlPositiveInteger)get_store().find_element_user(RECOGNIZERPRIORITY$4, 0);
                return target;
            }
        }
        
        /**
         * True if has "recognizer-priority" element
         */
        public boolean isSetRecognizerPriority()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True whenever at least one recognizer-priority element exists, whatever its
                // text.
                return get_store().count_elements(RECOGNIZERPRIORITY$4) != 0;
            }
        }
        
        /**
         * Sets the "recognizer-priority" element
         */
        public void setRecognizerPriority(java.math.BigInteger recognizerPriority)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create keeps one recognizer-priority element. Repeated calls overwrite
                // its value instead of appending new elements.
                target = (SimpleValue)get_store().find_element_user(RECOGNIZERPRIORITY$4, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(RECOGNIZERPRIORITY$4);
                }
                target.setBigIntegerValue(recognizerPriority);
            }
        }
        
        /**
         * Sets (as xml) the "recognizer-priority" element
         */
        public void xsetRecognizerPriority(XmlPositiveInteger recognizerPriority)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlPositiveInteger target = null;
                // Mirrors setRecognizerPriority, but copies the argument's XML value into the
                // existing or newly added element.
                target = (XmlPositiveInteger)get_store().find_element_user(RECOGNIZERPRIORITY$4, 0);
                if (target == null)
                {
                    target = (XmlPositiveInteger)get_store().add_element_user(RECOGNIZERPRIORITY$4);
                }
                target.set(recognizerPriority);
            }
        }
        
        /**
         * Unsets the "recognizer-priority" element
         */
        public void unsetRecognizerPriority()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the first recognizer-priority child, so getRecognizerPriority goes back
                // to returning null.
                get_store().remove_element(RECOGNIZERPRIORITY$4, 0);
            }
        }
        
        /**
         * Gets array of all "clause-type" elements
         */
        public String[] getClauseTypeArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList();
                // Collects every clause-type child in document order. An empty list gives a
                // zero-length array.
                get_store().find_all_element_users(CLAUSETYPE$6, targetList);
                String[] result = new String[targetList.size()];
                int len = targetList.size();
                
                for (int i = 0 ; i < len ; i++)
                {
                    // Copies each element's text, so the returned strings are detached from the
                    // document.
                    result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
                }
                return result;
            }
        }
        
        /**
         * Gets ith "clause-type" element
         */
        public String getClauseTypeArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Throws IndexOutOfBoundsException when i is at or past the number of clause-type
                // children. It does not return null.
                target = (SimpleValue)get_store().find_element_user(CLAUSETYPE$6, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) array of all "clause-type" elements
         */
        public XmlString[] xgetClauseTypeArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList();
                // The array holds the store's live clause-type elements; changing one edits the
                // document directly.
                get_store().find_all_element_users(CLAUSETYPE$6, targetList);
                XmlString[] result = new XmlString[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets (as xml) ith "clause-type" element
         */
        public XmlString xgetClauseTypeArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Same bounds rule as getClauseTypeArray(int), but the element object itself is
                // returned.
                target = (XmlString)get_store().find_element_user(CLAUSETYPE$6, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "clause-type" element
         */
        public int sizeOfClauseTypeArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The count matches the length of getClauseTypeArray() read under the same lock.
                return get_store().count_elements(CLAUSETYPE$6);
            }
        }
        
        /**
         * Sets array of all "clause-type" element
         */
        public void setClauseTypeArray(String[] clauseTypeArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Makes the clause-type children match the array in order and length. Surplus
                // children are removed and missing ones are appended.
                arraySetterHelper(clauseTypeArray, CLAUSETYPE$6);
            }
        }
        
        /**
         * Sets ith "clause-type" element
         */
        public void setClauseTypeArray(int i, String clauseType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Overwrites an existing clause-type only; an out-of-range i throws before
                // anything is written.
                target = (SimpleValue)get_store().find_element_user(CLAUSETYPE$6, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.setStringValue(clauseType);
            }
        }
        
        /**
         * Sets (as xml) array of all "clause-type" element
         */
        public void xsetClauseTypeArray(XmlString[] clauseTypeArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // XmlString overload of the whole-list replacement; each value's contents are
                // copied into the clause-type children.
                arraySetterHelper(clauseTypeArray, CLAUSETYPE$6);
            }
        }
        
        /**
         * Sets (as xml) ith "clause-type" element
         */
        public void xsetClauseTypeArray(int i, XmlString clauseType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Bounds check first; the following set copies the argument's value into the
                // stored element.
                target = (XmlString)get_store().find_element_user(CLAUSETYPE$6, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(clauseType);
            }
        }
        
        /**
         * Inserts the value as the ith "clause-type" element
         */
        public void insertClauseType(int i, String clauseType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Inserts before the current ith clause-type. With [p, q], insertClauseType(0,
                // "r") gives [r, p, q].
                SimpleValue target = 
                    (SimpleValue)get_store().insert_element_user(CLAUSETYPE$6, i);
                target.setStringValue(clauseType);
            }
        }
        
        /**
         * Appends the value as the last "clause-type" element
         */
        public void addClauseType(String clauseType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Appends after the last clause-type, without regard to duplicates, so the same
                // text may appear more than once.
                target = (SimpleValue)get_store().add_element_user(CLAUSETYPE$6);
                target.setStringValue(clauseType);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "clause-type" element
         */
        public XmlString insertNewClauseType(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the empty element inserted at i; the caller must set its text.
                target = (XmlString)get_store().insert_element_user(CLAUSETYPE$6, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "clause-type" element
         */
        public XmlString addNewClauseType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the empty element appended at the end of the clause-type list.
                target = (XmlString)get_store().add_element_user(CLAUSETYPE$6);
                return target;
            }
        }
        
        /**
         * Removes the ith "clause-type" element
         */
        public void removeClauseType(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Later clause-type children shift down by one index after the removal.
                get_store().remove_element(CLAUSETYPE$6, i);
            }
        }
        
        /**
         * Gets array of all "excluded-clause-type" elements
         */
        public String[] getExcludedClauseTypeArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList();
                // Same collection path as the clause-type list, but for excluded-clause-type
                // children. The two lists are stored and counted independently.
                get_store().find_all_element_users(EXCLUDEDCLAUSETYPE$8, targetList);
                String[] result = new String[targetList.size()];
                int len = targetList.size();
                
                for (int i = 0 ; i < len ; i++)
                {
                    // Text is copied out, so the array does not track later edits.
                    result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
                }
                return result;
            }
        }
        
        /**
         * Gets ith "excluded-clause-type" element
         */
        public String getExcludedClauseTypeArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Throws when i is not below sizeOfExcludedClauseTypeArray(), never returning
                // null.
                target = (SimpleValue)get_store().find_element_user(EXCLUDEDCLAUSETYPE$8, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) array of all "excluded-clause-type" elements
         */
        public XmlString[] xgetExcludedClauseTypeArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList();
                // Returns the store's live excluded-clause-type elements, not copies.
                get_store().find_all_element_users(EXCLUDEDCLAUSETYPE$8, targetList);
                XmlString[] result = new XmlString[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets (as xml) ith "excluded-clause-type" element
         */
        public XmlString xgetExcludedClauseTypeArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Bounds-checked like the string form, but hands back the element object.
                target = (XmlString)get_store().find_element_user(EXCLUDEDCLAUSETYPE$8, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "excluded-clause-type" element
         */
        public int sizeOfExcludedClauseTypeArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts excluded-clause-type children only; clause-type children are not
                // included.
                return get_store().count_elements(EXCLUDEDCLAUSETYPE$8);
            }
        }
        
        /**
         * Sets array of all "excluded-clause-type" element
         */
        public void setExcludedClauseTypeArray(String[] excludedClauseTypeArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Replaces the whole excluded-clause-type list so its length and order match the
                // array.
                arraySetterHelper(excludedClauseTypeArray, EXCLUDEDCLAUSETYPE$8);
            }
        }
        
        /**
         * Sets ith "excluded-clause-type" element
         */
        public void setExcludedClauseTypeArray(int i, String excludedClauseType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Overwrites an existing excluded-clause-type only; to add one, use
                // addExcludedClauseType or insertExcludedClauseType.
                target = (SimpleValue)get_store().find_element_user(EXCLUDEDCLAUSETYPE$8, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.setStringValue(excludedClauseType);
            }
        }
        
        /**
         * Sets (as xml) array of all "excluded-clause-type" element
         */
        public void xsetExcludedClauseTypeArray(XmlString[] excludedClauseTypeArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // XmlString overload of the list replacement; each value's contents are copied in.
                arraySetterHelper(excludedClauseTypeArray, EXCLUDEDCLAUSETYPE$8);
            }
        }
        
        /**
         * Sets (as xml) ith "excluded-clause-type" element
         */
        public void xsetExcludedClauseTypeArray(int i, XmlString excludedClauseType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // The lookup must succeed before the copy; an out-of-range i leaves the document
                // unchanged.
                target = (XmlString)get_store().find_element_user(EXCLUDEDCLAUSETYPE$8, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(excludedClauseType);
            }
        }
        
        /**
         * Inserts the value as the ith "excluded-clause-type" element
         */
        public void insertExcludedClauseType(int i, String excludedClauseType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Inserts before the current ith excluded-clause-type, shifting later ones up by
                // one.
                SimpleValue target = 
                    (SimpleValue)get_store().insert_element_user(EXCLUDEDCLAUSETYPE$8, i);
                target.setStringValue(excludedClauseType);
            }
        }
        
        /**
         * Appends the value as the last "excluded-clause-type" element
         */
        public void addExcludedClauseType(String excludedClauseType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Appends as the last excluded-clause-type; the new index equals the size from
                // before the call.
                target = (SimpleValue)get_store().add_element_user(EXCLUDEDCLAUSETYPE$8);
                target.setStringValue(excludedClauseType);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "excluded-clause-type" element
         */
        public XmlString insertNewExcludedClauseType(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the empty element inserted at i for the caller to fill.
                target = (XmlString)get_store().insert_element_user(EXCLUDEDCLAUSETYPE$8, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "excluded-clause-type" element
         */
        public XmlString addNewExcludedClauseType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the empty element appended at the end of the excluded-clause-type list.
                target = (XmlString)get_store().add_element_user(EXCLUDEDCLAUSETYPE$8);
                return target;
            }
        }
        
        /**
         * Removes the ith "excluded-clause-type" element
         */
        public void removeExcludedClauseType(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the ith excluded-clause-type; later ones move down one position.
                get_store().remove_element(EXCLUDEDCLAUSETYPE$8, i);
            }
        }
        
        /**
         * Gets the "allow-multiple-actions" attribute
         */
        public boolean getAllowMultipleActions()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // find_attribute_user finds only an attribute actually written on the element.
                target = (SimpleValue)get_store().find_attribute_user(ALLOWMULTIPLEACTIONS$10);
                if (target == null)
                {
                    // When the attribute is absent, get_default_attribute_value supplies the
                    // default declared for it in the schema, if there is one.
                    target = (SimpleValue)get_default_attribute_value(ALLOWMULTIPLEACTIONS$10);
                }
                // With neither a written value nor a schema default, the result is false. Only
                // isSetAllowMultipleActions can tell an explicit false from an absent attribute.
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "allow-multiple-actions" attribute
         */
        public XmlBoolean xgetAllowMultipleActions()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_attribute_user(ALLOWMULTIPLEACTIONS$10);
                if (target == null)
                {
                    // When the attribute is absent this returns the schema's default value object.
                    // If there is no default either, it returns null, so callers must check.
                    target = (XmlBoolean)get_default_attribute_value(ALLOWMULTIPLEACTIONS$10);
                }
                return target;
            }
        }
        
        /**
         * True if has "allow-multiple-actions" attribute
         */
        public boolean isSetAllowMultipleActions()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Ignores the schema default: returns true only when the attribute is written on
                // the element.
                return get_store().find_attribute_user(ALLOWMULTIPLEACTIONS$10) != null;
            }
        }
        
        /**
         * Sets the "allow-multiple-actions" attribute
         */
        public void setAllowMultipleActions(boolean allowMultipleActions)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // add_attribute_user creates the attribute on first write; later calls update the
                // same attribute.
                target = (SimpleValue)get_store().find_attribute_user(ALLOWMULTIPLEACTIONS$10);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_attribute_user(ALLOWMULTIPLEACTIONS$10);
                }
                target.setBooleanValue(allowMultipleActions);
            }
        }
        
        /**
         * Sets (as xml) the "allow-multiple-actions" attribute
         */
        public void xsetAllowMultipleActions(XmlBoolean allowMultipleActions)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // Same find-or-create as setAllowMultipleActions, but the XmlBoolean's value is
                // copied in with set.
                target = (XmlBoolean)get_store().find_attribute_user(ALLOWMULTIPLEACTIONS$10);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_attribute_user(ALLOWMULTIPLEACTIONS$10);
                }
                target.set(allowMultipleActions);
            }
        }
        
        /**
         * Unsets the "allow-multiple-actions" attribute
         */
        public void unsetAllowMultipleActions()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After removal, getAllowMultipleActions falls back to the schema default, or
                // false if none is declared.
                get_store().remove_attribute(ALLOWMULTIPLEACTIONS$10);
            }
        }
    }
}
