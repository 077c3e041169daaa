/*
 * Maps the element content of one complex schema type onto Java objects, with eight repeating
 * child elements, each looked up by its own qualified-name constant: an untyped allQuantity, three
 * unsigned-integer quantity bounds, MinMax ranges, nested logicalOr comparisons, and sku and
 * category string matches. Every accessor except three array setters locks the object returned by
 * monitor() and calls check_orphaned() so that a node detached from its document fails before any
 * work. Each accessor then delegates to the shared store from get_store(), which holds the actual
 * XML. The class keeps no per-instance state of its own, so each read goes back to the store, and
 * each index counts only siblings with the same element name. Plain get and set methods convert
 * between Java values and stored nodes, while the x-prefixed, addNew and insertNew methods hand
 * back the live XML nodes themselves.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

import com.bea.commerce.ebusiness.discount.schema.Category;
import com.bea.commerce.ebusiness.discount.schema.IndividualItemConditionAnd;
import com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr;
import com.bea.commerce.ebusiness.discount.schema.MinMax;
import com.bea.commerce.ebusiness.discount.schema.Sku;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlUnsignedLong;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML IndividualItemConditionAnd.
 *
 * This is a complex type.
 */
public class IndividualItemConditionAndImpl extends XmlComplexContentImpl implements IndividualItemConditionAnd
{
    /**
     * Pinned so serialized instances keep one identity instead of a value the JVM would compute
     * from the class shape; the class adds no instance fields, so its XML content lives in the
     * inherited store.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Hands the schema type to the base class, which uses it to describe this element's content
     * model; the store builds child nodes from that model, which is what lets the accessors below
     * cast them to MinMax, Sku and the other interfaces.
     */
    public IndividualItemConditionAndImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Each constant pairs one namespace with a local name, and the store matches children on both
     * parts, so an allQuantity element in another namespace is not seen by these accessors.
     */
    private static final QName ALLQUANTITY$0 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "allQuantity");
    /**
     * atLeastQuantity values are handled as BigInteger because their XML type is XmlUnsignedLong,
     * whose maximum 18446744073709551615 is larger than Long.MAX_VALUE, 9223372036854775807.
     */
    private static final QName ATLEASTQUANTITY$2 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "atLeastQuantity");
    /**
     * betweenInclusiveQuantity children are complex MinMax nodes, so their accessors deal only in
     * XML objects and offer no plain-value get or set.
     */
    private static final QName BETWEENINCLUSIVEQUANTITY$4 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "betweenInclusiveQuantity");
    /**
     * exactlyQuantity shares the unsigned-long typing, and so the BigInteger conversions, of
     * atLeastQuantity.
     */
    private static final QName EXACTLYQUANTITY$6 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "exactlyQuantity");
    /**
     * upToInclusiveQuantity follows the same unsigned-long scheme as the other two numeric bounds.
     */
    private static final QName UPTOINCLUSIVEQUANTITY$8 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "upToInclusiveQuantity");
    /**
     * logicalOr children are ItemComparisonOr nodes, which lets further conditions nest inside
     * this one.
     */
    private static final QName LOGICALOR$10 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "logicalOr");
    /**
     * skuEqual values travel as plain strings through the get and set methods, while the x-methods
     * expose them as Sku nodes.
     */
    private static final QName SKUEQUAL$12 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "skuEqual");
    /**
     * categoryEqual mirrors skuEqual: strings for plain access, Category nodes for the x-methods.
     */
    private static final QName CATEGORYEQUAL$14 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "categoryEqual");
    
    
    /**
     * Gets array of all "allQuantity" elements
     */
    @Override
    public XmlObject[] getAllQuantityArray()
    {
        // The monitor is shared with the whole document, so holding it keeps the set of children
        // fixed while they are gathered; accessors that lock the same object cannot interleave
        // with this one.
        synchronized (monitor())
        {
            // Throws if this object has been detached from its document, so no read runs against a
            // node that is no longer part of the tree.
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Fills the list with every allQuantity child in document order; the list is a new
            // snapshot, but its entries are the live nodes, so editing them edits the document.
            get_store().find_all_element_users(ALLQUANTITY$0, targetList);
            // Sizing the array to exactly the list length lets toArray fill and return this same
            // array; with no matching children the result is an empty array rather than null.
            XmlObject[] result = new XmlObject[targetList.size()];
            return (XmlObject[])targetList.toArray(result);
        }
    }
    
    /**
     * Gets ith "allQuantity" element
     */
    @Override
    public XmlObject getAllQuantityArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlObject target = null;
            // The store returns the i-th allQuantity child counting from zero, or null when there
            // is none; with two such children, i = 2 gives null.
            target = (XmlObject)get_store().find_element_user(ALLQUANTITY$0, i);
            // A missing child is turned into IndexOutOfBoundsException, so a caller never receives
            // a null node from this getter.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "allQuantity" element
     */
    @Override
    public int sizeOfAllQuantityArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts in the store without building a list; valid indexes for the indexed accessors
            // run from zero to this count minus one.
            return get_store().count_elements(ALLQUANTITY$0);
        }
    }
    
    /**
     * Sets array of all "allQuantity" element
     */
    @Override
    public void setAllQuantityArray(XmlObject[] allQuantityArray)
    {
        check_orphaned();
        // arraySetterHelper rewrites the allQuantity children so that afterwards their number and
        // order match the array, removing surplus children and adding missing ones; an empty array
        // leaves no allQuantity children.
        arraySetterHelper(allQuantityArray, ALLQUANTITY$0);
    }
    
    /**
     * Sets ith "allQuantity" element
     */
    @Override
    public void setAllQuantityArray(int i, XmlObject allQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlObject target = null;
            // Unlike the add and insert methods, this setter only overwrites an existing child and
            // never creates one, so growing the list needs addNewAllQuantity or
            // insertNewAllQuantity.
            target = (XmlObject)get_store().find_element_user(ALLQUANTITY$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // set copies the argument's content into the stored node; the argument itself is not
            // attached, so changing it afterwards does not touch the document.
            target.set(allQuantity);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "allQuantity" element
     */
    @Override
    public XmlObject insertNewAllQuantity(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlObject target = null;
            // Creates an empty allQuantity before the current i-th one, shifting it and later
            // siblings up by one: children [a, b] with i = 1 become [a, new, b]. How an
            // out-of-range i is handled is left to the store.
            target = (XmlObject)get_store().insert_element_user(ALLQUANTITY$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "allQuantity" element
     */
    @Override
    public XmlObject addNewAllQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlObject target = null;
            // The new child goes after the last existing allQuantity; the returned node is already
            // in the document, so the caller fills it in place.
            target = (XmlObject)get_store().add_element_user(ALLQUANTITY$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "allQuantity" element
     */
    @Override
    public void removeAllQuantity(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later allQuantity children shift down one place, so a loop removing several of them
            // must run from the highest index to the lowest or it skips elements.
            get_store().remove_element(ALLQUANTITY$0, i);
        }
    }
    
    /**
     * Gets array of all "atLeastQuantity" elements
     */
    @Override
    public java.math.BigInteger[] getAtLeastQuantityArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Gathers the atLeastQuantity nodes in document order before converting them one by
            // one.
            get_store().find_all_element_users(ATLEASTQUANTITY$2, targetList);
            java.math.BigInteger[] result = new java.math.BigInteger[targetList.size()];
            int len = targetList.size();
            for (int i = 0 ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getBigIntegerValue();
            return result;
        }
    }
    
    /**
     * Gets ith "atLeastQuantity" element
     */
    @Override
    public java.math.BigInteger getAtLeastQuantityArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Looks up the i-th atLeastQuantity node; with three children, valid values of i are
            // 0, 1 and 2.
            target = (SimpleValue)get_store().find_element_user(ATLEASTQUANTITY$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // The conversion comes after the null check, so a bad index surfaces as
            // IndexOutOfBoundsException rather than a NullPointerException.
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) array of all "atLeastQuantity" elements
     */
    @Override
    public XmlUnsignedLong[] xgetAtLeastQuantityArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Returns the XmlUnsignedLong nodes themselves instead of converted copies, so callers
            // can inspect the stored values as XML, and writes through them change the document.
            get_store().find_all_element_users(ATLEASTQUANTITY$2, targetList);
            XmlUnsignedLong[] result = new XmlUnsignedLong[targetList.size()];
            return (XmlUnsignedLong[])targetList.toArray(result);
        }
    }
    
    /**
     * Gets (as xml) ith "atLeastQuantity" element
     */
    @Override
    public XmlUnsignedLong xgetAtLeastQuantityArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedLong target = null;
            // Same lookup and index rule as the BigInteger getter, but the node is returned
            // unconverted.
            target = (XmlUnsignedLong)get_store().find_element_user(ATLEASTQUANTITY$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "atLeastQuantity" element
     */
    @Override
    public int sizeOfAtLeastQuantityArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The count includes every atLeastQuantity child whatever its value, so it matches the
            // length of either array getter.
            return get_store().count_elements(ATLEASTQUANTITY$2);
        }
    }
    
    /**
     * Sets array of all "atLeastQuantity" element
     */
    @Override
    public void setAtLeastQuantityArray(java.math.BigInteger[] atLeastQuantityArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Holding the monitor across the whole replacement means other locking accessors see
            // either the old children or the new ones, never a half-rewritten list; each
            // BigInteger becomes the text of one child.
            arraySetterHelper(atLeastQuantityArray, ATLEASTQUANTITY$2);
        }
    }
    
    /**
     * Sets ith "atLeastQuantity" element
     */
    @Override
    public void setAtLeastQuantityArray(int i, java.math.BigInteger atLeastQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Only an existing child can be updated; an index equal to the current count is
            // rejected, not appended.
            target = (SimpleValue)get_store().find_element_user(ATLEASTQUANTITY$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Writes the number as the element's text, replacing the previous value in place.
            target.setBigIntegerValue(atLeastQuantity);
        }
    }
    
    /**
     * Sets (as xml) array of all "atLeastQuantity" element
     */
    @Override
    public void xsetAtLeastQuantityArray(XmlUnsignedLong[] atLeastQuantityArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The XML-typed variant: each XmlUnsignedLong's content is copied into the matching
            // stored node rather than the array's objects being attached to the document.
            arraySetterHelper(atLeastQuantityArray, ATLEASTQUANTITY$2);
        }
    }
    
    /**
     * Sets (as xml) ith "atLeastQuantity" element
     */
    @Override
    public void xsetAtLeastQuantityArray(int i, XmlUnsignedLong atLeastQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedLong target = null;
            target = (XmlUnsignedLong)get_store().find_element_user(ATLEASTQUANTITY$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the given node's value into the stored one; the argument stays outside the
            // document.
            target.set(atLeastQuantity);
        }
    }
    
    /**
     * Inserts the value as the ith "atLeastQuantity" element
     */
    @Override
    public void insertAtLeastQuantity(int i, java.math.BigInteger atLeastQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = 
                (SimpleValue)get_store().insert_element_user(ATLEASTQUANTITY$2, i);
            // The node is created empty and filled while the lock is still held, so no other
            // locking accessor can observe the empty element between the two steps.
            target.setBigIntegerValue(atLeastQuantity);
        }
    }
    
    /**
     * Appends the value as the last "atLeastQuantity" element
     */
    @Override
    public void addAtLeastQuantity(java.math.BigInteger atLeastQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(ATLEASTQUANTITY$2);
            // Append and fill happen under one lock; the value ends up after every existing
            // atLeastQuantity.
            target.setBigIntegerValue(atLeastQuantity);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "atLeastQuantity" element
     */
    @Override
    public XmlUnsignedLong insertNewAtLeastQuantity(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedLong target = null;
            // Returns the empty node so the caller can set it through its XML type; until then the
            // element has no value.
            target = (XmlUnsignedLong)get_store().insert_element_user(ATLEASTQUANTITY$2, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "atLeastQuantity" element
     */
    @Override
    public XmlUnsignedLong addNewAtLeastQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedLong target = null;
            // Like insertNewAtLeastQuantity, but the new node is placed after the last
            // atLeastQuantity child.
            target = (XmlUnsignedLong)get_store().add_element_user(ATLEASTQUANTITY$2);
            return target;
        }
    }
    
    /**
     * Removes the ith "atLeastQuantity" element
     */
    @Override
    public void removeAtLeastQuantity(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the i-th atLeastQuantity; children with other names keep their indexes,
            // since indexes count per name.
            get_store().remove_element(ATLEASTQUANTITY$2, i);
        }
    }
    
    /**
     * Gets array of all "betweenInclusiveQuantity" elements
     */
    @Override
    public MinMax[] getBetweenInclusiveQuantityArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Collects the MinMax children in document order; each entry is the live node, so
            // reading it reads the document.
            get_store().find_all_element_users(BETWEENINCLUSIVEQUANTITY$4, targetList);
            MinMax[] result = new MinMax[targetList.size()];
            return (MinMax[])targetList.toArray(result);
        }
    }
    
    /**
     * Gets ith "betweenInclusiveQuantity" element
     */
    @Override
    public MinMax getBetweenInclusiveQuantityArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            MinMax target = null;
            target = (MinMax)get_store().find_element_user(BETWEENINCLUSIVEQUANTITY$4, i);
            // Returns the stored MinMax node itself, not a copy; an i at or beyond the count has
            // already been turned into IndexOutOfBoundsException.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "betweenInclusiveQuantity" element
     */
    @Override
    public int sizeOfBetweenInclusiveQuantityArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Gives the bound for the indexed MinMax accessors: valid i runs from zero to this
            // value minus one.
            return get_store().count_elements(BETWEENINCLUSIVEQUANTITY$4);
        }
    }
    
    /**
     * Sets array of all "betweenInclusiveQuantity" element
     */
    @Override
    public void setBetweenInclusiveQuantityArray(MinMax[] betweenInclusiveQuantityArray)
    {
        check_orphaned();
        // Afterwards the betweenInclusiveQuantity children match the given MinMax array in number
        // and order, each holding a copy of the corresponding entry's content.
        arraySetterHelper(betweenInclusiveQuantityArray, BETWEENINCLUSIVEQUANTITY$4);
    }
    
    /**
     * Sets ith "betweenInclusiveQuantity" element
     */
    @Override
    public void setBetweenInclusiveQuantityArray(int i, MinMax betweenInclusiveQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            MinMax target = null;
            target = (MinMax)get_store().find_element_user(BETWEENINCLUSIVEQUANTITY$4, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the argument's entire content, including its own children, into the existing
            // node; the argument object stays separate from the document.
            target.set(betweenInclusiveQuantity);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "betweenInclusiveQuantity" element
     */
    @Override
    public MinMax insertNewBetweenInclusiveQuantity(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            MinMax target = null;
            // Inserts an empty MinMax at position i; the node starts without content and the
            // caller fills it through the returned reference.
            target = (MinMax)get_store().insert_element_user(BETWEENINCLUSIVEQUANTITY$4, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "betweenInclusiveQuantity" element
     */
    @Override
    public MinMax addNewBetweenInclusiveQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            MinMax target = null;
            // Appends an empty MinMax after the last existing betweenInclusiveQuantity child.
            target = (MinMax)get_store().add_element_user(BETWEENINCLUSIVEQUANTITY$4);
            return target;
        }
    }
    
    /**
     * Removes the ith "betweenInclusiveQuantity" element
     */
    @Override
    public void removeBetweenInclusiveQuantity(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later betweenInclusiveQuantity children move down one index after the removal.
            get_store().remove_element(BETWEENINCLUSIVEQUANTITY$4, i);
        }
    }
    
    /**
     * Gets array of all "exactlyQuantity" elements
     */
    @Override
    public java.math.BigInteger[] getExactlyQuantityArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Reads all exactlyQuantity nodes in document order; with none present the loop below
            // does not run and an empty array is returned.
            get_store().find_all_element_users(EXACTLYQUANTITY$6, targetList);
            java.math.BigInteger[] result = new java.math.BigInteger[targetList.size()];
            int len = targetList.size();
            for (int i = 0 ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getBigIntegerValue();
            return result;
        }
    }
    
    /**
     * Gets ith "exactlyQuantity" element
     */
    @Override
    public java.math.BigInteger getExactlyQuantityArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Finds the i-th exactlyQuantity child, counting only children with this name.
            target = (SimpleValue)get_store().find_element_user(EXACTLYQUANTITY$6, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Converts only after confirming the node exists, so a missing index throws
            // IndexOutOfBoundsException.
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) array of all "exactlyQuantity" elements
     */
    @Override
    public XmlUnsignedLong[] xgetExactlyQuantityArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Returns the live XmlUnsignedLong nodes, so a change through one of them alters the
            // document directly.
            get_store().find_all_element_users(EXACTLYQUANTITY$6, targetList);
            XmlUnsignedLong[] result = new XmlUnsignedLong[targetList.size()];
            return (XmlUnsignedLong[])targetList.toArray(result);
        }
    }
    
    /**
     * Gets (as xml) ith "exactlyQuantity" element
     */
    @Override
    public XmlUnsignedLong xgetExactlyQuantityArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedLong target = null;
            // An index past the last exactlyQuantity child yields null from the store and then the
            // exception below.
            target = (XmlUnsignedLong)get_store().find_element_user(EXACTLYQUANTITY$6, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "exactlyQuantity" element
     */
    @Override
    public int sizeOfExactlyQuantityArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Reports how many exactlyQuantity children exist; it is the upper bound (exclusive)
            // for the indexed methods.
            return get_store().count_elements(EXACTLYQUANTITY$6);
        }
    }
    
    /**
     * Sets array of all "exactlyQuantity" element
     */
    @Override
    public void setExactlyQuantityArray(java.math.BigInteger[] exactlyQuantityArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces all exactlyQuantity children under one lock; each BigInteger becomes the
            // text of one child, in array order.
            arraySetterHelper(exactlyQuantityArray, EXACTLYQUANTITY$6);
        }
    }
    
    /**
     * Sets ith "exactlyQuantity" element
     */
    @Override
    public void setExactlyQuantityArray(int i, java.math.BigInteger exactlyQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Updating requires an existing child at i; there is no implicit append.
            target = (SimpleValue)get_store().find_element_user(EXACTLYQUANTITY$6, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the element text with the new number.
            target.setBigIntegerValue(exactlyQuantity);
        }
    }
    
    /**
     * Sets (as xml) array of all "exactlyQuantity" element
     */
    @Override
    public void xsetExactlyQuantityArray(XmlUnsignedLong[] exactlyQuantityArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Copies each XmlUnsignedLong's content into the stored children, which then match the
            // array in count and order.
            arraySetterHelper(exactlyQuantityArray, EXACTLYQUANTITY$6);
        }
    }
    
    /**
     * Sets (as xml) ith "exactlyQuantity" element
     */
    @Override
    public void xsetExactlyQuantityArray(int i, XmlUnsignedLong exactlyQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedLong target = null;
            target = (XmlUnsignedLong)get_store().find_element_user(EXACTLYQUANTITY$6, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the argument's value into the existing node rather than attaching the
            // argument.
            target.set(exactlyQuantity);
        }
    }
    
    /**
     * Inserts the value as the ith "exactlyQuantity" element
     */
    @Override
    public void insertExactlyQuantity(int i, java.math.BigInteger exactlyQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = 
                (SimpleValue)get_store().insert_element_user(EXACTLYQUANTITY$6, i);
            // Fills the just-inserted node before the lock is released, so the empty state is not
            // visible to other locking accessors.
            target.setBigIntegerValue(exactlyQuantity);
        }
    }
    
    /**
     * Appends the value as the last "exactlyQuantity" element
     */
    @Override
    public void addExactlyQuantity(java.math.BigInteger exactlyQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(EXACTLYQUANTITY$6);
            // Appends a new exactlyQuantity after the existing ones and sets its value in the same
            // locked step.
            target.setBigIntegerValue(exactlyQuantity);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "exactlyQuantity" element
     */
    @Override
    public XmlUnsignedLong insertNewExactlyQuantity(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedLong target = null;
            // The returned node is empty and sits at position i; earlier occupants of i and beyond
            // shift up.
            target = (XmlUnsignedLong)get_store().insert_element_user(EXACTLYQUANTITY$6, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "exactlyQuantity" element
     */
    @Override
    public XmlUnsignedLong addNewExactlyQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedLong target = null;
            // The returned node sits after the last exactlyQuantity child and has no value until
            // the caller sets one.
            target = (XmlUnsignedLong)get_store().add_element_user(EXACTLYQUANTITY$6);
            return target;
        }
    }
    
    /**
     * Removes the ith "exactlyQuantity" element
     */
    @Override
    public void removeExactlyQuantity(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the i-th exactlyQuantity child; later ones shift down one index.
            get_store().remove_element(EXACTLYQUANTITY$6, i);
        }
    }
    
    /**
     * Gets array of all "upToInclusiveQuantity" elements
     */
    @Override
    public java.math.BigInteger[] getUpToInclusiveQuantityArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Collects all upToInclusiveQuantity nodes in document order for conversion.
            get_store().find_all_element_users(UPTOINCLUSIVEQUANTITY$8, targetList);
            java.math.BigInteger[] result = new java.math.BigInteger[targetList.size()];
            int len = targetList.size();
            for (int i = 0 ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getBigIntegerValue();
            return result;
        }
    }
    
    /**
     * Gets ith "upToInclusiveQuantity" element
     */
    @Override
    public java.math.BigInteger getUpToInclusiveQuantityArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Lookup counts only upToInclusiveQuantity children, ignoring siblings with other
            // names.
            target = (SimpleValue)get_store().find_element_user(UPTOINCLUSIVEQUANTITY$8, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Reached only when the node exists, so conversion never runs on null.
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) array of all "upToInclusiveQuantity" elements
     */
    @Override
    public XmlUnsignedLong[] xgetUpToInclusiveQuantityArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(UPTOINCLUSIVEQUANTITY$8, targetList);
            XmlUnsignedLong[] result = new XmlUnsignedLong[targetList.size()];
            // Returns the XmlUnsignedLong nodes unconverted; they remain attached to the document.
            return (XmlUnsignedLong[])targetList.toArray(result);
        }
    }
    
    /**
     * Gets (as xml) ith "upToInclusiveQuantity" element
     */
    @Override
    public XmlUnsignedLong xgetUpToInclusiveQuantityArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedLong target = null;
            // Same zero-based rule: with one child, only i = 0 finds a node.
            target = (XmlUnsignedLong)get_store().find_element_user(UPTOINCLUSIVEQUANTITY$8, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "upToInclusiveQuantity" element
     */
    @Override
    public int sizeOfUpToInclusiveQuantityArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts upToInclusiveQuantity children directly in the store.
            return get_store().count_elements(UPTOINCLUSIVEQUANTITY$8);
        }
    }
    
    /**
     * Sets array of all "upToInclusiveQuantity" element
     */
    @Override
    public void setUpToInclusiveQuantityArray(java.math.BigInteger[] upToInclusiveQuantityArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the full set of upToInclusiveQuantity children with one child per array
            // entry, in order.
            arraySetterHelper(upToInclusiveQuantityArray, UPTOINCLUSIVEQUANTITY$8);
        }
    }
    
    /**
     * Sets ith "upToInclusiveQuantity" element
     */
    @Override
    public void setUpToInclusiveQuantityArray(int i, java.math.BigInteger upToInclusiveQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Finds the child to overwrite; without one, the setter throws instead of creating it.
            target = (SimpleValue)get_store().find_element_user(UPTOINCLUSIVEQUANTITY$8, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Stores the BigInteger as the element's text.
            target.setBigIntegerValue(upToInclusiveQuantity);
        }
    }
    
    /**
     * Sets (as xml) array of all "upToInclusiveQuantity" element
     */
    @Override
    public void xsetUpToInclusiveQuantityArray(XmlUnsignedLong[] upToInclusiveQuantityArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Copies each XmlUnsignedLong's content into the stored children, matching the array
            // in count and order.
            arraySetterHelper(upToInclusiveQuantityArray, UPTOINCLUSIVEQUANTITY$8);
        }
    }
    
    /**
     * Sets (as xml) ith "upToInclusiveQuantity" element
     */
    @Override
    public void xsetUpToInclusiveQuantityArray(int i, XmlUnsignedLong upToInclusiveQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedLong target = null;
            target = (XmlUnsignedLong)get_store().find_element_user(UPTOINCLUSIVEQUANTITY$8, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the argument's value into the existing node; later changes to the argument
            // are not reflected.
            target.set(upToInclusiveQuantity);
        }
    }
    
    /**
     * Inserts the value as the ith "upToInclusiveQuantity" element
     */
    @Override
    public void insertUpToInclusiveQuantity(int i, java.math.BigInteger upToInclusiveQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = 
                (SimpleValue)get_store().insert_element_user(UPTOINCLUSIVEQUANTITY$8, i);
            // Creates and fills the node under one lock so the intermediate empty element cannot
            // be observed by other locking accessors.
            target.setBigIntegerValue(upToInclusiveQuantity);
        }
    }
    
    /**
     * Appends the value as the last "upToInclusiveQuantity" element
     */
    @Override
    public void addUpToInclusiveQuantity(java.math.BigInteger upToInclusiveQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(UPTOINCLUSIVEQUANTITY$8);
            // Appends the value after all existing upToInclusiveQuantity children.
            target.setBigIntegerValue(upToInclusiveQuantity);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "upToInclusiveQuantity" element
     */
    @Override
    public XmlUnsignedLong insertNewUpToInclusiveQuantity(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedLong target = null;
            // Inserts an empty node at i, shifting the current i-th child and those after it up by
            // one.
            target = (XmlUnsignedLong)get_store().insert_element_user(UPTOINCLUSIVEQUANTITY$8, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "upToInclusiveQuantity" element
     */
    @Override
    public XmlUnsignedLong addNewUpToInclusiveQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedLong target = null;
            // Appends an empty node whose value the caller sets through the returned
            // XmlUnsignedLong.
            target = (XmlUnsignedLong)get_store().add_element_user(UPTOINCLUSIVEQUANTITY$8);
            return target;
        }
    }
    
    /**
     * Removes the ith "upToInclusiveQuantity" element
     */
    @Override
    public void removeUpToInclusiveQuantity(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes one upToInclusiveQuantity child; the count drops by one and later indexes
            // shift down.
            get_store().remove_element(UPTOINCLUSIVEQUANTITY$8, i);
        }
    }
    
    /**
     * Gets array of all "logicalOr" elements
     */
    @Override
    public ItemComparisonOr[] getLogicalOrArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Gathers the nested OR comparisons in document order; the entries are live subtrees
            // of this element.
            get_store().find_all_element_users(LOGICALOR$10, targetList);
            ItemComparisonOr[] result = new ItemComparisonOr[targetList.size()];
            return (ItemComparisonOr[])targetList.toArray(result);
        }
    }
    
    /**
     * Gets ith "logicalOr" element
     */
    @Override
    public ItemComparisonOr getLogicalOrArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ItemComparisonOr target = null;
            // Returns the i-th logicalOr node itself; edits to its nested conditions edit this
            // document.
            target = (ItemComparisonOr)get_store().find_element_user(LOGICALOR$10, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "logicalOr" element
     */
    @Override
    public int sizeOfLogicalOrArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts logicalOr children only, not the conditions nested inside them.
            return get_store().count_elements(LOGICALOR$10);
        }
    }
    
    /**
     * Sets array of all "logicalOr" element
     */
    @Override
    public void setLogicalOrArray(ItemComparisonOr[] logicalOrArray)
    {
        check_orphaned();
        // Afterwards the logicalOr children match the given array in number and order, each
        // holding a copy of the corresponding entry's content.
        arraySetterHelper(logicalOrArray, LOGICALOR$10);
    }
    
    /**
     * Sets ith "logicalOr" element
     */
    @Override
    public void setLogicalOrArray(int i, ItemComparisonOr logicalOr)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ItemComparisonOr target = null;
            target = (ItemComparisonOr)get_store().find_element_user(LOGICALOR$10, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the argument's content, nested conditions included, into the existing node;
            // the argument remains separate.
            target.set(logicalOr);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "logicalOr" element
     */
    @Override
    public ItemComparisonOr insertNewLogicalOr(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ItemComparisonOr target = null;
            // The returned ItemComparisonOr starts empty; conditions added to it become part of
            // this element directly.
            target = (ItemComparisonOr)get_store().insert_element_user(LOGICALOR$10, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "logicalOr" element
     */
    @Override
    public ItemComparisonOr addNewLogicalOr()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ItemComparisonOr target = null;
            // Appends an empty logicalOr after the last existing one and returns it for filling.
            target = (ItemComparisonOr)get_store().add_element_user(LOGICALOR$10);
            return target;
        }
    }
    
    /**
     * Removes the ith "logicalOr" element
     */
    @Override
    public void removeLogicalOr(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removing a logicalOr drops its whole nested subtree along with it.
            get_store().remove_element(LOGICALOR$10, i);
        }
    }
    
    /**
     * Gets array of all "skuEqual" elements
     */
    @Override
    public java.lang.String[] getSkuEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Collects every skuEqual child in document order before reading its text.
            get_store().find_all_element_users(SKUEQUAL$12, targetList);
            java.lang.String[] result = new java.lang.String[targetList.size()];
            int len = targetList.size();
            for (int i = 0 ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }
    
    /**
     * Gets ith "skuEqual" element
     */
    @Override
    public java.lang.String getSkuEqualArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Finds the i-th skuEqual child, or null when i is past the last one.
            target = (SimpleValue)get_store().find_element_user(SKUEQUAL$12, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Returns the child's text only after the null check has ruled out a missing element.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) array of all "skuEqual" elements
     */
    @Override
    public Sku[] xgetSkuEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(SKUEQUAL$12, targetList);
            Sku[] result = new Sku[targetList.size()];
            // Returns Sku nodes so callers can work with the value through its schema type; they
            // remain attached to the document.
            return (Sku[])targetList.toArray(result);
        }
    }
    
    /**
     * Gets (as xml) ith "skuEqual" element
     */
    @Override
    public Sku xgetSkuEqualArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Sku target = null;
            // Same index rule as the string getter, returning the node instead of its text.
            target = (Sku)get_store().find_element_user(SKUEQUAL$12, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "skuEqual" element
     */
    @Override
    public int sizeOfSkuEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts skuEqual children; this is the exclusive upper bound for their indexes.
            return get_store().count_elements(SKUEQUAL$12);
        }
    }
    
    /**
     * Sets array of all "skuEqual" element
     */
    @Override
    public void setSkuEqualArray(java.lang.String[] skuEqualArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Each string becomes the text of one skuEqual child, in array order, replacing
            // whatever children were there.
            arraySetterHelper(skuEqualArray, SKUEQUAL$12);
        }
    }
    
    /**
     * Sets ith "skuEqual" element
     */
    @Override
    public void setSkuEqualArray(int i, java.lang.String skuEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(SKUEQUAL$12, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Replaces the text of the existing i-th skuEqual child in place.
            target.setStringValue(skuEqual);
        }
    }
    
    /**
     * Sets (as xml) array of all "skuEqual" element
     */
    @Override
    public void xsetSkuEqualArray(Sku[] skuEqualArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Copies each Sku's content into the stored children, which then match the array in
            // count and order.
            arraySetterHelper(skuEqualArray, SKUEQUAL$12);
        }
    }
    
    /**
     * Sets (as xml) ith "skuEqual" element
     */
    @Override
    public void xsetSkuEqualArray(int i, Sku skuEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Sku target = null;
            target = (Sku)get_store().find_element_user(SKUEQUAL$12, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the argument's value into the stored node; the argument is not attached.
            target.set(skuEqual);
        }
    }
    
    /**
     * Inserts the value as the ith "skuEqual" element
     */
    @Override
    public void insertSkuEqual(int i, java.lang.String skuEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = 
                (SimpleValue)get_store().insert_element_user(SKUEQUAL$12, i);
            // Inserts and sets under one lock, so the new element is never seen empty by other
            // locking accessors.
            target.setStringValue(skuEqual);
        }
    }
    
    /**
     * Appends the value as the last "skuEqual" element
     */
    @Override
    public void addSkuEqual(java.lang.String skuEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(SKUEQUAL$12);
            // Appends a skuEqual after the existing ones and gives it the string as text.
            target.setStringValue(skuEqual);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "skuEqual" element
     */
    @Override
    public Sku insertNewSkuEqual(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Sku target = null;
            // Returns an empty Sku node at position i for the caller to fill.
            target = (Sku)get_store().insert_element_user(SKUEQUAL$12, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "skuEqual" element
     */
    @Override
    public Sku addNewSkuEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Sku target = null;
            // Returns an empty Sku node placed after the last skuEqual child.
            target = (Sku)get_store().add_element_user(SKUEQUAL$12);
            return target;
        }
    }
    
    /**
     * Removes the ith "skuEqual" element
     */
    @Override
    public void removeSkuEqual(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes one skuEqual child; later ones shift down one index.
            get_store().remove_element(SKUEQUAL$12, i);
        }
    }
    
    /**
     * Gets array of all "categoryEqual" elements
     */
    @Override
    public java.lang.String[] getCategoryEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Collects every categoryEqual child in document order before reading its text.
            get_store().find_all_element_users(CATEGORYEQUAL$14, targetList);
            java.lang.String[] result = new java.lang.String[targetList.size()];
            int len = targetList.size();
            for (int i = 0 ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }
    
    /**
     * Gets ith "categoryEqual" element
     */
    @Override
    public java.lang.String getCategoryEqualArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Looks up the i-th categoryEqual child, counting only children with this name.
            target = (SimpleValue)get_store().find_element_user(CATEGORYEQUAL$14, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Reached only when the child exists, so the text read never runs on null.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) array of all "categoryEqual" elements
     */
    @Override
    public Category[] xgetCategoryEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(CATEGORYEQUAL$14, targetList);
            Category[] result = new Category[targetList.size()];
            // Returns Category nodes, still attached, so writes through them alter this document.
            return (Category[])targetList.toArray(result);
        }
    }
    
    /**
     * Gets (as xml) ith "categoryEqual" element
     */
    @Override
    public Category xgetCategoryEqualArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Category target = null;
            // With two categoryEqual children, i = 2 finds nothing and the exception below is
            // thrown.
            target = (Category)get_store().find_element_user(CATEGORYEQUAL$14, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "categoryEqual" element
     */
    @Override
    public int sizeOfCategoryEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts categoryEqual children directly in the store.
            return get_store().count_elements(CATEGORYEQUAL$14);
        }
    }
    
    /**
     * Sets array of all "categoryEqual" element
     */
    @Override
    public void setCategoryEqualArray(java.lang.String[] categoryEqualArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces all categoryEqual children with one per string, in array order, under one
            // lock.
            arraySetterHelper(categoryEqualArray, CATEGORYEQUAL$14);
        }
    }
    
    /**
     * Sets ith "categoryEqual" element
     */
    @Override
    public void setCategoryEqualArray(int i, java.lang.String categoryEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(CATEGORYEQUAL$14, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the text of the existing child; it does not append when i equals the
            // count.
            target.setStringValue(categoryEqual);
        }
    }
    
    /**
     * Sets (as xml) array of all "categoryEqual" element
     */
    @Override
    public void xsetCategoryEqualArray(Category[] categoryEqualArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Copies each Category's content into the stored children, matching the array in count
            // and order.
            arraySetterHelper(categoryEqualArray, CATEGORYEQUAL$14);
        }
    }
    
    /**
     * Sets (as xml) ith "categoryEqual" element
     */
    @Override
    public void xsetCategoryEqualArray(int i, Category categoryEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Category target = null;
            target = (Category)get_store().find_element_user(CATEGORYEQUAL$14, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the argument's value into the existing node; the argument stays detached.
            target.set(categoryEqual);
        }
    }
    
    /**
     * Inserts the value as the ith "categoryEqual" element
     */
    @Override
    public void insertCategoryEqual(int i, java.lang.String categoryEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = 
                (SimpleValue)get_store().insert_element_user(CATEGORYEQUAL$14, i);
            // Fills the inserted node before releasing the lock, so no other locking accessor sees
            // it empty.
            target.setStringValue(categoryEqual);
        }
    }
    
    /**
     * Appends the value as the last "categoryEqual" element
     */
    @Override
    public void addCategoryEqual(java.lang.String categoryEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(CATEGORYEQUAL$14);
            // Appends a categoryEqual after the existing ones with the given string as its text.
            target.setStringValue(categoryEqual);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "categoryEqual" element
     */
    @Override
    public Category insertNewCategoryEqual(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Category target = null;
            // Inserts an empty Category at position i, shifting the current i-th child and later
            // ones up.
            target = (Category)get_store().insert_element_user(CATEGORYEQUAL$14, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "categoryEqual" element
     */
    @Override
    public Category addNewCategoryEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Category target = null;
            // Appends an empty Category for the caller to fill through the returned node.
            target = (Category)get_store().add_element_user(CATEGORYEQUAL$14);
            return target;
        }
    }
    
    /**
     * Removes the ith "categoryEqual" element
     */
    @Override
    public void removeCategoryEqual(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the i-th categoryEqual child; later ones move down one index.
            get_store().remove_element(CATEGORYEQUAL$14, i);
        }
    }
}
