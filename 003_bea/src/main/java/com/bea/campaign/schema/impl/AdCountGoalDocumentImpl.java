/*
 * Maps the ad-count-goal XML element onto typed Java accessors by reading and writing an XMLBeans
 * store. The outer class holds the document's top-level ad-count-goal child. The nested
 * AdCountGoalImpl exposes two repeated child elements, ad-id and ad-path, and four unqualified
 * attributes, count, count-type, type and logic. Three nested enumeration holders give the typed
 * values of the enumerated attributes. Every accessor locks monitor(), checks that the object is
 * still attached, then calls get_store(), so the store is the only shared state and no instance
 * fields cache values. Plain accessors convert to String, BigInteger or enum constants, while the
 * x-prefixed ones hand out the live XmlString or schema-typed objects held in the store.
 */
package com.bea.campaign.schema.impl;

import com.bea.campaign.schema.AdCountGoalDocument;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlPositiveInteger;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one ad-count-goal element.
 *
 * This is a complex type.
 */
public class AdCountGoalDocumentImpl extends XmlComplexContentImpl implements AdCountGoalDocument {
    private static final long serialVersionUID = 1L;
    
    /**
     * Built from the schema type of a document holding one ad-count-goal; the base class ties that
     * type to the store that every accessor below reads and writes.
     */
    public AdCountGoalDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * Qualified name of the child element; the store looks elements up by full name, so if this
     * namespace URI differs from the schema by one character getAdCountGoal finds nothing and
     * returns null.
     */
    private static final QName ADCOUNTGOAL$0 = new QName(
            "http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "ad-count-goal");
    
    /**
     * Returns the first ad-count-goal child of this document, or null when the document has none
     * yet.
     */
    @Override
    public AdCountGoalDocument.AdCountGoal getAdCountGoal() {
        // All store access happens under monitor(), so a reader or writer sharing that monitor
        // never sees the store half-changed.
        synchronized(monitor()) {
            // Fails before any store work if this object has been detached from its document,
            // rather than reading a store it no longer belongs to.
            check_orphaned();
            AdCountGoalDocument.AdCountGoal target = null;
            // Index 0 picks the first matching child; the cast relies on the schema binding this
            // element name to the AdCountGoal type.
            target = (AdCountGoalDocument.AdCountGoal)get_store().find_element_user(ADCOUNTGOAL$0, 0);
            if (target == null) { return null; }
            return target;
        }
    }
    
    /**
     * Delegates to the base-class helper with the element name and index 0, so the given value
     * lands in the first ad-count-goal child.
     */
    @Override
    public void setAdCountGoal(AdCountGoalDocument.AdCountGoal adCountGoal) {
        // kind 1: single element setter
        generatedSetterHelperImpl(adCountGoal, ADCOUNTGOAL$0, 0, (short) 1);
    }
        
    /**
     * Appends a fresh, empty ad-count-goal child and returns it so the caller can fill in its ids,
     * paths and attributes; nothing is copied from an existing child.
     */
    @Override
    public AdCountGoalDocument.AdCountGoal addNewAdCountGoal() {
        synchronized(monitor()) {
            check_orphaned();
            AdCountGoalDocument.AdCountGoal target = null;
            target = (AdCountGoalDocument.AdCountGoal)get_store()
                    .add_element_user(ADCOUNTGOAL$0);
                return target;
        }
    }
    
    /**
     * An XML ad-count-goal element.
     *
     * This is a complex type.
     */
    public static class AdCountGoalImpl extends XmlComplexContentImpl implements AdCountGoalDocument.AdCountGoal {
        private static final long serialVersionUID = 1L;
        
        /**
         * Constructed with the schema type of the ad-count-goal element; the accessors below work
         * on that element's children and attributes in the store.
         */
        public AdCountGoalImpl(SchemaType sType) {
            super(sType);
        }
        
        /**
         * The two repeated child elements are qualified with the campaign namespace, the same one
         * used for the document's own ad-count-goal element.
         */
        private static final QName ADID$0 = new QName(
                "http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "ad-id");
        private static final QName ADPATH$2 = new QName(
                "http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "ad-path");
        /**
         * The four attribute names carry an empty namespace, so they are unqualified; giving them
         * the campaign namespace would make every attribute lookup below miss and return null.
         */
        private static final QName COUNT$4 = new QName(
                "", "count");
        private static final QName COUNTTYPE$6 = new QName(
                "", "count-type");
        private static final QName TYPE$8 = new QName(
                "", "type");
        private static final QName LOGIC$10 = new QName(
                "", "logic");
        
        /**
         * Collects every ad-id child in document order and copies out its text, so the returned
         * array does not change when the document does; with no ad-id children it is empty, never
         * null.
         */
        @Override
        public String[] getAdIdArray() {
            synchronized(monitor()) {
                check_orphaned();
                List targetList = new ArrayList();
                // find_all_element_users appends the matches to targetList, which is why the list
                // is created empty just before.
                get_store().find_all_element_users(ADID$0, targetList);
                String[] result = new String[targetList.size()];
                int len = targetList.size();
                // Each entry is read as a SimpleValue; for example children with text "a1" and
                // "a2" give the array {"a1", "a2"}.
                for (int i = 0 ; i < len ; i++)
                    result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
                return result;
            }
        }
        
        /**
         * Returns the text of the i-th ad-id child, counting from 0 among ad-id children only, not
         * among all children.
         */
        @Override
        public String getAdIdArray(int i) {
            synchronized(monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ADID$0, i);
                // A missing child at index i is reported as IndexOutOfBoundsException rather than
                // null; with two ad-id children, index 2 throws.
                if (target == null) { throw new IndexOutOfBoundsException(); }
                return target.getStringValue();
            }
        }
        
        /**
         * Like getAdIdArray, but returns the live XmlString objects, so changes made through them
         * write straight into the document.
         */
        @Override
        public XmlString[] xgetAdIdArray() {
            synchronized(monitor()) {
                check_orphaned();
                List targetList = new ArrayList();
                get_store().find_all_element_users(ADID$0, targetList);
                XmlString[] result = new XmlString[targetList.size()];
                // toArray fills the pre-sized array in list order, so the result keeps document
                // order.
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Returns the live XmlString for the i-th ad-id child, throwing IndexOutOfBoundsException
         * when there is none.
         */
        @Override
        public XmlString xgetAdIdArray(int i) {
            synchronized(monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ADID$0, i);
                if (target == null) { throw new IndexOutOfBoundsException(); }
                return target;
            }
        }
        
        /**
         * Counts the ad-id children now in the store; valid indexes for the indexed ad-id
         * accessors run from 0 to this count minus one.
         */
        @Override
        public int sizeOfAdIdArray() {
            synchronized(monitor()) {
                check_orphaned();
                return get_store().count_elements(ADID$0);
            }
        }
        
        /**
         * Replaces all ad-id children with one child per array entry, in array order.
         */
        @Override
        public void setAdIdArray(String[] adIdArray) {
            synchronized(monitor()) {
                check_orphaned();
                arraySetterHelper(adIdArray, ADID$0);
            }
        }
        
        /**
         * Overwrites the text of an existing i-th ad-id child; it never creates one, so use
         * addAdId or insertAdId to grow the list.
         */
        @Override
        public void setAdIdArray(int i, String adId) {
            synchronized(monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ADID$0, i);
                // An out-of-range index ends here, before anything is written.
                if (target == null) { throw new IndexOutOfBoundsException(); }
                target.setStringValue(adId);
            }
        }
        
        /**
         * Same replacement as setAdIdArray, but from schema-typed values instead of plain strings.
         */
        @Override
        public void xsetAdIdArray(XmlString[] adIdArray) {
            synchronized(monitor()) {
                check_orphaned();
                arraySetterHelper(adIdArray, ADID$0);
            }
        }
        
        /**
         * Copies the given XmlString's value into the existing i-th ad-id child; throws
         * IndexOutOfBoundsException when that child does not exist.
         */
        @Override
        public void xsetAdIdArray(int i, XmlString adId) {
            synchronized(monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ADID$0, i);
                if (target == null) { throw new IndexOutOfBoundsException(); }
                target.set(adId);
            }
        }
        
        /**
         * Creates a new ad-id child at position i among the ad-id children and sets its text;
         * later ones move up by one, so inserting "x" at 0 into {"a", "b"} gives {"x", "a", "b"}.
         */
        @Override
        public void insertAdId(int i, String adId) {
            synchronized(monitor()) {
                check_orphaned();
                SimpleValue target = 
                (SimpleValue)get_store().insert_element_user(ADID$0, i);
                target.setStringValue(adId);
            }
        }
        
        /**
         * Appends a new ad-id child after the existing ones and sets its text.
         */
        @Override
        public void addAdId(String adId) {
            synchronized(monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().add_element_user(ADID$0);
                target.setStringValue(adId);
            }
        }
        
        /**
         * Inserts an empty ad-id child at position i and returns it for the caller to set.
         */
        @Override
        public XmlString insertNewAdId(int i) {
            synchronized(monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().insert_element_user(ADID$0, i);
                return target;
            }
        }
        
        /**
         * Appends an empty ad-id child and returns it for the caller to set.
         */
        @Override
        public XmlString addNewAdId() {
            synchronized(monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().add_element_user(ADID$0);
                return target;
            }
        }
        
        /**
         * Deletes the i-th ad-id child; the indexes of the children after it drop by one.
         */
        @Override
        public void removeAdId(int i) {
            synchronized(monitor()) {
                check_orphaned();
                get_store().remove_element(ADID$0, i);
            }
        }
        
        /**
         * The ad-path accessors mirror the ad-id ones, only under the ad-path name; this returns
         * the text of every ad-path child in document order, or an empty array.
         */
        @Override
        public String[] getAdPathArray() {
            synchronized(monitor()) {
                check_orphaned();
                List targetList = new ArrayList();
                get_store().find_all_element_users(ADPATH$2, targetList);
                String[] result = new String[targetList.size()];
                int len = targetList.size();
                for (int i = 0 ; i < len ; i++)
                    result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
                return result;
            }
        }
        
        /**
         * Text of the i-th ad-path child, or IndexOutOfBoundsException when there is none.
         */
        @Override
        public String getAdPathArray(int i) {
            synchronized(monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ADPATH$2, i);
                if (target == null) { throw new IndexOutOfBoundsException(); }
                return target.getStringValue();
            }
        }
        
        /**
         * Live XmlString objects of all ad-path children, in document order.
         */
        @Override
        public XmlString[] xgetAdPathArray() {
            synchronized(monitor()) {
                check_orphaned();
                List targetList = new ArrayList();
                get_store().find_all_element_users(ADPATH$2, targetList);
                XmlString[] result = new XmlString[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Live XmlString of the i-th ad-path child; throws IndexOutOfBoundsException when there is
         * none.
         */
        @Override
        public XmlString xgetAdPathArray(int i) {
            synchronized(monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ADPATH$2, i);
                if (target == null) { throw new IndexOutOfBoundsException(); }
                return target;
            }
        }
        
        /**
         * Number of ad-path children, which bounds every indexed ad-path accessor.
         */
        @Override
        public int sizeOfAdPathArray() {
            synchronized(monitor()) {
                check_orphaned();
                return get_store().count_elements(ADPATH$2);
            }
        }
        
        /**
         * Replaces all ad-path children with one per array entry, in array order.
         */
        @Override
        public void setAdPathArray(String[] adPathArray) {
            synchronized(monitor()) {
                check_orphaned();
                arraySetterHelper(adPathArray, ADPATH$2);
            }
        }
        
        /**
         * Overwrites an existing ad-path child only and never grows the list.
         */
        @Override
        public void setAdPathArray(int i, String adPath) {
            synchronized(monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ADPATH$2, i);
                if (target == null) { throw new IndexOutOfBoundsException(); }
                target.setStringValue(adPath);
            }
        }
        
        /**
         * Typed form of setAdPathArray, taking XmlString values instead of strings.
         */
        @Override
        public void xsetAdPathArray(XmlString[] adPathArray) {
            synchronized(monitor()) {
                check_orphaned();
                arraySetterHelper(adPathArray, ADPATH$2);
            }
        }
        
        /**
         * Copies the value into the existing i-th ad-path child, throwing when there is none.
         */
        @Override
        public void xsetAdPathArray(int i, XmlString adPath) {
            synchronized(monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ADPATH$2, i);
                if (target == null) { throw new IndexOutOfBoundsException(); }
                target.set(adPath);
            }
        }
        
        /**
         * Inserts a new ad-path child at position i and shifts later ad-path children up by one.
         */
        @Override
        public void insertAdPath(int i, String adPath) {
            synchronized(monitor()) {
                check_orphaned();
                SimpleValue target = 
                (SimpleValue)get_store().insert_element_user(ADPATH$2, i);
                target.setStringValue(adPath);
            }
        }
        
        /**
         * Appends an ad-path child with the given text after the existing ones.
         */
        @Override
        public void addAdPath(String adPath) {
            synchronized(monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().add_element_user(ADPATH$2);
                target.setStringValue(adPath);
            }
        }
        
        /**
         * Inserts an empty ad-path child at position i and returns it for the caller to set.
         */
        @Override
        public XmlString insertNewAdPath(int i) {
            synchronized(monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().insert_element_user(ADPATH$2, i);
                return target;
            }
        }
        
        /**
         * Appends an empty ad-path child and returns it for the caller to set.
         */
        @Override
        public XmlString addNewAdPath() {
            synchronized(monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().add_element_user(ADPATH$2);
                return target;
            }
        }
        
        /**
         * Removes the i-th ad-path child; later ones shift down by one.
         */
        @Override
        public void removeAdPath(int i) {
            synchronized(monitor()) {
                check_orphaned();
                get_store().remove_element(ADPATH$2, i);
            }
        }
        
        /**
         * Reads the count attribute as a BigInteger; absence is reported as null, so callers can
         * tell an unset count from a value.
         */
        @Override
        public BigInteger getCount() {
            synchronized(monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(COUNT$4);
                // An absent attribute gives null, unlike the indexed element getters, which throw.
                if (target == null) { return null; }
                return target.getBigIntegerValue();
            }
        }
        
        /**
         * Returns the live XmlPositiveInteger held for count, or null when the attribute is
         * absent.
         */
        @Override
        public XmlPositiveInteger xgetCount() {
            synchronized(monitor()) {
                check_orphaned();
                XmlPositiveInteger target = null;
                target = (XmlPositiveInteger)get_store().find_attribute_user(COUNT$4);
                return target;
            }
        }
        
        /**
         * True only while the count attribute exists on this element.
         */
        @Override
        public boolean isSetCount() {
            synchronized(monitor()) {
                check_orphaned();
                return get_store().find_attribute_user(COUNT$4) != null;
            }
        }
        
        /**
         * Overwrites an existing count attribute, or adds one first when it is absent.
         */
        @Override
        public void setCount(BigInteger count) {
            synchronized(monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(COUNT$4);
                // Without this step a missing attribute would leave target null and the set call
                // below would fail.
                if (target == null) {
                    target = (SimpleValue)get_store().add_attribute_user(COUNT$4);
                }
                target.setBigIntegerValue(count);
            }
        }
        
        /**
         * Typed form of setCount: copies the given XmlPositiveInteger's value into the count
         * attribute, creating the attribute first when absent.
         */
        @Override
        public void xsetCount(XmlPositiveInteger count) {
            synchronized(monitor()) {
                check_orphaned();
                XmlPositiveInteger target = null;
                target = (XmlPositiveInteger)get_store().find_attribute_user(COUNT$4);
                if (target == null) {
                    target = (XmlPositiveInteger)get_store().add_attribute_user(COUNT$4);
                }
                target.set(count);
            }
        }
        
        /**
         * Removes count entirely; afterwards isSetCount returns false and getCount returns null.
         */
        @Override
        public void unsetCount() {
            synchronized(monitor()) {
                check_orphaned();
                get_store().remove_attribute(COUNT$4);
            }
        }
        
        /**
         * Reads count-type as a constant of its generated enumeration, or null when the attribute
         * is absent.
         */
        @Override
        public AdCountGoalDocument.AdCountGoal.CountType.Enum getCountType() {
            synchronized(monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(COUNTTYPE$6);
                if (target == null) { return null; }
                // The cast holds because the attribute's schema type is the CountType enumeration.
                return (AdCountGoalDocument.AdCountGoal.CountType.Enum)target.getEnumValue();
            }
        }
        
        /**
         * Live CountType holder for the attribute, or null when it is absent.
         */
        @Override
        public AdCountGoalDocument.AdCountGoal.CountType xgetCountType() {
            synchronized(monitor()) {
                check_orphaned();
                AdCountGoalDocument.AdCountGoal.CountType target = null;
                target = (AdCountGoalDocument.AdCountGoal.CountType)get_store().find_attribute_user(COUNTTYPE$6);
                return target;
            }
        }
        
        /**
         * Finds or adds the count-type attribute, then stores the enum constant in it.
         */
        @Override
        public void setCountType(AdCountGoalDocument.AdCountGoal.CountType.Enum countType) {
            synchronized(monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(COUNTTYPE$6);
                if (target == null) {
                    target = (SimpleValue)get_store().add_attribute_user(COUNTTYPE$6);
                }
                target.setEnumValue(countType);
            }
        }
        
        /**
         * Typed form of setCountType: copies the holder's value into the attribute, creating it
         * first when absent.
         */
        @Override
        public void xsetCountType(AdCountGoalDocument.AdCountGoal.CountType countType) {
            synchronized(monitor()) {
                check_orphaned();
                AdCountGoalDocument.AdCountGoal.CountType target = null;
                target = (AdCountGoalDocument.AdCountGoal.CountType)get_store().find_attribute_user(COUNTTYPE$6);
                if (target == null) {
                    target = (AdCountGoalDocument.AdCountGoal.CountType)get_store().add_attribute_user(COUNTTYPE$6);
                }
                target.set(countType);
            }
        }
        
        /**
         * Reads the type attribute as its enum constant, or null when absent.
         */
        @Override
        public AdCountGoalDocument.AdCountGoal.Type.Enum getType() {
            synchronized(monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(TYPE$8);
                if (target == null) { return null; }
                return (AdCountGoalDocument.AdCountGoal.Type.Enum)target.getEnumValue();
            }
        }
        
        /**
         * Live Type holder for the attribute, or null when absent.
         */
        @Override
        public AdCountGoalDocument.AdCountGoal.Type xgetType() {
            synchronized(monitor()) {
                check_orphaned();
                AdCountGoalDocument.AdCountGoal.Type target = null;
                target = (AdCountGoalDocument.AdCountGoal.Type)get_store().find_attribute_user(TYPE$8);
                return target;
            }
        }
        
        /**
         * Finds or adds the type attribute, then stores the enum constant in it.
         */
        @Override
        public void setType(AdCountGoalDocument.AdCountGoal.Type.Enum type) {
            synchronized(monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(TYPE$8);
                if (target == null) {
                    target = (SimpleValue)get_store().add_attribute_user(TYPE$8);
                }
                target.setEnumValue(type);
            }
        }
        
        /**
         * Copies a Type holder's value into the attribute, creating the attribute first when
         * absent.
         */
        @Override
        public void xsetType(AdCountGoalDocument.AdCountGoal.Type type) {
            synchronized(monitor()) {
                check_orphaned();
                AdCountGoalDocument.AdCountGoal.Type target = null;
                target = (AdCountGoalDocument.AdCountGoal.Type)get_store().find_attribute_user(TYPE$8);
                if (target == null) {
                    target = (AdCountGoalDocument.AdCountGoal.Type)get_store().add_attribute_user(TYPE$8);
                }
                target.set(type);
            }
        }
        
        /**
         * Reads the logic attribute as its enum constant, or null when absent.
         */
        @Override
        public AdCountGoalDocument.AdCountGoal.Logic.Enum getLogic() {
            synchronized(monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(LOGIC$10);
                if (target == null) { return null; }
                return (AdCountGoalDocument.AdCountGoal.Logic.Enum)target.getEnumValue();
            }
        }
        
        /**
         * Live Logic holder for the attribute, or null when absent.
         */
        @Override
        public AdCountGoalDocument.AdCountGoal.Logic xgetLogic() {
            synchronized(monitor()) {
                check_orphaned();
                AdCountGoalDocument.AdCountGoal.Logic target = null;
                target = (AdCountGoalDocument.AdCountGoal.Logic)get_store().find_attribute_user(LOGIC$10);
                return target;
            }
        }
        
        /**
         * Finds or adds the logic attribute, then stores the enum constant in it.
         */
        @Override
        public void setLogic(AdCountGoalDocument.AdCountGoal.Logic.Enum logic) {
            synchronized(monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(LOGIC$10);
                if (target == null) {
                    target = (SimpleValue)get_store().add_attribute_user(LOGIC$10);
                }
                target.setEnumValue(logic);
            }
        }
        
        /**
         * Copies a Logic holder's value into the attribute, creating the attribute first when
         * absent.
         */
        @Override
        public void xsetLogic(AdCountGoalDocument.AdCountGoal.Logic logic) {
            synchronized(monitor()) {
                check_orphaned();
                AdCountGoalDocument.AdCountGoal.Logic target = null;
                target = (AdCountGoalDocument.AdCountGoal.Logic)get_store().find_attribute_user(LOGIC$10);
                if (target == null) {
                    target = (AdCountGoalDocument.AdCountGoal.Logic)get_store().add_attribute_user(LOGIC$10);
                }
                target.set(logic);
            }
        }
        
        /**
         * An XML count-type attribute.
         *
         * This is an atomic type that is a restriction of com.bea.campaign.schema.AdCountGoalDocument$AdCountGoal$CountType.
         */
        public static class CountTypeImpl extends JavaStringEnumerationHolderEx implements AdCountGoalDocument.AdCountGoal.CountType {
            private static final long serialVersionUID = 1L;
            
            /**
             * Holds a count-type value as one of a fixed set of strings; this constructor passes
             * false as the base class's second argument.
             */
            public CountTypeImpl(SchemaType sType) {
                super(sType, false);
            }
            
            /**
             * Lets subclasses choose the base class's second argument themselves.
             */
            protected CountTypeImpl(SchemaType sType, boolean b) {
                super(sType, b);
            }
        }
        
        /**
         * An XML type attribute.
         *
         * This is an atomic type that is a restriction of com.bea.campaign.schema.AdCountGoalDocument$AdCountGoal$Type.
         */
        public static class TypeImpl extends JavaStringEnumerationHolderEx implements AdCountGoalDocument.AdCountGoal.Type {
            private static final long serialVersionUID = 1L;
            
            /**
             * Holder for type attribute values, built the same way as CountTypeImpl.
             */
            public TypeImpl(SchemaType sType) {
                super(sType, false);
            }
            
            protected TypeImpl(SchemaType sType, boolean b) {
                super(sType, b);
            }
        }
        
        /**
         * An XML logic attribute.
         *
         * This is an atomic type that is a restriction of com.bea.campaign.schema.AdCountGoalDocument$AdCountGoal$Logic.
         */
        public static class LogicImpl extends JavaStringEnumerationHolderEx implements AdCountGoalDocument.AdCountGoal.Logic {
            private static final long serialVersionUID = 1L;
            
            /**
             * Holder for logic attribute values, built the same way as CountTypeImpl.
             */
            public LogicImpl(SchemaType sType) {
                super(sType, false);
            }
            
            protected LogicImpl(SchemaType sType, boolean b) {
                super(sType, b);
            }
        }
    }
}
