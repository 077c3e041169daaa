/*
 * Exposes an XML complex type holding four repeatable Currency elements (subtotalGreaterThan,
 * subtotalGreaterOrEqual, subtotalLessThan and subtotalLessOrEqual) as lists kept in an XMLBeans
 * store. Each element name gets the same set of list operations, and every one of them first
 * checks that this object is still attached to its store. All of them except the replace-all
 * setters also hold the shared monitor, so the list cannot change part way through a call.
 * Elements are found only by qualified name, so the four QName constants are the sole link between
 * these methods and the XML.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

import com.bea.commerce.ebusiness.discount.schema.Currency;
import com.bea.commerce.ebusiness.discount.schema.OrderConditionOperator;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML orderConditionOperator(@http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1).
 *
 * This is a complex type.
 */
public class OrderConditionOperatorImpl extends XmlComplexContentImpl implements OrderConditionOperator
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type goes straight to the superclass, which ties this instance to its type
     * description; no child element exists until one is added.
     */
    public OrderConditionOperatorImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Namespace and local name must match the schema exactly; on a mismatch this name finds
     * nothing, so reads give empty arrays or zero and indexed calls throw.
     */
    private static final QName SUBTOTALGREATERTHAN$0 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "subtotalGreaterThan");
    private static final QName SUBTOTALGREATEROREQUAL$2 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "subtotalGreaterOrEqual");
    private static final QName SUBTOTALLESSTHAN$4 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "subtotalLessThan");
    private static final QName SUBTOTALLESSOREQUAL$6 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "subtotalLessOrEqual");
    
    
    /**
     * Gets array of all "subtotalGreaterThan" elements
     */
    public Currency[] getSubtotalGreaterThanArray()
    {
        // Holding the monitor gathers the list from one state of the store; the returned array
        // holds the bound element objects in document order, but it does not grow or shrink with
        // later inserts or removals.
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(SUBTOTALGREATERTHAN$0, targetList);
            // The array is sized from the list so toArray fills it exactly; with no matching
            // elements a zero-length array comes back, not null.
            Currency[] result = new Currency[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "subtotalGreaterThan" element
     */
    public Currency getSubtotalGreaterThanArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            target = (Currency)get_store().find_element_user(SUBTOTALGREATERTHAN$0, i);
            // The store answers null for an index past the end, for example index 2 when two
            // elements exist, and that becomes an IndexOutOfBoundsException instead of a null
            // return.
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "subtotalGreaterThan" element
     */
    public int sizeOfSubtotalGreaterThanArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only elements with this exact name are counted, so the other three operator lists
            // never change the result.
            return get_store().count_elements(SUBTOTALGREATERTHAN$0);
        }
    }
    
    /**
     * Sets array of all "subtotalGreaterThan" element
     */
    public void setSubtotalGreaterThanArray(Currency[] subtotalGreaterThanArray)
    {
        check_orphaned();
        // The inherited helper makes the store's elements of this name follow the given array as a
        // whole, so it is the way to replace or clear the list in one call.
        arraySetterHelper(subtotalGreaterThanArray, SUBTOTALGREATERTHAN$0);
    }
    
    /**
     * Sets ith "subtotalGreaterThan" element
     */
    public void setSubtotalGreaterThanArray(int i, Currency subtotalGreaterThan)
    {
        synchronized (monitor())
        {
            // The slot must already exist, so grow the list with insertNew or addNew first; set
            // copies the given value's content into the element already there.
            check_orphaned();
            Currency target = null;
            target = (Currency)get_store().find_element_user(SUBTOTALGREATERTHAN$0, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.set(subtotalGreaterThan);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "subtotalGreaterThan" element
     */
    public Currency insertNewSubtotalGreaterThan(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Elements at index i and after shift up by one: with two elements, inserting at 1
            // puts the new empty element at 1 and moves the old second one to 2.
            target = (Currency)get_store().insert_element_user(SUBTOTALGREATERTHAN$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "subtotalGreaterThan" element
     */
    public Currency addNewSubtotalGreaterThan()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // The new element goes after the last one of this name and is returned empty, so the
            // caller fills in its amount through the Currency it gets back.
            target = (Currency)get_store().add_element_user(SUBTOTALGREATERTHAN$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "subtotalGreaterThan" element
     */
    public void removeSubtotalGreaterThan(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later elements shift down, so removing index 0 from three leaves the old 1 and 2 at
            // 0 and 1; when removing several, go from the highest index down.
            get_store().remove_element(SUBTOTALGREATERTHAN$0, i);
        }
    }
    
    /**
     * Gets array of all "subtotalGreaterOrEqual" elements
     */
    public Currency[] getSubtotalGreaterOrEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This list is keyed by the greater-or-equal name, so it stays apart from the
            // greater-than list even when both hold the same amount.
            List targetList = new ArrayList();
            get_store().find_all_element_users(SUBTOTALGREATEROREQUAL$2, targetList);
            Currency[] result = new Currency[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "subtotalGreaterOrEqual" element
     */
    public Currency getSubtotalGreaterOrEqualArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // An index equal to sizeOfSubtotalGreaterOrEqualArray() is already past the end and
            // throws here.
            target = (Currency)get_store().find_element_user(SUBTOTALGREATEROREQUAL$2, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "subtotalGreaterOrEqual" element
     */
    public int sizeOfSubtotalGreaterOrEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The result is the bound for valid indexes: with a count of 3, indexes 0 to 2 work
            // for the get, set and remove calls.
            return get_store().count_elements(SUBTOTALGREATEROREQUAL$2);
        }
    }
    
    /**
     * Sets array of all "subtotalGreaterOrEqual" element
     */
    public void setSubtotalGreaterOrEqualArray(Currency[] subtotalGreaterOrEqualArray)
    {
        check_orphaned();
        // The attachment check runs before the helper, so a detached object fails before any
        // element is touched.
        arraySetterHelper(subtotalGreaterOrEqualArray, SUBTOTALGREATEROREQUAL$2);
    }
    
    /**
     * Sets ith "subtotalGreaterOrEqual" element
     */
    public void setSubtotalGreaterOrEqualArray(int i, Currency subtotalGreaterOrEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Same lookup as the getter, so a missing slot throws instead of creating an element;
            // setting index 0 on an empty list fails.
            target = (Currency)get_store().find_element_user(SUBTOTALGREATEROREQUAL$2, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.set(subtotalGreaterOrEqual);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "subtotalGreaterOrEqual" element
     */
    public Currency insertNewSubtotalGreaterOrEqual(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Inserting at index equal to the current count places the new element last, the same
            // position addNewSubtotalGreaterOrEqual would use.
            target = (Currency)get_store().insert_element_user(SUBTOTALGREATEROREQUAL$2, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "subtotalGreaterOrEqual" element
     */
    public Currency addNewSubtotalGreaterOrEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            target = (Currency)get_store().add_element_user(SUBTOTALGREATEROREQUAL$2);
            return target;
        }
    }
    
    /**
     * Removes the ith "subtotalGreaterOrEqual" element
     */
    public void removeSubtotalGreaterOrEqual(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Indexes taken from an earlier getSubtotalGreaterOrEqualArray() call no longer line
            // up once this removal shifts the later elements down.
            get_store().remove_element(SUBTOTALGREATEROREQUAL$2, i);
        }
    }
    
    /**
     * Gets array of all "subtotalLessThan" elements
     */
    public Currency[] getSubtotalLessThanArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
            // Keyed by the less-than name; a condition can carry upper and lower bounds at once,
            // and each side is read from its own list.
            get_store().find_all_element_users(SUBTOTALLESSTHAN$4, targetList);
            Currency[] result = new Currency[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "subtotalLessThan" element
     */
    public Currency getSubtotalLessThanArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // A null answer from the store is turned into an exception, so callers get either a
            // real element or an IndexOutOfBoundsException.
            target = (Currency)get_store().find_element_user(SUBTOTALLESSTHAN$4, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "subtotalLessThan" element
     */
    public int sizeOfSubtotalLessThanArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Holding the monitor keeps the count consistent with concurrent inserts or removals
            // on this object.
            return get_store().count_elements(SUBTOTALLESSTHAN$4);
        }
    }
    
    /**
     * Sets array of all "subtotalLessThan" element
     */
    public void setSubtotalLessThanArray(Currency[] subtotalLessThanArray)
    {
        check_orphaned();
        arraySetterHelper(subtotalLessThanArray, SUBTOTALLESSTHAN$4);
    }
    
    /**
     * Sets ith "subtotalLessThan" element
     */
    public void setSubtotalLessThanArray(int i, Currency subtotalLessThan)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Locating the existing element and writing into it happen under one lock, so another
            // thread cannot remove the slot between the two steps.
            target = (Currency)get_store().find_element_user(SUBTOTALLESSTHAN$4, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.set(subtotalLessThan);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "subtotalLessThan" element
     */
    public Currency insertNewSubtotalLessThan(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // The returned element is the one now at index i, so the caller can set its value
            // directly without fetching it again.
            target = (Currency)get_store().insert_element_user(SUBTOTALLESSTHAN$4, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "subtotalLessThan" element
     */
    public Currency addNewSubtotalLessThan()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Each call adds another element, so calling it twice leaves two subtotalLessThan
            // entries to be counted.
            target = (Currency)get_store().add_element_user(SUBTOTALLESSTHAN$4);
            return target;
        }
    }
    
    /**
     * Removes the ith "subtotalLessThan" element
     */
    public void removeSubtotalLessThan(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The removal runs under the monitor, so the shift of later elements is done before
            // any other call on this object can see the list.
            get_store().remove_element(SUBTOTALLESSTHAN$4, i);
        }
    }
    
    /**
     * Gets array of all "subtotalLessOrEqual" elements
     */
    public Currency[] getSubtotalLessOrEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
            // The last of the four lists, keyed by the less-or-equal name; it follows the same
            // gathering, ordering and empty-array rules as the other three.
            get_store().find_all_element_users(SUBTOTALLESSOREQUAL$6, targetList);
            Currency[] result = new Currency[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "subtotalLessOrEqual" element
     */
    public Currency getSubtotalLessOrEqualArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Only elements named subtotalLessOrEqual count toward the index, so a
            // subtotalLessThan sibling before it does not shift position 0.
            target = (Currency)get_store().find_element_user(SUBTOTALLESSOREQUAL$6, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "subtotalLessOrEqual" element
     */
    public int sizeOfSubtotalLessOrEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(SUBTOTALLESSOREQUAL$6);
        }
    }
    
    /**
     * Sets array of all "subtotalLessOrEqual" element
     */
    public void setSubtotalLessOrEqualArray(Currency[] subtotalLessOrEqualArray)
    {
        check_orphaned();
        // After this call the list of this name follows the given array, and the other three lists
        // are left unchanged.
        arraySetterHelper(subtotalLessOrEqualArray, SUBTOTALLESSOREQUAL$6);
    }
    
    /**
     * Sets ith "subtotalLessOrEqual" element
     */
    public void setSubtotalLessOrEqualArray(int i, Currency subtotalLessOrEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Because set copies content, later changes to the argument object do not reach the
            // stored element.
            target = (Currency)get_store().find_element_user(SUBTOTALLESSOREQUAL$6, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.set(subtotalLessOrEqual);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "subtotalLessOrEqual" element
     */
    public Currency insertNewSubtotalLessOrEqual(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Any Currency fetched earlier for index i is now one position higher.
            target = (Currency)get_store().insert_element_user(SUBTOTALLESSOREQUAL$6, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "subtotalLessOrEqual" element
     */
    public Currency addNewSubtotalLessOrEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // The cast is fine for any element stored under this name, because the store builds it
            // from the schema type of that element.
            target = (Currency)get_store().add_element_user(SUBTOTALLESSOREQUAL$6);
            return target;
        }
    }
    
    /**
     * Removes the ith "subtotalLessOrEqual" element
     */
    public void removeSubtotalLessOrEqual(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal the count drops by one, so a loop that counts up over indexes skips
            // the element that moved into the freed position.
            get_store().remove_element(SUBTOTALLESSOREQUAL$6, i);
        }
    }
}
