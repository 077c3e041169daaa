/*
 * Maps an individual-item condition element to Java accessors for nine optional children: nested
 * logicalAnd and logicalOr conditions, an allQuantity element of any content, quantity bounds
 * (atLeast, exactly and upToInclusive as unsigned longs, betweenInclusive as a MinMax), and
 * skuEqual and categoryEqual strings. Each child is reached through the XMLBeans store by
 * qualified name at index 0, under the store's monitor and after an orphan check. isSet reports
 * presence, unset removes the first match, set replaces or creates the child, and addNew appends
 * an empty one. Nothing here keeps the children mutually exclusive; setting one leaves the others
 * in place.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

/**
 * An XML individualItemCondition(@http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1).
 *
 * This is a complex type.
 */
public class IndividualItemConditionImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.commerce.ebusiness.discount.schema.IndividualItemCondition
{
    private static final long serialVersionUID = 1L;
    
    public IndividualItemConditionImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Names of the children, all in the discount definition namespace; the store matches namespace
     * and local name together, so each group of accessors only sees its own element.
     */
    private static final javax.xml.namespace.QName LOGICALAND$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "logicalAnd");
    private static final javax.xml.namespace.QName ALLQUANTITY$2 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "allQuantity");
    private static final javax.xml.namespace.QName ATLEASTQUANTITY$4 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "atLeastQuantity");
    private static final javax.xml.namespace.QName BETWEENINCLUSIVEQUANTITY$6 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "betweenInclusiveQuantity");
    private static final javax.xml.namespace.QName EXACTLYQUANTITY$8 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "exactlyQuantity");
    private static final javax.xml.namespace.QName UPTOINCLUSIVEQUANTITY$10 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "upToInclusiveQuantity");
    private static final javax.xml.namespace.QName LOGICALOR$12 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "logicalOr");
    private static final javax.xml.namespace.QName SKUEQUAL$14 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "skuEqual");
    private static final javax.xml.namespace.QName CATEGORYEQUAL$16 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "categoryEqual");
    
    
    /**
     * Gets the "logicalAnd" element
     */
    public com.bea.commerce.ebusiness.discount.schema.IndividualItemConditionAnd getLogicalAnd()
    {
        // Same locking as every accessor here: the store's monitor is held for the whole lookup,
        // so no other thread changes the children partway through.
        synchronized (monitor())
        {
            // A detached object throws here rather than reading content it no longer belongs to.
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.IndividualItemConditionAnd target = null;
            target = (com.bea.commerce.ebusiness.discount.schema.IndividualItemConditionAnd)get_store().find_element_user(LOGICALAND$0, 0);
            if (target == null)
            {
                // Null means no logicalAnd child; otherwise the store's own nested condition is
                // returned, so edits to it change this document.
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
            // Counts every logicalAnd child, so this is true whether one or several are present.
            return get_store().count_elements(LOGICALAND$0) != 0;
        }
    }
    
    /**
     * Sets the "logicalAnd" element
     */
    public void setLogicalAnd(com.bea.commerce.ebusiness.discount.schema.IndividualItemConditionAnd logicalAnd)
    {
        // Index 0 with kind 1 makes the helper find or create the single logicalAnd child and copy
        // the argument's content into it, so later edits to the argument do not reach this
        // document.
        generatedSetterHelperImpl(logicalAnd, LOGICALAND$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "logicalAnd" element
     */
    public com.bea.commerce.ebusiness.discount.schema.IndividualItemConditionAnd addNewLogicalAnd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.IndividualItemConditionAnd target = null;
            // Appends without checking for an existing child; if one is already there the document
            // then holds two, and the getter, setter and unset act only on the first.
            target = (com.bea.commerce.ebusiness.discount.schema.IndividualItemConditionAnd)get_store().add_element_user(LOGICALAND$0);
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
            // Removes only the first logicalAnd child; a second one added through addNew stays,
            // and isSetLogicalAnd keeps returning true.
            get_store().remove_element(LOGICALAND$0, 0);
        }
    }
    
    /**
     * Gets the "allQuantity" element
     */
    public org.apache.xmlbeans.XmlObject getAllQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(ALLQUANTITY$2, 0);
            if (target == null)
            {
                // Typed only as XmlObject, so the caller gets the raw element with whatever
                // content it holds, or null when it is absent.
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "allQuantity" element
     */
    public boolean isSetAllQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Tests presence alone, whatever the element's content.
            return get_store().count_elements(ALLQUANTITY$2) != 0;
        }
    }
    
    /**
     * Sets the "allQuantity" element
     */
    public void setAllQuantity(org.apache.xmlbeans.XmlObject allQuantity)
    {
        // Same single-element helper as setLogicalAnd: the first allQuantity child is created if
        // needed and receives a copy of the argument.
        generatedSetterHelperImpl(allQuantity, ALLQUANTITY$2, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "allQuantity" element
     */
    public org.apache.xmlbeans.XmlObject addNewAllQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            // Appends an empty allQuantity element and returns it, so the caller can fill in
            // content in place.
            target = (org.apache.xmlbeans.XmlObject)get_store().add_element_user(ALLQUANTITY$2);
            return target;
        }
    }
    
    /**
     * Unsets the "allQuantity" element
     */
    public void unsetAllQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first allQuantity child only.
            get_store().remove_element(ALLQUANTITY$2, 0);
        }
    }
    
    /**
     * Gets the "atLeastQuantity" element
     */
    public java.math.BigInteger getAtLeastQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATLEASTQUANTITY$4, 0);
            if (target == null)
            {
                return null;
            }
            // Quantities are unsigned longs, up to 18446744073709551615, beyond Java's long
            // maximum of 9223372036854775807, so they come back as BigInteger; null above means
            // the element is absent.
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "atLeastQuantity" element
     */
    public org.apache.xmlbeans.XmlUnsignedLong xgetAtLeastQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            // Typed view of the same element: unlike the BigInteger getter it returns the XML
            // object itself, or null when absent.
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(ATLEASTQUANTITY$4, 0);
            return target;
        }
    }
    
    /**
     * True if has "atLeastQuantity" element
     */
    public boolean isSetAtLeastQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True when one or more atLeastQuantity children exist.
            return get_store().count_elements(ATLEASTQUANTITY$4) != 0;
        }
    }
    
    /**
     * Sets the "atLeastQuantity" element
     */
    public void setAtLeastQuantity(java.math.BigInteger atLeastQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find-or-append keeps a single atLeastQuantity child; for example,
            // setAtLeastQuantity(3) then setAtLeastQuantity(5) leaves one element reading 5.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATLEASTQUANTITY$4, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATLEASTQUANTITY$4);
            }
            target.setBigIntegerValue(atLeastQuantity);
        }
    }
    
    /**
     * Sets (as xml) the "atLeastQuantity" element
     */
    public void xsetAtLeastQuantity(org.apache.xmlbeans.XmlUnsignedLong atLeastQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(ATLEASTQUANTITY$4, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().add_element_user(ATLEASTQUANTITY$4);
            }
            // Copies the given XmlUnsignedLong's value into the store's element; the argument
            // object itself is not inserted.
            target.set(atLeastQuantity);
        }
    }
    
    /**
     * Unsets the "atLeastQuantity" element
     */
    public void unsetAtLeastQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // With a single child beforehand, getAtLeastQuantity then returns null and
            // isSetAtLeastQuantity false.
            get_store().remove_element(ATLEASTQUANTITY$4, 0);
        }
    }
    
    /**
     * Gets the "betweenInclusiveQuantity" element
     */
    public com.bea.commerce.ebusiness.discount.schema.MinMax getBetweenInclusiveQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.MinMax target = null;
            // The range is a MinMax element, not a simple value, so the element object itself is
            // returned, or null when absent.
            target = (com.bea.commerce.ebusiness.discount.schema.MinMax)get_store().find_element_user(BETWEENINCLUSIVEQUANTITY$6, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "betweenInclusiveQuantity" element
     */
    public boolean isSetBetweenInclusiveQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(BETWEENINCLUSIVEQUANTITY$6) != 0;
        }
    }
    
    /**
     * Sets the "betweenInclusiveQuantity" element
     */
    public void setBetweenInclusiveQuantity(com.bea.commerce.ebusiness.discount.schema.MinMax betweenInclusiveQuantity)
    {
        // Uses the copying single-element helper, so one MinMax can be passed to several
        // conditions without them sharing state.
        generatedSetterHelperImpl(betweenInclusiveQuantity, BETWEENINCLUSIVEQUANTITY$6, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "betweenInclusiveQuantity" element
     */
    public com.bea.commerce.ebusiness.discount.schema.MinMax addNewBetweenInclusiveQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.MinMax target = null;
            // Appends an empty MinMax to fill in place; a second call makes a second child, which
            // the getter ignores.
            target = (com.bea.commerce.ebusiness.discount.schema.MinMax)get_store().add_element_user(BETWEENINCLUSIVEQUANTITY$6);
            return target;
        }
    }
    
    /**
     * Unsets the "betweenInclusiveQuantity" element
     */
    public void unsetBetweenInclusiveQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first betweenInclusiveQuantity child.
            get_store().remove_element(BETWEENINCLUSIVEQUANTITY$6, 0);
        }
    }
    
    /**
     * Gets the "exactlyQuantity" element
     */
    public java.math.BigInteger getExactlyQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(EXACTLYQUANTITY$8, 0);
            if (target == null)
            {
                return null;
            }
            // Same BigInteger conversion as getAtLeastQuantity; null rather than zero marks an
            // absent element, so a stored 0 stays distinguishable.
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "exactlyQuantity" element
     */
    public org.apache.xmlbeans.XmlUnsignedLong xgetExactlyQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            // Returns the store's XmlUnsignedLong, or null when the element is absent.
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(EXACTLYQUANTITY$8, 0);
            return target;
        }
    }
    
    /**
     * True if has "exactlyQuantity" element
     */
    public boolean isSetExactlyQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True when at least one exactlyQuantity child exists.
            return get_store().count_elements(EXACTLYQUANTITY$8) != 0;
        }
    }
    
    /**
     * Sets the "exactlyQuantity" element
     */
    public void setExactlyQuantity(java.math.BigInteger exactlyQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reuses the first exactlyQuantity child if present, else appends one, so this setter
            // never adds a second child of its own.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(EXACTLYQUANTITY$8, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(EXACTLYQUANTITY$8);
            }
            target.setBigIntegerValue(exactlyQuantity);
        }
    }
    
    /**
     * Sets (as xml) the "exactlyQuantity" element
     */
    public void xsetExactlyQuantity(org.apache.xmlbeans.XmlUnsignedLong exactlyQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(EXACTLYQUANTITY$8, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().add_element_user(EXACTLYQUANTITY$8);
            }
            // Copies the value in; the element was just found or created, so the target is not
            // null here.
            target.set(exactlyQuantity);
        }
    }
    
    /**
     * Unsets the "exactlyQuantity" element
     */
    public void unsetExactlyQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first exactlyQuantity child.
            get_store().remove_element(EXACTLYQUANTITY$8, 0);
        }
    }
    
    /**
     * Gets the "upToInclusiveQuantity" element
     */
    public java.math.BigInteger getUpToInclusiveQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(UPTOINCLUSIVEQUANTITY$10, 0);
            if (target == null)
            {
                // An absent element yields null; for a present one the text is read as an unsigned
                // long into a BigInteger.
                return null;
            }
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "upToInclusiveQuantity" element
     */
    public org.apache.xmlbeans.XmlUnsignedLong xgetUpToInclusiveQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(UPTOINCLUSIVEQUANTITY$10, 0);
            // Returns the store's own element object, so setting a value on it updates the
            // document.
            return target;
        }
    }
    
    /**
     * True if has "upToInclusiveQuantity" element
     */
    public boolean isSetUpToInclusiveQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence test by count, true for one or more children.
            return get_store().count_elements(UPTOINCLUSIVEQUANTITY$10) != 0;
        }
    }
    
    /**
     * Sets the "upToInclusiveQuantity" element
     */
    public void setUpToInclusiveQuantity(java.math.BigInteger upToInclusiveQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Looking the child up before appending matters: appending first would add another
            // upToInclusiveQuantity on every call.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(UPTOINCLUSIVEQUANTITY$10, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(UPTOINCLUSIVEQUANTITY$10);
            }
            target.setBigIntegerValue(upToInclusiveQuantity);
        }
    }
    
    /**
     * Sets (as xml) the "upToInclusiveQuantity" element
     */
    public void xsetUpToInclusiveQuantity(org.apache.xmlbeans.XmlUnsignedLong upToInclusiveQuantity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(UPTOINCLUSIVEQUANTITY$10, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().add_element_user(UPTOINCLUSIVEQUANTITY$10);
            }
            // Copies the argument's value into the element found or created just above.
            target.set(upToInclusiveQuantity);
        }
    }
    
    /**
     * Unsets the "upToInclusiveQuantity" element
     */
    public void unsetUpToInclusiveQuantity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first upToInclusiveQuantity child.
            get_store().remove_element(UPTOINCLUSIVEQUANTITY$10, 0);
        }
    }
    
    /**
     * Gets the "logicalOr" element
     */
    public com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr getLogicalOr()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr target = null;
            target = (com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr)get_store().find_element_user(LOGICALOR$12, 0);
            if (target == null)
            {
                // Null when there is no logicalOr child; otherwise the nested ItemComparisonOr is
                // returned live from the store.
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
            // True when one or more logicalOr children exist.
            return get_store().count_elements(LOGICALOR$12) != 0;
        }
    }
    
    /**
     * Sets the "logicalOr" element
     */
    public void setLogicalOr(com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr logicalOr)
    {
        // Copies the given condition into the single logicalOr child, creating the child if
        // needed.
        generatedSetterHelperImpl(logicalOr, LOGICALOR$12, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "logicalOr" element
     */
    public com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr addNewLogicalOr()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr target = null;
            // Appends an empty ItemComparisonOr for the caller to fill in place, with no check for
            // an existing one.
            target = (com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr)get_store().add_element_user(LOGICALOR$12);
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
            // Removes the first logicalOr child only.
            get_store().remove_element(LOGICALOR$12, 0);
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
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SKUEQUAL$14, 0);
            if (target == null)
            {
                return null;
            }
            // Returns the element's text as a plain String, or null when absent; xgetSkuEqual
            // gives the Sku-typed element instead.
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
            // The store's Sku element, or null when absent.
            target = (com.bea.commerce.ebusiness.discount.schema.Sku)get_store().find_element_user(SKUEQUAL$14, 0);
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
            // True when one or more skuEqual children exist.
            return get_store().count_elements(SKUEQUAL$14) != 0;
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
            // Writes the text into the first skuEqual child, appending one only when none exists.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SKUEQUAL$14, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(SKUEQUAL$14);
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
            target = (com.bea.commerce.ebusiness.discount.schema.Sku)get_store().find_element_user(SKUEQUAL$14, 0);
            if (target == null)
            {
                target = (com.bea.commerce.ebusiness.discount.schema.Sku)get_store().add_element_user(SKUEQUAL$14);
            }
            // Copies the Sku value into the store's element rather than inserting the passed
            // object.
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
            // After this, getSkuEqual returns null if the removed child was the only one.
            get_store().remove_element(SKUEQUAL$14, 0);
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
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CATEGORYEQUAL$16, 0);
            if (target == null)
            {
                return null;
            }
            // Same pattern as skuEqual: the plain String text of the first categoryEqual child, or
            // null when absent.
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
            // Returns the element as a Category object from the store, or null when absent;
            // changes to it go into the document.
            target = (com.bea.commerce.ebusiness.discount.schema.Category)get_store().find_element_user(CATEGORYEQUAL$16, 0);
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
            // True for one or more categoryEqual children.
            return get_store().count_elements(CATEGORYEQUAL$16) != 0;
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
            // Find-or-append, then the text is replaced, so a value such as "books" set twice
            // still leaves one element.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CATEGORYEQUAL$16, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(CATEGORYEQUAL$16);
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
            target = (com.bea.commerce.ebusiness.discount.schema.Category)get_store().find_element_user(CATEGORYEQUAL$16, 0);
            if (target == null)
            {
                target = (com.bea.commerce.ebusiness.discount.schema.Category)get_store().add_element_user(CATEGORYEQUAL$16);
            }
            // Copies the Category value into the element found or created just above.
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
            // Removes only the first categoryEqual child, the same index 0 that every other
            // accessor here uses.
            get_store().remove_element(CATEGORYEQUAL$16, 0);
        }
    }
}
