/*
 * Gives typed read and write access to the children of one XML element in the discount definition
 * namespace: unsigned-long limit and eachSetOf counts, a logicalAnd or logicalOr condition, an
 * untyped theSetOfAll element, and string skuEqual and categoryEqual values. Each accessor works
 * on the backing store from get_store() and finds children by the QName constants. Reads, in-place
 * updates and removals all use index 0, so only the first child with a given name is seen or
 * changed. Apart from the constructor and the three setters that call generatedSetterHelperImpl,
 * every method locks monitor() and calls check_orphaned() before touching the store. The isSet
 * methods test presence with count_elements, and the getters return null when the child is absent.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

import com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr;
import com.bea.commerce.ebusiness.discount.schema.SetItemCondition;
import com.bea.commerce.ebusiness.discount.schema.SetItemConditionAnd;

/**
 * An XML SetItemCondition(@http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1).
 *
 * This is a complex type.
 */
public class SetItemConditionImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements SetItemCondition
{
    private static final long serialVersionUID = 1L;

    /**
     * The schema type is passed straight to the base class, which uses it to type this element and
     * its content.
     */
    public SetItemConditionImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }

    /**
     * Children are matched by namespace plus local name, so every constant shares the namespace
     * and differs only in the local part; a typo in either string makes that accessor never find
     * its child.
     */
    private static final javax.xml.namespace.QName LIMIT$0 =
            new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "limit");
    private static final javax.xml.namespace.QName LOGICALAND$2 =
            new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "logicalAnd");
    private static final javax.xml.namespace.QName EACHSETOF$4 =
            new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "eachSetOf");
    private static final javax.xml.namespace.QName THESETOFALL$6 =
            new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "theSetOfAll");
    private static final javax.xml.namespace.QName LOGICALOR$8 =
            new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "logicalOr");
    private static final javax.xml.namespace.QName SKUEQUAL$10 =
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "skuEqual");
    private static final javax.xml.namespace.QName CATEGORYEQUAL$12 =
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "categoryEqual");

    /**
     * Gets the "limit" element
     */
    public java.math.BigInteger getLimit()
    {
        // The lock from monitor() serializes access to the shared store, so a find followed by an
        // add in a setter cannot interleave with another thread's changes to the same document.
        synchronized (monitor())
        {
          // Fails here, before any store access, if this object has been detached from its
          // document.
          check_orphaned();
          org.apache.xmlbeans.SimpleValue target = null;
          // Index 0 picks the first "limit" child; any later duplicates are ignored by this
          // getter.
          target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(LIMIT$0, 0);
          // limit has no isSet or unset method here, so a null return is the only way a caller can
          // detect a missing value.
          if (target == null) 
          {
            return null;
          }
          // The value comes back as a BigInteger because an unsigned long reaches
          // 18446744073709551615, which is beyond the range of Java's long.
          return target.getBigIntegerValue();
        }
    }

    /**
     * Gets (as xml) the "limit" element
     */
    public org.apache.xmlbeans.XmlUnsignedLong xgetLimit()
    {
        synchronized (monitor())
        {
          check_orphaned();
          org.apache.xmlbeans.XmlUnsignedLong target = null;
          // Unlike getLimit, this returns the XML value object itself, or null when there is no
          // child, so the caller can inspect or validate it as xsd unsignedLong.
          target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(LIMIT$0, 0);
          return target;
        }
    }

    /**
     * Sets the "limit" element
     */
    public void setLimit(java.math.BigInteger limit)
    {
        synchronized (monitor())
        {
          check_orphaned();
          org.apache.xmlbeans.SimpleValue target = null;
          // Find-then-add means repeated calls update one element; for example, setLimit(5) then
          // setLimit(7) leaves a single limit child holding 7 instead of two children.
          target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(LIMIT$0, 0);
          if (target == null)
          {
            target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(LIMIT$0);
          }
          target.setBigIntegerValue(limit);
        }
    }

    /**
     * Sets (as xml) the "limit" element
     */
    public void xsetLimit(org.apache.xmlbeans.XmlUnsignedLong limit)
    {
        synchronized (monitor())
        {
          check_orphaned();
          org.apache.xmlbeans.XmlUnsignedLong target = null;
          target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(LIMIT$0, 0);
          if (target == null)
          {
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().add_element_user(LIMIT$0);
          }
          // The XML-typed value is set onto the existing or newly added child, keeping the same
          // single-child behaviour as setLimit.
          target.set(limit);
        }
    }

    /**
     * Gets the "logicalAnd" element
     */
    public SetItemConditionAnd getLogicalAnd()
    {
        synchronized (monitor())
        {
          check_orphaned();
          SetItemConditionAnd target = null;
          target = (SetItemConditionAnd)get_store().find_element_user(LOGICALAND$2, 0);
          if (target == null)
          {
            return null;
          }
          return target;
        }
    }

    /**
     * True if has "logicalAnd" element
     */
    public boolean isSetLogicalAnd()
    {
        synchronized (monitor())
        {
          check_orphaned();
          // Counts every logicalAnd child, so this returns true for one or more, even though the
          // getter only exposes the first.
          return get_store().count_elements(LOGICALAND$2) != 0;
        }
    }

    /**
     * Sets the "logicalAnd" element
     */
    public void setLogicalAnd(SetItemConditionAnd logicalAnd)
    {
          // Hands off to the base-class helper with index 0 and kind 1, and takes no lock in this
          // method, unlike the other setters in this class.
          generatedSetterHelperImpl(logicalAnd, LOGICALAND$2, 0, (short) 1);
    }

    /**
     * Appends and returns a new empty "logicalAnd" element
     */
    public SetItemConditionAnd addNewLogicalAnd()
    {
        synchronized (monitor())
        {
          check_orphaned();
          SetItemConditionAnd target = null;
          // This always appends without checking for an existing child, so calling it twice yields
          // two logicalAnd elements while getLogicalAnd still returns only the first.
          target = (SetItemConditionAnd)get_store().add_element_user(LOGICALAND$2);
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
          // Only the first logicalAnd child is removed; if duplicates were appended, the later
          // ones remain.
          get_store().remove_element(LOGICALAND$2, 0);
        }
    }

    /**
     * Gets the "eachSetOf" element
     */
    public java.math.BigInteger getEachSetOf()
    {
        synchronized (monitor())
        {
          check_orphaned();
          org.apache.xmlbeans.SimpleValue target = null;
          target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(EACHSETOF$4, 0);
          if (target == null)
          {
            return null;
          }
          // Like limit, the count is read as a BigInteger to cover the full unsigned-long range.
          return target.getBigIntegerValue();
        }
    }

    /**
     * Gets (as xml) the "eachSetOf" element
     */
    public org.apache.xmlbeans.XmlUnsignedLong xgetEachSetOf()
    {
        synchronized (monitor())
        {
          check_orphaned();
          org.apache.xmlbeans.XmlUnsignedLong target = null;
          // Returns null when eachSetOf is absent, because the null result of the lookup is
          // returned without a check.
          target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(EACHSETOF$4, 0);
          return target;
        }
    }

    /**
     * True if has "eachSetOf" element
     */
    public boolean isSetEachSetOf()
    {
        synchronized (monitor())
        {
          check_orphaned();
          // Unlike limit, eachSetOf has an isSet and unset pair, so callers can test for and clear
          // it.
          return get_store().count_elements(EACHSETOF$4) != 0;
        }
    }

    /**
     * Sets the "eachSetOf" element
     */
    public void setEachSetOf(java.math.BigInteger eachSetOf)
    {
        synchronized (monitor())
        {
          check_orphaned();
          org.apache.xmlbeans.SimpleValue target = null;
          target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(EACHSETOF$4, 0);
          if (target == null)
          {
            target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(EACHSETOF$4);
          }
          // Reuses the first existing eachSetOf child if there is one and only appends when none
          // is found.
          target.setBigIntegerValue(eachSetOf);
        }
    }

    /**
     * Sets (as xml) the "eachSetOf" element
     */
    public void xsetEachSetOf(org.apache.xmlbeans.XmlUnsignedLong eachSetOf)
    {
        synchronized (monitor())
        {
          check_orphaned();
          org.apache.xmlbeans.XmlUnsignedLong target = null;
          target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(EACHSETOF$4, 0);
          if (target == null)
          {
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().add_element_user(EACHSETOF$4);
          }
          target.set(eachSetOf);
        }
    }

    /**
     * Unsets the "eachSetOf" element
     */
    public void unsetEachSetOf()
    {
        synchronized (monitor())
        {
          check_orphaned();
          // Removes the first eachSetOf child, after which isSetEachSetOf is false unless a
          // duplicate exists.
          get_store().remove_element(EACHSETOF$4, 0);
        }
    }

    /**
     * Gets the "theSetOfAll" element
     */
    public org.apache.xmlbeans.XmlObject getTheSetOfAll()
    {
        synchronized (monitor())
        {
          check_orphaned();
          org.apache.xmlbeans.XmlObject target = null;
          // The child is exposed only as a plain XmlObject, so callers get no typed accessors for
          // its content.
          target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(THESETOFALL$6, 0);
          if (target == null)
          {
            return null;
          }
          return target;
        }
    }

    /**
     * True if has "theSetOfAll" element
     */
    public boolean isSetTheSetOfAll()
    {
        synchronized (monitor())
        {
          check_orphaned();
          return get_store().count_elements(THESETOFALL$6) != 0;
        }
    }

    /**
     * Sets the "theSetOfAll" element
     */
    public void setTheSetOfAll(org.apache.xmlbeans.XmlObject theSetOfAll)
    {
          // Uses the same base-class helper, index 0 and kind 1 as setLogicalAnd.
          generatedSetterHelperImpl(theSetOfAll, THESETOFALL$6, 0, (short) 1);
    }

    /**
     * Appends and returns a new empty "theSetOfAll" element
     */
    public org.apache.xmlbeans.XmlObject addNewTheSetOfAll()
    {
        synchronized (monitor())
        {
          check_orphaned();
          org.apache.xmlbeans.XmlObject target = null;
          // Appends an empty theSetOfAll child each time it is called, without replacing any
          // existing one.
          target = (org.apache.xmlbeans.XmlObject)get_store().add_element_user(THESETOFALL$6);
          return target;
        }
    }

    /**
     * Unsets the "theSetOfAll" element
     */
    public void unsetTheSetOfAll()
    {
        synchronized (monitor())
        {
          check_orphaned();
          get_store().remove_element(THESETOFALL$6, 0);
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
          // logicalOr content is typed as ItemComparisonOr, while logicalAnd above uses
          // SetItemConditionAnd.
          target = (ItemComparisonOr)get_store().find_element_user(LOGICALOR$8, 0);
          if (target == null)
          {
            return null;
          }
          return target;
        }
    }

    /**
     * True if has "logicalOr" element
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
          // Same helper call as the other element-valued setters, with index 0 and kind 1.
          generatedSetterHelperImpl(logicalOr, LOGICALOR$8, 0, (short) 1);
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
          // Each call appends another logicalOr child; only the first is reachable through
          // getLogicalOr.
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
          // Removes just the first logicalOr child.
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
        org.apache.xmlbeans.SimpleValue target = null;
        target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SKUEQUAL$10, 0);
        if (target == null)
        {
          return null;
        }
        // The SKU is read as its plain lexical string, with no Sku-type wrapper.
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
        // Returns the child typed as Sku, or null when skuEqual is absent.
        target = (com.bea.commerce.ebusiness.discount.schema.Sku)get_store().find_element_user(SKUEQUAL$10, 0);
        return target;
      }
    }

    /**
     * True if has "skuEqual" element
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
        org.apache.xmlbeans.SimpleValue target = null;
        // Find-or-add keeps a single skuEqual child across repeated calls, with the new string
        // replacing the old one.
        target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SKUEQUAL$10, 0);
        if (target == null)
        {
          target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(SKUEQUAL$10);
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
        // The passed Sku value is set onto the first skuEqual child, which is created first if
        // missing.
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
        // Removes the first skuEqual child from the store.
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
        org.apache.xmlbeans.SimpleValue target = null;
        target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CATEGORYEQUAL$12, 0);
        if (target == null)
        {
          return null;
        }
        // Returns the category's text content, or null from the earlier branch when the element is
        // absent.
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
        // Gives the Category-typed child for schema-level access, or null when absent.
        target = (com.bea.commerce.ebusiness.discount.schema.Category)get_store().find_element_user(CATEGORYEQUAL$12, 0);
        return target;
      }
    }

    /**
     * True if has "categoryEqual" element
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
        org.apache.xmlbeans.SimpleValue target = null;
        target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CATEGORYEQUAL$12, 0);
        if (target == null)
        {
          target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(CATEGORYEQUAL$12);
        }
        // Writes the string into the first categoryEqual child, which is added first if there is
        // none.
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
        // Sets the Category value onto the existing or newly added child, matching xsetSkuEqual.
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
        // Removes the first categoryEqual child, after which isSetCategoryEqual reports whether
        // any duplicate remains.
        get_store().remove_element(CATEGORYEQUAL$12, 0);
      }
    }
}
