/*
 * Exposes two repeating string children, skuEqual and categoryEqual, of an item comparison element
 * stored in an XMLBeans document. Each list offers two views: plain strings read through
 * SimpleValue, and schema-typed Sku or Category objects, both backed by the same stored children,
 * so a change through one view shows in the other. Each method locks monitor(), calls
 * check_orphaned(), and then works on the store by QName and position; indexed getters and setters
 * throw IndexOutOfBoundsException when the position holds no child, while insert, add and remove
 * shift the positions of later children.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

import com.bea.commerce.ebusiness.discount.schema.Category;
import com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr;
import com.bea.commerce.ebusiness.discount.schema.Sku;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ItemComparisonOrImpl extends XmlComplexContentImpl implements ItemComparisonOr
{
    private static final long serialVersionUID = 1L;
    
    public ItemComparisonOrImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Both names share one namespace; children are matched by namespace and local name together.
     */
    private static final QName SKUEQUAL$0 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "skuEqual");
    private static final QName CATEGORYEQUAL$2 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "categoryEqual");
    
    
    /**
     * Gets array of all "skuEqual" elements
     */
    public String[] getSkuEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList<>();
            // Collects every skuEqual child in document order; an element with none yields an
            // empty list and thus a zero-length array, never null.
            get_store().find_all_element_users(SKUEQUAL$0, targetList);
            String[] result = new String[targetList.size()];
            int len = targetList.size();
            for (int i = 0 ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }
    
    /**
     * Gets ith "skuEqual" element
     */
    public String getSkuEqualArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // i counts only skuEqual children; with two of them, i of 0 or 1 finds one and i of 2
            // gets null, which becomes the exception below.
            target = (SimpleValue)get_store().find_element_user(SKUEQUAL$0, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) array of all "skuEqual" elements
     */
    public Sku[] xgetSkuEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList<>();
            get_store().find_all_element_users(SKUEQUAL$0, targetList);
            Sku[] result = new Sku[targetList.size()];
            // The list holds the stored Sku objects themselves, so the array entries are live and
            // editing one changes the document.
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets (as xml) ith "skuEqual" element
     */
    public Sku xgetSkuEqualArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Sku target = null;
            target = (Sku)get_store().find_element_user(SKUEQUAL$0, i);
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
    public int sizeOfSkuEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Matches the length of the arrays the getters return at the same moment, provided no
            // other thread edits in between.
            return get_store().count_elements(SKUEQUAL$0);
        }
    }
    
    /**
     * Sets array of all "skuEqual" element
     */
    public void setSkuEqualArray(String[] skuEqualArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the whole list: existing children are reused in order, extra values are
            // appended and surplus children removed, so passing two values where three exist
            // leaves exactly two.
            arraySetterHelper(skuEqualArray, SKUEQUAL$0);
        }
    }
    
    /**
     * Sets ith "skuEqual" element
     */
    public void setSkuEqualArray(int i, String skuEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Only overwrites an existing position; to grow the list use insertSkuEqual or
            // addSkuEqual.
            target = (SimpleValue)get_store().find_element_user(SKUEQUAL$0, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.setStringValue(skuEqual);
        }
    }
    
    /**
     * Sets (as xml) array of all "skuEqual" element
     */
    public void xsetSkuEqualArray(Sku[] skuEqualArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Same whole-list replacement as the string form, but copying typed Sku values.
            arraySetterHelper(skuEqualArray, SKUEQUAL$0);
        }
    }
    
    /**
     * Sets (as xml) ith "skuEqual" element
     */
    public void xsetSkuEqualArray(int i, Sku skuEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Sku target = null;
            target = (Sku)get_store().find_element_user(SKUEQUAL$0, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            // Copies the given Sku's content into the stored child at i rather than placing the
            // argument object in the document.
            target.set(skuEqual);
        }
    }
    
    /**
     * Inserts the value as the ith "skuEqual" element
     */
    public void insertSkuEqual(int i, String skuEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = 
                (SimpleValue)get_store().insert_element_user(SKUEQUAL$0, i);
            target.setStringValue(skuEqual);
        }
    }
    
    /**
     * Appends the value as the last "skuEqual" element
     */
    public void addSkuEqual(String skuEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Always appends after the last skuEqual, whatever the list already holds, duplicates
            // included.
            target = (SimpleValue)get_store().add_element_user(SKUEQUAL$0);
            target.setStringValue(skuEqual);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "skuEqual" element
     */
    public Sku insertNewSkuEqual(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Sku target = null;
            // Returns the empty stored child so the caller can fill it in place; until then it
            // holds no value.
            target = (Sku)get_store().insert_element_user(SKUEQUAL$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "skuEqual" element
     */
    public Sku addNewSkuEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Sku target = null;
            // Appends an empty child and returns it for filling in place.
            target = (Sku)get_store().add_element_user(SKUEQUAL$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "skuEqual" element
     */
    public void removeSkuEqual(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later children move down one position, so removing index 0 twice from ["A","B","C"]
            // leaves ["C"].
            get_store().remove_element(SKUEQUAL$0, i);
        }
    }
    
    /**
     * Gets array of all "categoryEqual" elements
     */
    public String[] getCategoryEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList<>();
            // Same flow as the skuEqual getter, but collecting categoryEqual children; the two
            // lists are counted and indexed separately.
            get_store().find_all_element_users(CATEGORYEQUAL$2, targetList);
            String[] result = new String[targetList.size()];
            int len = targetList.size();
            for (int i = 0 ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }
    
    /**
     * Gets ith "categoryEqual" element
     */
    public String getCategoryEqualArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // An index past the last categoryEqual child gives null and becomes
            // IndexOutOfBoundsException.
            target = (SimpleValue)get_store().find_element_user(CATEGORYEQUAL$2, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) array of all "categoryEqual" elements
     */
    public Category[] xgetCategoryEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList<>();
            get_store().find_all_element_users(CATEGORYEQUAL$2, targetList);
            Category[] result = new Category[targetList.size()];
            // Entries are the stored Category objects themselves, so edits through them reach the
            // document.
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets (as xml) ith "categoryEqual" element
     */
    public Category xgetCategoryEqualArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Category target = null;
            target = (Category)get_store().find_element_user(CATEGORYEQUAL$2, i);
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
    public int sizeOfCategoryEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only categoryEqual children, independent of how many skuEqual children exist.
            return get_store().count_elements(CATEGORYEQUAL$2);
        }
    }
    
    /**
     * Sets array of all "categoryEqual" element
     */
    public void setCategoryEqualArray(String[] categoryEqualArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces all categoryEqual children with the given values in order, removing any
            // beyond the array's length.
            arraySetterHelper(categoryEqualArray, CATEGORYEQUAL$2);
        }
    }
    
    /**
     * Sets ith "categoryEqual" element
     */
    public void setCategoryEqualArray(int i, String categoryEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Only overwrites an existing position; it never creates a child.
            target = (SimpleValue)get_store().find_element_user(CATEGORYEQUAL$2, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.setStringValue(categoryEqual);
        }
    }
    
    /**
     * Sets (as xml) array of all "categoryEqual" element
     */
    public void xsetCategoryEqualArray(Category[] categoryEqualArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(categoryEqualArray, CATEGORYEQUAL$2);
        }
    }
    
    /**
     * Sets (as xml) ith "categoryEqual" element
     */
    public void xsetCategoryEqualArray(int i, Category categoryEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Category target = null;
            // Fails instead of creating a child when position i is empty.
            target = (Category)get_store().find_element_user(CATEGORYEQUAL$2, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.set(categoryEqual);
        }
    }
    
    /**
     * Inserts the value as the ith "categoryEqual" element
     */
    public void insertCategoryEqual(int i, String categoryEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = 
                (SimpleValue)get_store().insert_element_user(CATEGORYEQUAL$2, i);
            target.setStringValue(categoryEqual);
        }
    }
    
    /**
     * Appends the value as the last "categoryEqual" element
     */
    public void addCategoryEqual(String categoryEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Appends the new value after the last categoryEqual child.
            target = (SimpleValue)get_store().add_element_user(CATEGORYEQUAL$2);
            target.setStringValue(categoryEqual);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "categoryEqual" element
     */
    public Category insertNewCategoryEqual(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Category target = null;
            // Inserts an empty Category before the child at i and returns it for filling in place.
            target = (Category)get_store().insert_element_user(CATEGORYEQUAL$2, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "categoryEqual" element
     */
    public Category addNewCategoryEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Category target = null;
            target = (Category)get_store().add_element_user(CATEGORYEQUAL$2);
            return target;
        }
    }
    
    /**
     * Removes the ith "categoryEqual" element
     */
    public void removeCategoryEqual(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Shifts later categoryEqual children down by one; skuEqual positions are unaffected.
            get_store().remove_element(CATEGORYEQUAL$2, i);
        }
    }
}
