/*
 * Gives typed, read-write access to the repeated child elements of one complex XML type from the
 * discount definition schema: eachSetOf (unsigned long), theSetOfAll (any content), logicalOr,
 * skuEqual and categoryEqual, each looked up by its qualified name in the underlying XmlBeans
 * store. Most methods take the document-wide lock from monitor() and call check_orphaned() before
 * touching the store, so a disconnected object fails before any read or write. Plain getters and
 * setters convert between Java values and element text through SimpleValue, while the x-prefixed
 * ones hand back or accept the typed XML objects themselves. Indexes and counts are kept per
 * element name, and indexed reads or updates throw IndexOutOfBoundsException when the store has no
 * element at that position.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

import com.bea.commerce.ebusiness.discount.schema.SetItemConditionAnd;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML element set in the http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1 namespace.
 *
 * This is a complex type.
 */
public class SetItemConditionAndImpl extends XmlComplexContentImpl implements SetItemConditionAnd
{
  private static final long serialVersionUID = 1L;
    
  /**
   * Hands sType to XmlComplexContentImpl, binding this object to its schema type; the store uses
   * that type to decide which class to create for each child element, which is what lets the casts
   * to XmlUnsignedLong, Sku, Category and ItemComparisonOr below succeed.
   */
  public SetItemConditionAndImpl(SchemaType sType)
  {
    super(sType);
  }
    
  /**
   * Each QName pairs the schema namespace with one local name, and every store lookup matches both
   * parts, so an element with the same local name in another namespace is neither found nor
   * counted.
   */
  private static final javax.xml.namespace.QName EACH_SET_OF$0 = 
    new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "eachSetOf");
  private static final javax.xml.namespace.QName THE_SET_OF_ALL$2 = 
    new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "theSetOfAll");
  private static final javax.xml.namespace.QName LOGICAL_OR$4 = 
    new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "logicalOr");
  private static final javax.xml.namespace.QName SKU_EQUAL$6 = 
    new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "skuEqual");
  private static final javax.xml.namespace.QName CATEGORY_EQUAL$8 = 
    new javax.xml.namespace.QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "categoryEqual");
    
    
  /**
   * Gets array of all "eachSetOf" elements
   */
  public java.math.BigInteger[] getEachSetOfArray()
  {
    // monitor() is the lock shared by the whole XML document, so the list of elements cannot
    // change part-way through building the array.
    synchronized (monitor())
    {
      // Throws if this object has been detached from its document, for example after its element
      // was removed, instead of reading a stale store.
      check_orphaned();
      java.util.List targetList = new java.util.ArrayList();
      // find_all_element_users fills targetList in document order, so result[0] is the first
      // eachSetOf in the XML; with no such elements the result is a zero-length array, not null.
      get_store().find_all_element_users(EACH_SET_OF$0, targetList);
      java.math.BigInteger[] result = new java.math.BigInteger[targetList.size()];
      int len = targetList.size();
      for (int i = 0 ; i < len ; i++)
        result[i] = ((org.apache.xmlbeans.SimpleValue)targetList.get(i)).getBigIntegerValue();
      return result;
    }
  }
    
  /**
   * Gets ith "eachSetOf" element
   */
  public java.math.BigInteger getEachSetOfArray(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      // find_element_user returns null when i is past the last eachSetOf; with two such elements,
      // i = 2 gives null and the method throws instead of returning null.
      target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(EACH_SET_OF$0, i);
      if (target == null)
      {
        throw new IndexOutOfBoundsException();
      }
      return target.getBigIntegerValue();
    }
  }
    
  /**
   * Gets (as xml) array of all "eachSetOf" elements
   */
  public org.apache.xmlbeans.XmlUnsignedLong[] xgetEachSetOfArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      java.util.List targetList = new java.util.ArrayList();
      get_store().find_all_element_users(EACH_SET_OF$0, targetList);
      org.apache.xmlbeans.XmlUnsignedLong[] result = new org.apache.xmlbeans.XmlUnsignedLong[targetList.size()];
      // The array holds the live element objects from the store, so changing one of them changes
      // the document itself.
      targetList.toArray(result);
      return result;
    }
  }
    
  /**
   * Gets (as xml) ith "eachSetOf" element
   */
  public org.apache.xmlbeans.XmlUnsignedLong xgetEachSetOfArray(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.XmlUnsignedLong target = null;
      target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(EACH_SET_OF$0, i);
      if (target == null)
      {
        throw new IndexOutOfBoundsException();
      }
      return target;
    }
  }
    
  /**
   * Returns number of "eachSetOf" element
   */
  public int sizeOfEachSetOfArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      // Counts only eachSetOf children; the other four element kinds have separate counts.
      return get_store().count_elements(EACH_SET_OF$0);
    }
  }
    
  /**
   * Sets array of all "eachSetOf" element
   */
  public void setEachSetOfArray(java.math.BigInteger[] eachSetOfArray)
  {
    synchronized (monitor())
    {
      check_orphaned();
      // arraySetterHelper makes the eachSetOf children match the array in number and value: with
      // three existing elements and a one-entry array, the first is overwritten and the other two
      // are removed.
      arraySetterHelper(eachSetOfArray, EACH_SET_OF$0);
    }
  }
    
  /**
   * Sets ith "eachSetOf" element
   */
  public void setEachSetOfArray(int i, java.math.BigInteger eachSetOf)
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      // Looks up an existing element only; updating an index one past the end throws rather than
      // appending, so use addEachSetOf to grow the list.
      target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(EACH_SET_OF$0, i);
      if (target == null)
      {
        throw new IndexOutOfBoundsException();
      }
      // Writes the number as the element's text, replacing whatever value it held.
      target.setBigIntegerValue(eachSetOf);
    }
  }
    
  /**
   * Sets (as xml) array of all "eachSetOf" element
   */
  public void xsetEachSetOfArray(org.apache.xmlbeans.XmlUnsignedLong[]eachSetOfArray)
  {
    synchronized (monitor())
    {
      check_orphaned();
      // Same replacement as setEachSetOfArray, but each new value comes from the content of the
      // given XML objects.
      arraySetterHelper(eachSetOfArray, EACH_SET_OF$0);
    }
  }
    
  /**
   * Sets (as xml) ith "eachSetOf" element
   */
  public void xsetEachSetOfArray(int i, org.apache.xmlbeans.XmlUnsignedLong eachSetOf)
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.XmlUnsignedLong target = null;
      target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().find_element_user(EACH_SET_OF$0, i);
      if (target == null)
      {
        throw new IndexOutOfBoundsException();
      }
      // set copies the value of the argument into the element already in the document; the
      // argument object itself is not linked into the tree.
      target.set(eachSetOf);
    }
  }
    
  /**
   * Inserts the value as the ith "eachSetOf" element
   */
  public void insertEachSetOf(int i, java.math.BigInteger eachSetOf)
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = 
        (org.apache.xmlbeans.SimpleValue)get_store().insert_element_user(EACH_SET_OF$0, i);
      target.setBigIntegerValue(eachSetOf);
    }
  }
    
  /**
   * Appends the value as the last "eachSetOf" element
   */
  public void addEachSetOf(java.math.BigInteger eachSetOf)
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      // The new element follows the last existing eachSetOf, so its index equals the count taken
      // just before the call.
      target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(EACH_SET_OF$0);
      target.setBigIntegerValue(eachSetOf);
    }
  }
    
  /**
   * Inserts and returns a new empty value (as xml) as the ith "eachSetOf" element
   */
  public org.apache.xmlbeans.XmlUnsignedLong insertNewEachSetOf(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.XmlUnsignedLong target = null;
      // The returned element is empty and live in the document; whatever the caller sets on it
      // appears in the XML.
      target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().insert_element_user(EACH_SET_OF$0, i);
      return target;
    }
  }
    
  /**
   * Appends and returns a new empty value (as xml) as the last "eachSetOf" element
   */
  public org.apache.xmlbeans.XmlUnsignedLong addNewEachSetOf()
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.XmlUnsignedLong target = null;
      target = (org.apache.xmlbeans.XmlUnsignedLong)get_store().add_element_user(EACH_SET_OF$0);
      return target;
    }
  }
    
  /**
   * Removes the ith "eachSetOf" element
   */
  public void removeEachSetOf(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      // Later eachSetOf elements move down one place: removing index 0 from three elements makes
      // the former index 1 the new index 0.
      get_store().remove_element(EACH_SET_OF$0, i);
    }
  }
    
  /**
   * Gets array of all "theSetOfAll" elements
   */
  public org.apache.xmlbeans.XmlObject[] getTheSetOfAllArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      java.util.List targetList = new java.util.ArrayList();
      // theSetOfAll is typed as plain XmlObject, so callers get the raw elements and must inspect
      // or cast their content themselves.
      get_store().find_all_element_users(THE_SET_OF_ALL$2, targetList);
      org.apache.xmlbeans.XmlObject[] result = new org.apache.xmlbeans.XmlObject[targetList.size()];
      targetList.toArray(result);
      return result;
    }
  }
    
  /**
   * Gets ith "theSetOfAll" element
   */
  public org.apache.xmlbeans.XmlObject getTheSetOfAllArray(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.XmlObject target = null;
      target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(THE_SET_OF_ALL$2, i);
      // Null from the store means no theSetOfAll at position i, reported as
      // IndexOutOfBoundsException.
      if (target == null)
      {
        throw new IndexOutOfBoundsException();
      }
      return target;
    }
  }
    
  /**
   * Returns number of "theSetOfAll" element
   */
  public int sizeOfTheSetOfAllArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      return get_store().count_elements(THE_SET_OF_ALL$2);
    }
  }
    
  /**
   * Sets array of all "theSetOfAll" element
   */
  public void setTheSetOfAllArray(org.apache.xmlbeans.XmlObject[] theSetOfAllArray)
  {
    check_orphaned();
    // Each array entry's content is copied into the matching theSetOfAll child, and surplus
    // existing children are removed, so afterwards the count equals the array length.
    arraySetterHelper(theSetOfAllArray, THE_SET_OF_ALL$2);
  }
    
  /**
   * Sets ith "theSetOfAll" element
   */
  public void setTheSetOfAllArray(int i, org.apache.xmlbeans.XmlObject theSetOfAll)
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.XmlObject target = null;
      target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(THE_SET_OF_ALL$2, i);
      if (target == null)
      {
        throw new IndexOutOfBoundsException();
      }
      // Replaces the content of the element at i with a copy of theSetOfAll's content; the element
      // keeps its place.
      target.set(theSetOfAll);
    }
  }
    
  /**
   * Inserts and returns a new empty value (as xml) as the ith "theSetOfAll" element
   */
  public org.apache.xmlbeans.XmlObject insertNewTheSetOfAll(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.XmlObject target = null;
      // Elements at i and beyond move up one place to make room for the new empty element.
      target = (org.apache.xmlbeans.XmlObject)get_store().insert_element_user(THE_SET_OF_ALL$2, i);
      return target;
    }
  }
    
  /**
   * Appends and returns a new empty value (as xml) as the last "theSetOfAll" element
   */
  public org.apache.xmlbeans.XmlObject addNewTheSetOfAll()
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.XmlObject target = null;
      // Appended after the last existing theSetOfAll; the caller fills the returned empty element.
      target = (org.apache.xmlbeans.XmlObject)get_store().add_element_user(THE_SET_OF_ALL$2);
      return target;
    }
  }
    
  /**
   * Removes the ith "theSetOfAll" element
   */
  public void removeTheSetOfAll(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      // Removing an element also detaches any object previously obtained for it, so later calls on
      // that object fail in check_orphaned.
      get_store().remove_element(THE_SET_OF_ALL$2, i);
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
      // logicalOr children are nested structures of their own type, returned in document order as
      // live objects rather than copies.
      get_store().find_all_element_users(LOGICAL_OR$4, targetList);
      com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr[] result = new com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr[targetList.size()];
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
      // The cast holds because the store creates logicalOr children with the ItemComparisonOr type
      // given by the schema.
      target = (com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr)get_store().find_element_user(LOGICAL_OR$4, i);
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
      // Counts logicalOr children only.
      return get_store().count_elements(LOGICAL_OR$4);
    }
  }
    
  /**
   * Sets array of all "logicalOr" element
   */
  public void setLogicalOrArray(com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr[] logicalOrArray)
  {
    check_orphaned();
    // Copies each given ItemComparisonOr's content into the logicalOr children, adding or removing
    // elements so the count matches the array length.
    arraySetterHelper(logicalOrArray, LOGICAL_OR$4);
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
      target = (com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr)get_store().find_element_user(LOGICAL_OR$4, i);
      if (target == null)
      {
        throw new IndexOutOfBoundsException();
      }
      // Copies the whole content of logicalOr, nested children included, over the element at i.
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
      // Inserting at i equal to the current count places the new element at the end.
      target = (com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr)get_store().insert_element_user(LOGICAL_OR$4, i);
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
      // Typical way to build a new alternative: append an empty logicalOr and fill the returned
      // object.
      target = (com.bea.commerce.ebusiness.discount.schema.ItemComparisonOr)get_store().add_element_user(LOGICAL_OR$4);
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
      // Indexes of later logicalOr elements drop by one after this call.
      get_store().remove_element(LOGICAL_OR$4, i);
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
      // skuEqual values are read as element text; an empty element gives an empty string.
      get_store().find_all_element_users(SKU_EQUAL$6, targetList);
      java.lang.String[] result = new java.lang.String[targetList.size()];
      int len = targetList.size();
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
      // Null means there is no skuEqual at i, turned into IndexOutOfBoundsException.
      target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SKU_EQUAL$6, i);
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
  public com.bea.commerce.ebusiness.discount.schema.Sku[] xgetSkuEqualArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      java.util.List targetList = new java.util.ArrayList();
      get_store().find_all_element_users(SKU_EQUAL$6, targetList);
      // The Sku objects returned are the live elements, so edits through them change the document.
      com.bea.commerce.ebusiness.discount.schema.Sku[] result = new com.bea.commerce.ebusiness.discount.schema.Sku[targetList.size()];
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
      target = (com.bea.commerce.ebusiness.discount.schema.Sku)get_store().find_element_user(SKU_EQUAL$6, i);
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
      // Number of skuEqual children, one more than the highest valid index.
      return get_store().count_elements(SKU_EQUAL$6);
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
      // Makes the skuEqual children match the string array: excess elements are removed and
      // missing ones appended.
      arraySetterHelper(skuEqualArray, SKU_EQUAL$6);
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
      target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SKU_EQUAL$6, i);
      if (target == null)
      {
        throw new IndexOutOfBoundsException();
      }
      // Replaces only the text of the existing element at i; the element count stays the same.
      target.setStringValue(skuEqual);
    }
  }
    
  /**
   * Sets (as xml) array of all "skuEqual" element
   */
  public void xsetSkuEqualArray(com.bea.commerce.ebusiness.discount.schema.Sku[]skuEqualArray)
  {
    synchronized (monitor())
    {
      check_orphaned();
      // Same replacement as setSkuEqualArray, but the values come from the given Sku objects.
      arraySetterHelper(skuEqualArray, SKU_EQUAL$6);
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
      target = (com.bea.commerce.ebusiness.discount.schema.Sku)get_store().find_element_user(SKU_EQUAL$6, i);
      if (target == null)
      {
        throw new IndexOutOfBoundsException();
      }
      // Copies the content of skuEqual into the element at i without linking the argument into the
      // document.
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
      org.apache.xmlbeans.SimpleValue target = 
        (org.apache.xmlbeans.SimpleValue)get_store().insert_element_user(SKU_EQUAL$6, i);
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
      // The new element becomes the last skuEqual, at index equal to the previous count.
      target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(SKU_EQUAL$6);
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
      // Returns an empty live element at i for the caller to fill.
      target = (com.bea.commerce.ebusiness.discount.schema.Sku)get_store().insert_element_user(SKU_EQUAL$6, i);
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
      // Appends an empty Sku element and returns it for the caller to fill.
      target = (com.bea.commerce.ebusiness.discount.schema.Sku)get_store().add_element_user(SKU_EQUAL$6);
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
      // Later skuEqual indexes shift down by one after the removal.
      get_store().remove_element(SKU_EQUAL$6, i);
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
      // categoryEqual works like skuEqual: elements are collected in document order and read as
      // text, and no matches gives a zero-length array.
      get_store().find_all_element_users(CATEGORY_EQUAL$8, targetList);
      java.lang.String[] result = new java.lang.String[targetList.size()];
      int len = targetList.size();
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
      // Null from the store means no categoryEqual at i, reported as IndexOutOfBoundsException.
      target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CATEGORY_EQUAL$8, i);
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
      get_store().find_all_element_users(CATEGORY_EQUAL$8, targetList);
      // Returns the typed Category elements themselves rather than their text, so edits through
      // them change the document.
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
      target = (com.bea.commerce.ebusiness.discount.schema.Category)get_store().find_element_user(CATEGORY_EQUAL$8, i);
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
      // Counts only categoryEqual children; with none present the result is 0 and every indexed
      // read throws.
      return get_store().count_elements(CATEGORY_EQUAL$8);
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
      // Replaces the whole categoryEqual list: with two existing elements and a three-entry array,
      // both are overwritten and a third is appended.
      arraySetterHelper(categoryEqualArray, CATEGORY_EQUAL$8);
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
      target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CATEGORY_EQUAL$8, i);
      if (target == null)
      {
        throw new IndexOutOfBoundsException();
      }
      // Only the text of the element at i changes; other categoryEqual elements keep their
      // positions.
      target.setStringValue(categoryEqual);
    }
  }
    
  /**
   * Sets (as xml) array of all "categoryEqual" element
   */
  public void xsetCategoryEqualArray(com.bea.commerce.ebusiness.discount.schema.Category[]categoryEqualArray)
  {
    synchronized (monitor())
    {
      check_orphaned();
      // Same replacement as setCategoryEqualArray, but each value is copied from a Category
      // object.
      arraySetterHelper(categoryEqualArray, CATEGORY_EQUAL$8);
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
      target = (com.bea.commerce.ebusiness.discount.schema.Category)get_store().find_element_user(CATEGORY_EQUAL$8, i);
      if (target == null)
      {
        throw new IndexOutOfBoundsException();
      }
      // Copies the value of categoryEqual into the existing element; the passed object stays
      // separate from the document.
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
      org.apache.xmlbeans.SimpleValue target = 
        (org.apache.xmlbeans.SimpleValue)get_store().insert_element_user(CATEGORY_EQUAL$8, i);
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
      // Appended after the last categoryEqual, so its index equals the count taken before the
      // call.
      target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(CATEGORY_EQUAL$8);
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
      // The returned empty element is already in the document at i; leaving it unset keeps an
      // empty categoryEqual in the XML.
      target = (com.bea.commerce.ebusiness.discount.schema.Category)get_store().insert_element_user(CATEGORY_EQUAL$8, i);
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
      // Appends an empty Category element that the caller fills through the returned object.
      target = (com.bea.commerce.ebusiness.discount.schema.Category)get_store().add_element_user(CATEGORY_EQUAL$8);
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
      // After removal, the former element i + 1 becomes element i and the count drops by one.
      get_store().remove_element(CATEGORY_EQUAL$8, i);
    }
  }
    
}
