/*
 * Gives typed read and write access to the children of an ItemTargetCondition XML element:
 * eachQualifier, logicalAnd, upToQuantityForEachQualifier, exactlyQuantityForEachQualifier,
 * logicalOr, skuEqual and categoryEqual. Each accessor locks the object's monitor, calls
 * check_orphaned, and then works on the child list held by the XmlBeans type store from
 * get_store(). It names the child by one of the QName constants below. Readers look up the first
 * matching child and return null when there is none, and writers reuse that first child or append
 * one. The three complex children are set through generatedSetterHelperImpl, and since the object
 * caches nothing, every call sees the store as it stands at that moment.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

import com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr;
import com.bea.commerce.ebusiness.discount.schema.ItemTargetCondition;
import com.bea.commerce.ebusiness.discount.schema.ItemTargetConditionAnd;

import java.math.BigInteger;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlUnsignedLong;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML ItemTargetCondition(@http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1).
 *
 * This is a complex type.
 */
public class ItemTargetConditionImpl extends XmlComplexContentImpl implements ItemTargetCondition
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The XmlBeans type system calls this with the schema type of the element being wrapped; the
     * class declares no instance fields, so all element state lives in the store behind
     * get_store().
     */
    public ItemTargetConditionImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Child element names, all in the discount definition namespace; every accessor pairs these
     * names with index 0, so it reads, replaces or removes only the first child of that name.
     */
    private static final javax.xml.namespace.QName EACHQUALIFIER$0 = new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "eachQualifier");
    private static final javax.xml.namespace.QName LOGICALAND$2 = new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "logicalAnd");
    private static final javax.xml.namespace.QName UPTOQUANTITYFOREACHQUALIFIER$4 = new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "upToQuantityForEachQualifier");
    private static final javax.xml.namespace.QName EXACTLYQUANTITYFOREACHQUALIFIER$6 = new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "exactlyQuantityForEachQualifier");
    private static final javax.xml.namespace.QName LOGICALOR$8 = new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "logicalOr");
    private static final javax.xml.namespace.QName SKUEQUAL$10 = new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "skuEqual");
    private static final javax.xml.namespace.QName CATEGORYEQUAL$12 = new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "categoryEqual");
    
    
    /**
     * Gets the "eachQualifier" element
     */
    public XmlObject getEachQualifier()
    {
        // Holding the monitor keeps the lookup and any change that follows on the store together,
        // so another thread using the same monitor cannot interleave.
        synchronized (monitor())
        {
            // check_orphaned throws when this object is no longer attached to its document, so the
            // call never goes on to a store that no longer backs it.
            check_orphaned();
            XmlObject target = null;
            // Index 0 picks the first eachQualifier child; find_element_user gives null when there
            // is none, and that null is passed straight back to the caller.
            target = (XmlObject)get_store().find_element_user(EACHQUALIFIER$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Returns true if has "eachQualifier" element
     */
    public boolean isSetEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // count_elements gives how many eachQualifier children exist, so this is true for one
            // or more copies and false only when there are none.
            return get_store().count_elements(EACHQUALIFIER$0) != 0;
        }
    }
    
    /**
     * Sets the "eachQualifier" element
     */
    public void setEachQualifier(XmlObject eachQualifier)
    {
        // With the singleton kind, the helper reuses the first eachQualifier child or appends one
        // when it is missing, then copies the given value into it, so repeated calls leave a
        // single child.
        generatedSetterHelperImpl(eachQualifier, EACHQUALIFIER$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "eachQualifier" element
     */
    public XmlObject addNewEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlObject target = null;
            // add_element_user always appends, even when an eachQualifier child already exists;
            // after two calls there are two children, and the getter still returns only the first.
            target = (XmlObject)get_store().add_element_user(EACHQUALIFIER$0);
            return target;
        }
    }
    
    /**
     * Unsets the "eachQualifier" element
     */
    public void unsetEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the child at index 0; any later copies stay, and the next one becomes
            // the first and is what the getter then returns.
            get_store().remove_element(EACHQUALIFIER$0, 0);
        }
    }
    
    /**
     * Gets the "logicalAnd" element
     */
    public ItemTargetConditionAnd getLogicalAnd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ItemTargetConditionAnd target = null;
            // The same first-child lookup as for eachQualifier, typed as ItemTargetConditionAnd;
            // null means no logicalAnd child is present.
            target = (ItemTargetConditionAnd)get_store().find_element_user(LOGICALAND$2, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Returns true if has "logicalAnd" element
     */
    public boolean isSetLogicalAnd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True for any count above zero, so duplicates still report as set.
            return get_store().count_elements(LOGICALAND$2) != 0;
        }
    }
    
    /**
     * Sets the "logicalAnd" element
     */
    public void setLogicalAnd(ItemTargetConditionAnd logicalAnd)
    {
        // Find-or-append then copy, as for eachQualifier: the argument's content is written into
        // the first logicalAnd child instead of adding a second one.
        generatedSetterHelperImpl(logicalAnd, LOGICALAND$2, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "logicalAnd" element
     */
    public ItemTargetConditionAnd addNewLogicalAnd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ItemTargetConditionAnd target = null;
            // Appends unconditionally, so calling this on a condition that already has logicalAnd
            // adds a second child rather than returning the existing one.
            target = (ItemTargetConditionAnd)get_store().add_element_user(LOGICALAND$2);
            return target;
        }
    }
    
    /**
     * Unsets the "logicalAnd" element
     */
    public void unsetLogicalAnd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only the first logicalAnd child is removed.
            get_store().remove_element(LOGICALAND$2, 0);
        }
    }
    
    /**
     * Gets the "upToQuantityForEachQualifier" element
     */
    public BigInteger getUpToQuantityForEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The child is read as a SimpleValue so its text can be turned into a BigInteger; an
            // absent child gives null rather than zero, which lets callers tell an unset limit
            // from a limit of 0.
            target = (SimpleValue)get_store().find_element_user(UPTOQUANTITYFOREACHQUALIFIER$4, 0);
            if (target == null)
            {
                return null;
            }
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "upToQuantityForEachQualifier" element
     */
    public XmlUnsignedLong xgetUpToQuantityForEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedLong target = null;
            // Returns the XmlUnsignedLong node held in the store instead of a converted number, or
            // null when absent; changes made through the returned node change the document.
            target = (XmlUnsignedLong)get_store().find_element_user(UPTOQUANTITYFOREACHQUALIFIER$4, 0);
            return target;
        }
    }
    
    /**
     * Returns true if has "upToQuantityForEachQualifier" element
     */
    public boolean isSetUpToQuantityForEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True as soon as one upToQuantityForEachQualifier child exists.
            return get_store().count_elements(UPTOQUANTITYFOREACHQUALIFIER$4) != 0;
        }
    }
    
    /**
     * Sets the "upToQuantityForEachQualifier" element
     */
    public void setUpToQuantityForEachQualifier(BigInteger upToQuantityForEachQualifier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-append keeps one child: with none present,
            // setUpToQuantityForEachQualifier(BigInteger.valueOf(3)) appends the child and writes
            // 3, and a later call with 5 finds that child and overwrites it, so the count stays at
            // 1.
            target = (SimpleValue)get_store().find_element_user(UPTOQUANTITYFOREACHQUALIFIER$4, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(UPTOQUANTITYFOREACHQUALIFIER$4);
            }
            target.setBigIntegerValue(upToQuantityForEachQualifier);
        }
    }
    
    /**
     * Sets (as xml) the "upToQuantityForEachQualifier" element
     */
    public void xsetUpToQuantityForEachQualifier(org.apache.xmlbeans.XmlUnsignedLong upToQuantityForEachQualifier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedLong target = null;
            target = (XmlUnsignedLong)get_store().find_element_user(UPTOQUANTITYFOREACHQUALIFIER$4, 0);
            if (target == null)
            {
                target = (XmlUnsignedLong)get_store().add_element_user(UPTOQUANTITYFOREACHQUALIFIER$4);
            }
            // set copies the value of the given XmlUnsignedLong into the child found or appended
            // above; the argument object itself is not placed in the tree.
            target.set(upToQuantityForEachQualifier);
        }
    }
    
    /**
     * Unsets the "upToQuantityForEachQualifier" element
     */
    public void unsetUpToQuantityForEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first upToQuantityForEachQualifier child only.
            get_store().remove_element(UPTOQUANTITYFOREACHQUALIFIER$4, 0);
        }
    }
    
    /**
     * Gets the "exactlyQuantityForEachQualifier" element
     */
    public BigInteger getExactlyQuantityForEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Same lookup and conversion as the up-to quantity getter, on the
            // exactlyQuantityForEachQualifier child; null when that child is absent.
            target = (SimpleValue)get_store().find_element_user(EXACTLYQUANTITYFOREACHQUALIFIER$6, 0);
            if (target == null)
            {
                return null;
            }
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "exactlyQuantityForEachQualifier" element
     */
    public XmlUnsignedLong xgetExactlyQuantityForEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedLong target = null;
            // The typed node for the exact quantity, or null when there is no such child.
            target = (XmlUnsignedLong)get_store().find_element_user(EXACTLYQUANTITYFOREACHQUALIFIER$6, 0);
            return target;
        }
    }
    
    /**
     * Returns true if has "exactlyQuantityForEachQualifier" element
     */
    public boolean isSetExactlyQuantityForEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(EXACTLYQUANTITYFOREACHQUALIFIER$6) != 0;
        }
    }
    
    /**
     * Sets the "exactlyQuantityForEachQualifier" element
     */
    public void setExactlyQuantityForEachQualifier(BigInteger exactlyQuantityForEachQualifier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Reuses the first exactlyQuantityForEachQualifier child or appends one, then
            // overwrites its value, so repeated calls never add more than one child.
            target = (SimpleValue)get_store().find_element_user(EXACTLYQUANTITYFOREACHQUALIFIER$6, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(EXACTLYQUANTITYFOREACHQUALIFIER$6);
            }
            target.setBigIntegerValue(exactlyQuantityForEachQualifier);
        }
    }
    
    /**
     * Sets (as xml) the "exactlyQuantityForEachQualifier" element
     */
    public void xsetExactlyQuantityForEachQualifier(org.apache.xmlbeans.XmlUnsignedLong exactlyQuantityForEachQualifier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedLong target = null;
            target = (XmlUnsignedLong)get_store().find_element_user(EXACTLYQUANTITYFOREACHQUALIFIER$6, 0);
            if (target == null)
            {
                target = (XmlUnsignedLong)get_store().add_element_user(EXACTLYQUANTITYFOREACHQUALIFIER$6);
            }
            // The value of the argument node is copied into the stored child.
            target.set(exactlyQuantityForEachQualifier);
        }
    }
    
    /**
     * Unsets the "exactlyQuantityForEachQualifier" element
     */
    public void unsetExactlyQuantityForEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only index 0 is removed.
            get_store().remove_element(EXACTLYQUANTITYFOREACHQUALIFIER$6, 0);
        }
    }
    
    /**
     * Gets the "logicalOr" element
     */
    public ItemComparisonOr getLogicalOr()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ItemComparisonOr target = null;
            // First logicalOr child typed as ItemComparisonOr, or null when there is none.
            target = (ItemComparisonOr)get_store().find_element_user(LOGICALOR$8, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Returns true if has "logicalOr" element
     */
    public boolean isSetLogicalOr()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(LOGICALOR$8) != 0;
        }
    }
    
    /**
     * Sets the "logicalOr" element
     */
    public void setLogicalOr(ItemComparisonOr logicalOr)
    {
        // Find-or-append then copy into the first logicalOr child, the same pattern as logicalAnd.
        generatedSetterHelperImpl(logicalOr, LOGICALOR$8, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "logicalOr" element
     */
    public ItemComparisonOr addNewLogicalOr()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ItemComparisonOr target = null;
            // Always appends a new logicalOr child, whether or not one already exists.
            target = (ItemComparisonOr)get_store().add_element_user(LOGICALOR$8);
            return target;
        }
    }
    
    /**
     * Unsets the "logicalOr" element
     */
    public void unsetLogicalOr()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(LOGICALOR$8, 0);
        }
    }
    
    /**
     * Gets the "skuEqual" element
     */
    public java.lang.String getSkuEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // skuEqual is read as plain text through getStringValue; null means the child is
            // absent.
            target = (SimpleValue)get_store().find_element_user(SKUEQUAL$10, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "skuEqual" element
     */
    public com.bea.commerce.ebusiness.discount.schema.Sku xgetSkuEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.Sku target = null;
            // The child as its schema type Sku, or null when absent, for callers that need the XML
            // value itself rather than its text.
            target = (com.bea.commerce.ebusiness.discount.schema.Sku)get_store().find_element_user(SKUEQUAL$10, 0);
            return target;
        }
    }
    
    /**
     * Returns true if has "skuEqual" element
     */
    public boolean isSetSkuEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(SKUEQUAL$10) != 0;
        }
    }
    
    /**
     * Sets the "skuEqual" element
     */
    public void setSkuEqual(java.lang.String skuEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Reuses the first skuEqual child when there is one, otherwise appends it, and then
            // replaces its text with the given string.
            target = (SimpleValue)get_store().find_element_user(SKUEQUAL$10, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(SKUEQUAL$10);
            }
            target.setStringValue(skuEqual);
        }
    }
    
    /**
     * Sets (as xml) the "skuEqual" element
     */
    public void xsetSkuEqual(com.bea.commerce.ebusiness.discount.schema.Sku skuEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.Sku target = null;
            target = (com.bea.commerce.ebusiness.discount.schema.Sku)get_store().find_element_user(SKUEQUAL$10, 0);
            if (target == null)
            {
                target = (com.bea.commerce.ebusiness.discount.schema.Sku)get_store().add_element_user(SKUEQUAL$10);
            }
            // Copies the Sku argument's value into the stored child.
            target.set(skuEqual);
        }
    }
    
    /**
     * Unsets the "skuEqual" element
     */
    public void unsetSkuEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(SKUEQUAL$10, 0);
        }
    }
    
    /**
     * Gets the "categoryEqual" element
     */
    public java.lang.String getCategoryEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Same text read as skuEqual, for the categoryEqual child; null when that child is
            // absent.
            target = (SimpleValue)get_store().find_element_user(CATEGORYEQUAL$12, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "categoryEqual" element
     */
    public com.bea.commerce.ebusiness.discount.schema.Category xgetCategoryEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.Category target = null;
            // The categoryEqual child typed as Category, or null when there is none.
            target = (com.bea.commerce.ebusiness.discount.schema.Category)get_store().find_element_user(CATEGORYEQUAL$12, 0);
            return target;
        }
    }
    
    /**
     * Returns true if has "categoryEqual" element
     */
    public boolean isSetCategoryEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(CATEGORYEQUAL$12) != 0;
        }
    }
    
    /**
     * Sets the "categoryEqual" element
     */
    public void setCategoryEqual(java.lang.String categoryEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-append then replace the text, so the element keeps one categoryEqual child
            // across repeated calls.
            target = (SimpleValue)get_store().find_element_user(CATEGORYEQUAL$12, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(CATEGORYEQUAL$12);
            }
            target.setStringValue(categoryEqual);
        }
    }
    
    /**
     * Sets (as xml) the "categoryEqual" element
     */
    public void xsetCategoryEqual(com.bea.commerce.ebusiness.discount.schema.Category categoryEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.Category target = null;
            target = (com.bea.commerce.ebusiness.discount.schema.Category)get_store().find_element_user(CATEGORYEQUAL$12, 0);
            if (target == null)
            {
                target = (com.bea.commerce.ebusiness.discount.schema.Category)get_store().add_element_user(CATEGORYEQUAL$12);
            }
            // Copies the Category argument's value into the child found or appended above.
            target.set(categoryEqual);
        }
    }
    
    /**
     * Unsets the "categoryEqual" element
     */
    public void unsetCategoryEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first categoryEqual child.
            get_store().remove_element(CATEGORYEQUAL$12, 0);
        }
    }
}
