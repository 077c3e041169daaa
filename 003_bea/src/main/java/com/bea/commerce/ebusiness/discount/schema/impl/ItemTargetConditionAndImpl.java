/*
 * Gives typed read and write access to an XML complex type that groups item-target conditions. The
 * type holds five repeating child elements: two lists of unsigned-long quantities, nested
 * logicalOr conditions, SKU matches and category matches. Every accessor works on the XmlBeans
 * store from get_store() and finds its children by one of the five qualified names declared below.
 * Most methods hold the store-wide monitor() lock and call check_orphaned() before touching the
 * store. Scalar-backed elements have two views of the same nodes: plain values (BigInteger or
 * String) and XML objects (XmlUnsignedLong, Sku, Category).
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

/**
 * An XML ItemTargetConditionAnd(@http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1).
 *
 * This is a complex type.
 */
public class ItemTargetConditionAndImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.commerce.ebusiness.discount.schema.ItemTargetConditionAnd
{
    /**
     * Fixed serialization version, so serialized instances stay readable while this value is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Passes the schema type straight to the XmlBeans base class, which keeps it as the type of
     * this instance.
     */
    public ItemTargetConditionAndImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The store finds each child by this qualified name. The five names share one namespace and
     * differ only in local part, so a misspelt local part makes the accessors see no elements
     * rather than fail.
     */
    private static final javax.xml.namespace.QName UPTOQUANTITYFOREACHQUALIFIER$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "upToQuantityForEachQualifier");
    /**
     * Qualified name of the exact-quantity children, used by every exactlyQuantityForEachQualifier
     * accessor below.
     */
    private static final javax.xml.namespace.QName EXACTLYQUANTITYFOREACHQUALIFIER$2 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "exactlyQuantityForEachQualifier");
    /**
     * Qualified name of the nested logicalOr children. Their values are ItemComparisonOr objects
     * rather than simple values.
     */
    private static final javax.xml.namespace.QName LOGICALOR$4 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "logicalOr");
    /**
     * Qualified name of the skuEqual children. Their text is read as String, and their XML view is
     * Sku.
     */
    private static final javax.xml.namespace.QName SKUEQUAL$6 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "skuEqual");
    /**
     * Qualified name of the categoryEqual children. Their text is read as String, and their XML
     * view is Category.
     */
    private static final javax.xml.namespace.QName CATEGORYEQUAL$8 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "categoryEqual");
    
    
    /**
     * Gets array of all "upToQuantityForEachQualifier" elements
     */
    public java.math.BigInteger[] getUpToQuantityForEachQualifierArray()
    {
        // The lock comes from monitor(), which XmlBeans shares across the whole document rather
        // than per object. Holding it for the whole method means the list and its conversion come
        // from one consistent state of the tree.
        synchronized (monitor())
        {
            // Fails fast if this object has been detached from its document, for example after its
            // own element was removed, instead of reading a stale store.
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Collects every child with this name into targetList in document order. Children with
            // other names are skipped even when they are interleaved.
            get_store().find_all_element_users(UPTOQUANTITYFOREACHQUALIFIER$0, targetList);
            java.math.BigInteger[] result = new java.math.BigInteger[targetList.size()];
            int len = targetList.size();
            // Converts each element's text to a BigInteger in document order. For example,
            // children holding 5 and 12 give {5, 12}. With no such children the result is an empty
            // array, not null.
            for (int i = 0 ; i < len ; i++)
                result[i] = ((org.apache.xmlbeans.SimpleValue)targetList.get(i)).getBigIntegerValue();
            return result;
        }
    }
    
    /**
     * Gets ith "upToQuantityForEachQualifier" element
     */
    public java.math.BigInteger getUpToQuantityForEachQualifierArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // find_element_user returns null when there are fewer than i+1 children with this
            // name. With two children, i=2 gives null, which is reported below as
            // IndexOutOfBoundsException.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(UPTOQUANTITYFOREACHQUALIFIER$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) array of all "upToQuantityForEachQualifier" elements
     */
    public org.apache.xmlbeans.XmlUnsignedLong[] xgetUpToQuantityForEachQualifierArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Same lookup as the plain-value getter above, but the nodes are returned as
            // XmlUnsignedLong objects instead of converted numbers.
            get_store().find_all_element_users(UPTOQUANTITYFOREACHQUALIFIER$0, targetList);
            org.apache.xmlbeans.XmlUnsignedLong[] result = new org.apache.xmlbeans.XmlUnsignedLong[targetList.size()];
            // toArray fills the preallocated typed array. The elements are live XmlBeans objects,
            // so setting a value through one changes the document.
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets (as xml) ith "upToQuantityForEachQualifier" element
     */
    public org.apache.xmlbeans.XmlUnsignedLong xgetUpToQuantityForEachQualifierArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            // Returns the live node itself, so the caller can read schema-level details or modify
            // it in place.
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(UPTOQUANTITYFOREACHQUALIFIER$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "upToQuantityForEachQualifier" element
     */
    public int sizeOfUpToQuantityForEachQualifierArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only children with this name, so skuEqual or logicalOr siblings never affect
            // the result.
            return get_store().count_elements(UPTOQUANTITYFOREACHQUALIFIER$0);
        }
    }
    
    /**
     * Sets array of all "upToQuantityForEachQualifier" element
     */
    public void setUpToQuantityForEachQualifierArray(java.math.BigInteger[] upToQuantityForEachQualifierArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // arraySetterHelper makes the children with this name match the array: it overwrites
            // existing ones and adds or removes nodes so the count equals the array length. For
            // example, three existing children and an array of one leave a single child.
            arraySetterHelper(upToQuantityForEachQualifierArray, UPTOQUANTITYFOREACHQUALIFIER$0);
        }
    }
    
    /**
     * Sets ith "upToQuantityForEachQualifier" element
     */
    public void setUpToQuantityForEachQualifierArray(int i, java.math.BigInteger upToQuantityForEachQualifier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Only overwrites an existing element and never creates one. To grow the list, use add
            // or insert instead.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(UPTOQUANTITYFOREACHQUALIFIER$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Writes the number as the element's text, replacing whatever value was there.
            target.setBigIntegerValue(upToQuantityForEachQualifier);
        }
    }
    
    /**
     * Sets (as xml) array of all "upToQuantityForEachQualifier" element
     */
    public void xsetUpToQuantityForEachQualifierArray(org.apache.xmlbeans.XmlUnsignedLong[] upToQuantityForEachQualifierArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Same replacement as the BigInteger array setter, but each value is taken from an
            // XmlUnsignedLong object.
            arraySetterHelper(upToQuantityForEachQualifierArray, UPTOQUANTITYFOREACHQUALIFIER$0);
        }
    }
    
    /**
     * Sets (as xml) ith "upToQuantityForEachQualifier" element
     */
    public void xsetUpToQuantityForEachQualifierArray(int i, org.apache.xmlbeans.XmlUnsignedLong upToQuantityForEachQualifier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            // The index is checked in the same way as the getters: a missing ith child gives
            // IndexOutOfBoundsException before any write.
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(UPTOQUANTITYFOREACHQUALIFIER$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the content of the given XML value into the existing node. The node keeps its
            // place among its siblings.
            target.set(upToQuantityForEachQualifier);
        }
    }
    
    /**
     * Inserts the value as the ith "upToQuantityForEachQualifier" element
     */
    public void insertUpToQuantityForEachQualifier(int i, java.math.BigInteger upToQuantityForEachQualifier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // insert_element_user creates a new element with this name before the current ith one,
            // shifting later ones up by one. For example, values [5, 12] with insert(1, 7) become
            // [5, 7, 12].
            org.apache.xmlbeans.SimpleValue target = 
                (org.apache.xmlbeans.SimpleValue)get_store().insert_element_user(UPTOQUANTITYFOREACHQUALIFIER$0, i);
            // The new node exists before its value is set, so the value is written in a second
            // step while the lock is still held.
            target.setBigIntegerValue(upToQuantityForEachQualifier);
        }
    }
    
    /**
     * Appends the value as the last "upToQuantityForEachQualifier" element
     */
    public void addUpToQuantityForEachQualifier(java.math.BigInteger upToQuantityForEachQualifier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // add_element_user places the new element after the last existing one with this name,
            // making it index size-1.
            target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(UPTOQUANTITYFOREACHQUALIFIER$0);
            target.setBigIntegerValue(upToQuantityForEachQualifier);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "upToQuantityForEachQualifier" element
     */
    public org.apache.xmlbeans.XmlUnsignedLong insertNewUpToQuantityForEachQualifier(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            // Returns the new node empty so the caller can fill it through the XML view. Until a
            // value is set, the element has no numeric content.
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().insert_element_user(UPTOQUANTITYFOREACHQUALIFIER$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "upToQuantityForEachQualifier" element
     */
    public org.apache.xmlbeans.XmlUnsignedLong addNewUpToQuantityForEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            // Appends like addUpToQuantityForEachQualifier but returns the empty node instead of
            // setting a value.
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().add_element_user(UPTOQUANTITYFOREACHQUALIFIER$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "upToQuantityForEachQualifier" element
     */
    public void removeUpToQuantityForEachQualifier(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removing index i shifts every later element down by one. To remove several elements,
            // go from the highest index down, so that no element is skipped.
            get_store().remove_element(UPTOQUANTITYFOREACHQUALIFIER$0, i);
        }
    }
    
    /**
     * Gets array of all "exactlyQuantityForEachQualifier" elements
     */
    public java.math.BigInteger[] getExactlyQuantityForEachQualifierArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Reads the exact-quantity children in document order. This list is separate from the
            // up-to list, and each is kept under its own name.
            get_store().find_all_element_users(EXACTLYQUANTITYFOREACHQUALIFIER$2, targetList);
            java.math.BigInteger[] result = new java.math.BigInteger[targetList.size()];
            int len = targetList.size();
            // Each element's text becomes one BigInteger. For example, children 1, 1 and 3 give
            // {1, 1, 3}: duplicates are kept as they appear.
            for (int i = 0 ; i < len ; i++)
                result[i] = ((org.apache.xmlbeans.SimpleValue)targetList.get(i)).getBigIntegerValue();
            return result;
        }
    }
    
    /**
     * Gets ith "exactlyQuantityForEachQualifier" element
     */
    public java.math.BigInteger getExactlyQuantityForEachQualifierArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // A null result means the index is at or past the number of exact-quantity children,
            // and it is reported as IndexOutOfBoundsException.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(EXACTLYQUANTITYFOREACHQUALIFIER$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) array of all "exactlyQuantityForEachQualifier" elements
     */
    public org.apache.xmlbeans.XmlUnsignedLong[] xgetExactlyQuantityForEachQualifierArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(EXACTLYQUANTITYFOREACHQUALIFIER$2, targetList);
            // Returns the exact-quantity nodes as live XmlUnsignedLong objects in document order.
            // An empty list gives a zero-length array.
            org.apache.xmlbeans.XmlUnsignedLong[] result = new org.apache.xmlbeans.XmlUnsignedLong[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets (as xml) ith "exactlyQuantityForEachQualifier" element
     */
    public org.apache.xmlbeans.XmlUnsignedLong xgetExactlyQuantityForEachQualifierArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            // Same bounds rule as the plain getter, but the node itself is returned rather than
            // its numeric value.
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(EXACTLYQUANTITYFOREACHQUALIFIER$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "exactlyQuantityForEachQualifier" element
     */
    public int sizeOfExactlyQuantityForEachQualifierArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only the exact-quantity children. Use this as the upper bound (exclusive) for
            // the indexed getters and setters.
            return get_store().count_elements(EXACTLYQUANTITYFOREACHQUALIFIER$2);
        }
    }
    
    /**
     * Sets array of all "exactlyQuantityForEachQualifier" element
     */
    public void setExactlyQuantityForEachQualifierArray(java.math.BigInteger[] exactlyQuantityForEachQualifierArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Makes the exact-quantity children match the given numbers in count and order, adding
            // or removing nodes as needed.
            arraySetterHelper(exactlyQuantityForEachQualifierArray, EXACTLYQUANTITYFOREACHQUALIFIER$2);
        }
    }
    
    /**
     * Sets ith "exactlyQuantityForEachQualifier" element
     */
    public void setExactlyQuantityForEachQualifierArray(int i, java.math.BigInteger exactlyQuantityForEachQualifier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Looks up the existing ith exact-quantity element. An index equal to the size is
            // rejected here, unlike in insert.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(EXACTLYQUANTITYFOREACHQUALIFIER$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.setBigIntegerValue(exactlyQuantityForEachQualifier);
        }
    }
    
    /**
     * Sets (as xml) array of all "exactlyQuantityForEachQualifier" element
     */
    public void xsetExactlyQuantityForEachQualifierArray(org.apache.xmlbeans.XmlUnsignedLong[] exactlyQuantityForEachQualifierArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces all exact-quantity children from XML values rather than numbers, with the
            // same count-matching behaviour as the array setter above.
            arraySetterHelper(exactlyQuantityForEachQualifierArray, EXACTLYQUANTITYFOREACHQUALIFIER$2);
        }
    }
    
    /**
     * Sets (as xml) ith "exactlyQuantityForEachQualifier" element
     */
    public void xsetExactlyQuantityForEachQualifierArray(int i, org.apache.xmlbeans.XmlUnsignedLong exactlyQuantityForEachQualifier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(EXACTLYQUANTITYFOREACHQUALIFIER$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the content of the found node with the given value. Its position among
            // the exact-quantity siblings stays the same.
            target.set(exactlyQuantityForEachQualifier);
        }
    }
    
    /**
     * Inserts the value as the ith "exactlyQuantityForEachQualifier" element
     */
    public void insertExactlyQuantityForEachQualifier(int i, java.math.BigInteger exactlyQuantityForEachQualifier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Creates the element at position i, shifting later exact-quantity elements up.
            // Inserting at i equal to the current size places it last.
            org.apache.xmlbeans.SimpleValue target = 
                (org.apache.xmlbeans.SimpleValue)get_store().insert_element_user(EXACTLYQUANTITYFOREACHQUALIFIER$2, i);
            target.setBigIntegerValue(exactlyQuantityForEachQualifier);
        }
    }
    
    /**
     * Appends the value as the last "exactlyQuantityForEachQualifier" element
     */
    public void addExactlyQuantityForEachQualifier(java.math.BigInteger exactlyQuantityForEachQualifier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Appends after the last exact-quantity element, then writes the number into the new
            // node while the lock is held.
            target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(EXACTLYQUANTITYFOREACHQUALIFIER$2);
            target.setBigIntegerValue(exactlyQuantityForEachQualifier);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "exactlyQuantityForEachQualifier" element
     */
    public org.apache.xmlbeans.XmlUnsignedLong insertNewExactlyQuantityForEachQualifier(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            // The inserted node is returned with no value. It stays empty in the document until
            // the caller sets it.
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().insert_element_user(EXACTLYQUANTITYFOREACHQUALIFIER$2, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "exactlyQuantityForEachQualifier" element
     */
    public org.apache.xmlbeans.XmlUnsignedLong addNewExactlyQuantityForEachQualifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedLong target = null;
            // Appended empty node for the caller to fill. Its index is the previous size.
            target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().add_element_user(EXACTLYQUANTITYFOREACHQUALIFIER$2);
            return target;
        }
    }
    
    /**
     * Removes the ith "exactlyQuantityForEachQualifier" element
     */
    public void removeExactlyQuantityForEachQualifier(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Deletes one exact-quantity element. Later elements move down one index, so stored
            // indexes become stale.
            get_store().remove_element(EXACTLYQUANTITYFOREACHQUALIFIER$2, i);
        }
    }
    
    /**
     * Gets array of all "logicalOr" elements
     */
    public com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr[] getLogicalOrArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // logicalOr children are complex ItemComparisonOr values, so only the object view
            // exists here, with no plain-value conversion.
            get_store().find_all_element_users(LOGICALOR$4, targetList);
            com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr[] result = new com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr[targetList.size()];
            // The returned objects are live nested conditions, and their own children can be
            // edited through them.
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "logicalOr" element
     */
    public com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr getLogicalOrArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr target = null;
            // Returns the live nested condition at index i, or throws IndexOutOfBoundsException
            // when fewer than i+1 logicalOr children exist.
            target = (com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr)get_store().find_element_user(LOGICALOR$4, i);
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
    public int sizeOfLogicalOrArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only the direct logicalOr children of this element, not any conditions nested
            // inside them.
            return get_store().count_elements(LOGICALOR$4);
        }
    }
    
    /**
     * Sets array of all "logicalOr" element
     */
    public void setLogicalOrArray(com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr[] logicalOrArray)
    {
        check_orphaned();
        // Makes the logicalOr children match the given array in count and order, as
        // arraySetterHelper does for the other elements.
        arraySetterHelper(logicalOrArray, LOGICALOR$4);
    }
    
    /**
     * Sets ith "logicalOr" element
     */
    public void setLogicalOrArray(int i, com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr logicalOr)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr target = null;
            // Finds the existing ith logicalOr. This setter never appends, so a missing index
            // fails.
            target = (com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr)get_store().find_element_user(LOGICALOR$4, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Replaces the whole content of the found condition with that of the argument,
            // including its nested children.
            target.set(logicalOr);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "logicalOr" element
     */
    public com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr insertNewLogicalOr(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr target = null;
            // Creates an empty nested condition at position i, shifting later logicalOr children
            // up, and returns it to be filled.
            target = (com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr)get_store().insert_element_user(LOGICALOR$4, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "logicalOr" element
     */
    public com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr addNewLogicalOr()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr target = null;
            // Appends an empty nested condition after the last logicalOr child. The caller then
            // adds its contents through the returned object.
            target = (com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr)get_store().add_element_user(LOGICALOR$4);
            return target;
        }
    }
    
    /**
     * Removes the ith "logicalOr" element
     */
    public void removeLogicalOr(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the ith logicalOr together with everything nested inside it.
            get_store().remove_element(LOGICALOR$4, i);
        }
    }
    
    /**
     * Gets array of all "skuEqual" elements
     */
    public java.lang.String[] getSkuEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Collects skuEqual children in document order for conversion to their text.
            get_store().find_all_element_users(SKUEQUAL$6, targetList);
            java.lang.String[] result = new java.lang.String[targetList.size()];
            int len = targetList.size();
            // Reads each SKU element as its string content. For example, two children with
            // different texts give a two-element array in the same order.
            for (int i = 0 ; i < len ; i++)
                result[i] = ((org.apache.xmlbeans.SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }
    
    /**
     * Gets ith "skuEqual" element
     */
    public java.lang.String getSkuEqualArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // A missing ith skuEqual gives null here, which becomes IndexOutOfBoundsException
            // before any value is read.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SKUEQUAL$6, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Returns only the element's text. Use xgetSkuEqualArray(i) for the typed Sku node.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) array of all "skuEqual" elements
     */
    public com.bea.commerce.ebusiness.discount.schema.Sku[] xgetSkuEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Same lookup as getSkuEqualArray, but the nodes are returned as Sku objects.
            get_store().find_all_element_users(SKUEQUAL$6, targetList);
            com.bea.commerce.ebusiness.discount.schema.Sku[] result = new com.bea.commerce.ebusiness.discount.schema.Sku[targetList.size()];
            // Fills the typed Sku array with the live nodes, so edits through them change the
            // document.
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets (as xml) ith "skuEqual" element
     */
    public com.bea.commerce.ebusiness.discount.schema.Sku xgetSkuEqualArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.Sku target = null;
            // Returns the live Sku node at index i under the same bounds rule as the string
            // getter.
            target = (com.bea.commerce.ebusiness.discount.schema.Sku)get_store().find_element_user(SKUEQUAL$6, i);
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
            // Counts the skuEqual children only. This is the size used by all the indexed SKU
            // accessors.
            return get_store().count_elements(SKUEQUAL$6);
        }
    }
    
    /**
     * Sets array of all "skuEqual" element
     */
    public void setSkuEqualArray(java.lang.String[] skuEqualArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Makes the SKU children match the given strings in count and order.
            arraySetterHelper(skuEqualArray, SKUEQUAL$6);
        }
    }
    
    /**
     * Sets ith "skuEqual" element
     */
    public void setSkuEqualArray(int i, java.lang.String skuEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The ith skuEqual must already exist. To add one, use addSkuEqual or insertSkuEqual.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SKUEQUAL$6, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Replaces the element's text content with the given string.
            target.setStringValue(skuEqual);
        }
    }
    
    /**
     * Sets (as xml) array of all "skuEqual" element
     */
    public void xsetSkuEqualArray(com.bea.commerce.ebusiness.discount.schema.Sku[] skuEqualArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces all SKU children from typed Sku values, with the same count-matching
            // behaviour as the string setter.
            arraySetterHelper(skuEqualArray, SKUEQUAL$6);
        }
    }
    
    /**
     * Sets (as xml) ith "skuEqual" element
     */
    public void xsetSkuEqualArray(int i, com.bea.commerce.ebusiness.discount.schema.Sku skuEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.Sku target = null;
            target = (com.bea.commerce.ebusiness.discount.schema.Sku)get_store().find_element_user(SKUEQUAL$6, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the given Sku value's content into the existing node at index i.
            target.set(skuEqual);
        }
    }
    
    /**
     * Inserts the value as the ith "skuEqual" element
     */
    public void insertSkuEqual(int i, java.lang.String skuEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Creates the new skuEqual before the current ith one, then sets its text in the next
            // step.
            org.apache.xmlbeans.SimpleValue target = 
                (org.apache.xmlbeans.SimpleValue)get_store().insert_element_user(SKUEQUAL$6, i);
            target.setStringValue(skuEqual);
        }
    }
    
    /**
     * Appends the value as the last "skuEqual" element
     */
    public void addSkuEqual(java.lang.String skuEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Appends a skuEqual after the existing ones, then writes its text under the same
            // lock.
            target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(SKUEQUAL$6);
            target.setStringValue(skuEqual);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "skuEqual" element
     */
    public com.bea.commerce.ebusiness.discount.schema.Sku insertNewSkuEqual(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.Sku target = null;
            // Returns an empty Sku node inserted at position i. The caller must set its text.
            target = (com.bea.commerce.ebusiness.discount.schema.Sku)get_store().insert_element_user(SKUEQUAL$6, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "skuEqual" element
     */
    public com.bea.commerce.ebusiness.discount.schema.Sku addNewSkuEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.Sku target = null;
            // Appends and returns an empty Sku node. Its index equals the count before the call.
            target = (com.bea.commerce.ebusiness.discount.schema.Sku)get_store().add_element_user(SKUEQUAL$6);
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
            // Deletes the ith skuEqual. The indexes of later SKU elements drop by one.
            get_store().remove_element(SKUEQUAL$6, i);
        }
    }
    
    /**
     * Gets array of all "categoryEqual" elements
     */
    public java.lang.String[] getCategoryEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Collects categoryEqual children in document order. They are kept apart from skuEqual
            // even when the two are interleaved.
            get_store().find_all_element_users(CATEGORYEQUAL$8, targetList);
            java.lang.String[] result = new java.lang.String[targetList.size()];
            int len = targetList.size();
            // Reads each category element's text into the result, keeping document order and any
            // duplicates.
            for (int i = 0 ; i < len ; i++)
                result[i] = ((org.apache.xmlbeans.SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }
    
    /**
     * Gets ith "categoryEqual" element
     */
    public java.lang.String getCategoryEqualArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // A null lookup means index i is past the last categoryEqual, and it is reported as
            // IndexOutOfBoundsException.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CATEGORYEQUAL$8, i);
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
    public com.bea.commerce.ebusiness.discount.schema.Category[] xgetCategoryEqualArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Returns the category nodes as live Category objects. With no such children the array
            // is empty.
            get_store().find_all_element_users(CATEGORYEQUAL$8, targetList);
            com.bea.commerce.ebusiness.discount.schema.Category[] result = new com.bea.commerce.ebusiness.discount.schema.Category[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets (as xml) ith "categoryEqual" element
     */
    public com.bea.commerce.ebusiness.discount.schema.Category xgetCategoryEqualArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.Category target = null;
            // Returns the live Category node at i, or throws when fewer than i+1 exist.
            target = (com.bea.commerce.ebusiness.discount.schema.Category)get_store().find_element_user(CATEGORYEQUAL$8, i);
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
            // Counts only the categoryEqual children, independent of the SKU and quantity lists.
            return get_store().count_elements(CATEGORYEQUAL$8);
        }
    }
    
    /**
     * Sets array of all "categoryEqual" element
     */
    public void setCategoryEqualArray(java.lang.String[] categoryEqualArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Makes the category children match the given strings in count and order.
            arraySetterHelper(categoryEqualArray, CATEGORYEQUAL$8);
        }
    }
    
    /**
     * Sets ith "categoryEqual" element
     */
    public void setCategoryEqualArray(int i, java.lang.String categoryEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Only an existing ith categoryEqual can be overwritten. Insert or add to create one.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CATEGORYEQUAL$8, i);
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
    public void xsetCategoryEqualArray(com.bea.commerce.ebusiness.discount.schema.Category[] categoryEqualArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces all category children from typed Category values.
            arraySetterHelper(categoryEqualArray, CATEGORYEQUAL$8);
        }
    }
    
    /**
     * Sets (as xml) ith "categoryEqual" element
     */
    public void xsetCategoryEqualArray(int i, com.bea.commerce.ebusiness.discount.schema.Category categoryEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.Category target = null;
            target = (com.bea.commerce.ebusiness.discount.schema.Category)get_store().find_element_user(CATEGORYEQUAL$8, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the given Category's content into the found node, which keeps its position.
            target.set(categoryEqual);
        }
    }
    
    /**
     * Inserts the value as the ith "categoryEqual" element
     */
    public void insertCategoryEqual(int i, java.lang.String categoryEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Inserts before the current ith category element, shifting later ones up, then sets
            // the text.
            org.apache.xmlbeans.SimpleValue target = 
                (org.apache.xmlbeans.SimpleValue)get_store().insert_element_user(CATEGORYEQUAL$8, i);
            target.setStringValue(categoryEqual);
        }
    }
    
    /**
     * Appends the value as the last "categoryEqual" element
     */
    public void addCategoryEqual(java.lang.String categoryEqual)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Appends after the last categoryEqual and writes the text while still holding the
            // lock.
            target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(CATEGORYEQUAL$8);
            target.setStringValue(categoryEqual);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "categoryEqual" element
     */
    public com.bea.commerce.ebusiness.discount.schema.Category insertNewCategoryEqual(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.Category target = null;
            // Returns a new empty Category node at position i for the caller to fill.
            target = (com.bea.commerce.ebusiness.discount.schema.Category)get_store().insert_element_user(CATEGORYEQUAL$8, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "categoryEqual" element
     */
    public com.bea.commerce.ebusiness.discount.schema.Category addNewCategoryEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.commerce.ebusiness.discount.schema.Category target = null;
            // Appends and returns an empty Category node after the existing ones.
            target = (com.bea.commerce.ebusiness.discount.schema.Category)get_store().add_element_user(CATEGORYEQUAL$8);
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
            // Deletes the ith categoryEqual. Later category indexes shift down by one.
            get_store().remove_element(CATEGORYEQUAL$8, i);
        }
    }
}
