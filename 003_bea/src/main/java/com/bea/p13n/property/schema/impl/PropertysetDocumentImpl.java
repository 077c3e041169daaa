/*
 * Maps a property-set XML document to typed Java accessors: the outer class holds the single
 * propertyset root element, and the nested class reads and writes that element's name, description
 * and type children, its repeated property children, and its is-complete and enable-encryption
 * attributes. Most accessors follow one path: lock the monitor shared by the store, check that the
 * object is still attached to its tree, then find or create the child in the backing store by
 * qualified name. Plain getters unwrap values to Java types. The x-prefixed getters return the XML
 * value objects held in the tree.
 */
package com.bea.p13n.property.schema.impl;

import com.bea.p13n.property.schema.PropertyDefinition;
import com.bea.p13n.property.schema.PropertysetDocument;
import com.bea.p13n.property.schema.PropertysetType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one propertyset(@http://www.bea.com/servers/p13n/xsd/property-set/1.0.1).
 *
 * This is a complex type.
 */
public class PropertysetDocumentImpl extends XmlComplexContentImpl implements PropertysetDocument
{
  /**
   * Fixed serial version, so serialized instances keep loading while this value is left unchanged.
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * Receives the schema type of the instance; the base class keeps it and uses it to work with
   * this document's content.
   */
  public PropertysetDocumentImpl(SchemaType sType)
  {
    super(sType);
  }
  
  /**
   * Qualified name of the root element; namespace and local part must match the document exactly,
   * or every find and add below misses the existing element.
   */
  private static final javax.xml.namespace.QName PROPERTYSET$0 = 
      new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/property-set/1.0.1", "propertyset");
  
  
  /**
   * Gets the "propertyset" element
   */
  public PropertysetDocument.Propertyset getPropertyset()
  {
    // Synchronizes on the monitor shared by the XML store, so concurrent access through different
    // objects of the same document is serialized.
    synchronized (monitor())
    {
      // Fails at once if this object has been detached from its document, for example after its
      // element was removed, instead of working on a stale store.
      check_orphaned();
      PropertysetDocument.Propertyset target = null;
      // Index 0 selects the first propertyset child in the store.
      target = (PropertysetDocument.Propertyset)get_store().find_element_user(PROPERTYSET$0, 0);
      // A missing element gives null rather than creating one, so callers can tell an empty
      // document from one that has a propertyset.
      if (target == null)
      {
        return null;
      }
      return (PropertysetDocument.Propertyset)target;
    }
  }
  
  /**
   * Sets the "propertyset" element
   */
  public void setPropertyset(PropertysetDocument.Propertyset propertyset)
  {
    // Delegates to the base-class helper in singleton mode, which writes into the existing
    // propertyset or adds one when none is present.
    generatedSetterHelperImpl(propertyset, PROPERTYSET$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
  }
  
  /**
   * Appends and returns a new empty "propertyset" element
   */
  public PropertysetDocument.Propertyset addNewPropertyset()
  {
    synchronized (monitor())
    {
      check_orphaned();
      PropertysetDocument.Propertyset target = null;
      // Always appends a new empty element; unlike setPropertyset, it does not reuse an existing
      // child.
      target = (PropertysetDocument.Propertyset)get_store().add_element_user(PROPERTYSET$0);
      return target;
    }
  }
  /**
   * An XML propertyset(@http://www.bea.com/servers/p13n/xsd/property-set/1.0.1).
   *
   * This is a complex type.
   */
  public static class PropertysetImpl extends XmlComplexContentImpl implements PropertysetDocument.Propertyset
  {
    private static final long serialVersionUID = 1L;
    
    /**
     * Receives the schema type of the propertyset element; child values found or added through the
     * store are built from that type.
     */
    public PropertysetImpl(SchemaType sType)
    {
      super(sType);
    }
    
    /**
     * Names of the child elements share the document's namespace; a lookup with a different
     * namespace finds nothing.
     */
    private static final javax.xml.namespace.QName NAME$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/property-set/1.0.1", "name");
    private static final javax.xml.namespace.QName DESCRIPTION$2 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/property-set/1.0.1", "description");
    private static final javax.xml.namespace.QName TYPE$4 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/property-set/1.0.1", "type");
    private static final javax.xml.namespace.QName PROPERTY$6 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/property-set/1.0.1", "property");
    /**
     * The two attribute names use the empty namespace, so they match unqualified attributes,
     * unlike the child elements above.
     */
    private static final javax.xml.namespace.QName ISCOMPLETE$8 = 
        new javax.xml.namespace.QName("", "is-complete");
    private static final javax.xml.namespace.QName ENABLEENCRYPTION$10 = 
        new javax.xml.namespace.QName("", "enable-encryption");
    
    
    /**
     * Gets the "name" element
     */
    public java.lang.String getName()
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        // Takes the first name child; null is returned when none exists.
        target = (SimpleValue)get_store().find_element_user(NAME$0, 0);
        if (target == null)
        {
          return null;
        }
        // getStringValue gives the element's text content as a Java string.
        return target.getStringValue();
      }
    }
    
    /**
     * Gets (as xml) the "name" element
     */
    public org.apache.xmlbeans.XmlString xgetName()
    {
      synchronized (monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.XmlString target = null;
        // Returns the XmlString held in the tree, or null when no name element exists; no element
        // is created here.
        target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(NAME$0, 0);
        return target;
      }
    }
    
    /**
     * Sets the "name" element
     */
    public void setName(java.lang.String name)
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        // Reuses the existing name element and appends one only when none exists, so repeated
        // calls never produce duplicate name children.
        target = (SimpleValue)get_store().find_element_user(NAME$0, 0);
        if (target == null)
        {
          target = (SimpleValue)get_store().add_element_user(NAME$0);
        }
        target.setStringValue(name);
      }
    }
    
    /**
     * Sets (as xml) the "name" element
     */
    public void xsetName(org.apache.xmlbeans.XmlString name)
    {
      synchronized (monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.XmlString target = null;
        target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(NAME$0, 0);
        if (target == null)
        {
          target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(NAME$0);
        }
        // Writes the given XML value into the element found or created above.
        target.set(name);
      }
    }
    
    /**
     * Gets the "description" element
     */
    public java.lang.String getDescription()
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        // Same find-or-null lookup as getName, keyed by the description element name.
        target = (SimpleValue)get_store().find_element_user(DESCRIPTION$2, 0);
        if (target == null)
        {
          return null;
        }
        return target.getStringValue();
      }
    }
    
    /**
     * Gets (as xml) the "description" element
     */
    public org.apache.xmlbeans.XmlString xgetDescription()
    {
      synchronized (monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.XmlString target = null;
        target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(DESCRIPTION$2, 0);
        return target;
      }
    }
    
    /**
     * Sets the "description" element
     */
    public void setDescription(java.lang.String description)
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        // Find-or-append as in setName, so the description stays a single element however often it
        // is set.
        target = (SimpleValue)get_store().find_element_user(DESCRIPTION$2, 0);
        if (target == null)
        {
          target = (SimpleValue)get_store().add_element_user(DESCRIPTION$2);
        }
        target.setStringValue(description);
      }
    }
    
    /**
     * Sets (as xml) the "description" element
     */
    public void xsetDescription(org.apache.xmlbeans.XmlString description)
    {
      synchronized (monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.XmlString target = null;
        target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(DESCRIPTION$2, 0);
        if (target == null)
        {
          target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(DESCRIPTION$2);
        }
        target.set(description);
      }
    }
    
    /**
     * Gets the "type" element
     */
    public PropertysetType.Enum getType()
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        // Missing type element gives null rather than a default enum constant.
        target = (SimpleValue)get_store().find_element_user(TYPE$4, 0);
        if (target == null)
        {
          return null;
        }
        // getEnumValue returns the enumeration constant matching the element's text; the cast
        // relies on the element's schema type being PropertysetType.
        return (PropertysetType.Enum)target.getEnumValue();
      }
    }
    
    /**
     * Gets (as xml) the "type" element
     */
    public PropertysetType xgetType()
    {
      synchronized (monitor())
      {
        check_orphaned();
        PropertysetType target = null;
        // The store holds the type child as a PropertysetType instance, so it can be returned as
        // the typed XML value without conversion.
        target = (PropertysetType)get_store().find_element_user(TYPE$4, 0);
        return target;
      }
    }
    
    /**
     * Sets the "type" element
     */
    public void setType(PropertysetType.Enum type)
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_element_user(TYPE$4, 0);
        if (target == null)
        {
          target = (SimpleValue)get_store().add_element_user(TYPE$4);
        }
        // setEnumValue writes the constant's text into the element created or found above.
        target.setEnumValue(type);
      }
    }
    
    /**
     * Sets (as xml) the "type" element
     */
    public void xsetType(PropertysetType type)
    {
      synchronized (monitor())
      {
        check_orphaned();
        PropertysetType target = null;
        target = (PropertysetType)get_store().find_element_user(TYPE$4, 0);
        if (target == null)
        {
          target = (PropertysetType)get_store().add_element_user(TYPE$4);
        }
        target.set(type);
      }
    }
    
    /**
     * Gets array of all "property" elements
     */
    public PropertyDefinition[] getPropertyArray()
    {
      synchronized (monitor())
      {
        check_orphaned();
        // Collects every property child in document order; with no property children the result is
        // a zero-length array, never null.
        java.util.List targetList = new java.util.ArrayList();
        get_store().find_all_element_users(PROPERTY$6, targetList);
        // Sized exactly to the count, so toArray fills this array in place and returns it.
        PropertyDefinition[] result = new PropertyDefinition[targetList.size()];
        targetList.toArray(result);
        return result;
      }
    }
    
    /**
     * Gets ith "property" element
     */
    public PropertyDefinition getPropertyArray(int i)
    {
      synchronized (monitor())
      {
        check_orphaned();
        PropertyDefinition target = null;
        // find_element_user gives null when i is past the last property; with two properties, i =
        // 2 throws IndexOutOfBoundsException.
        target = (PropertyDefinition)get_store().find_element_user(PROPERTY$6, i);
        if (target == null)
        {
          throw new IndexOutOfBoundsException();
        }
        return (PropertyDefinition)target;
      }
    }
    
    /**
     * Returns number of "property" element
     */
    public int sizeOfPropertyArray()
    {
      synchronized (monitor())
      {
        check_orphaned();
        // Counts the property children directly in the store without building the array.
        return get_store().count_elements(PROPERTY$6);
      }
    }
    
    /**
     * Sets array of all "property" element
     */
    public void setPropertyArray(PropertyDefinition[] propertyArray)
    {
      check_orphaned();
      // The helper brings the property children in line with the given array, replacing the whole
      // set of property elements.
      arraySetterHelper(propertyArray, PROPERTY$6);
    }
    
    /**
     * Sets ith "property" element
     */
    public void setPropertyArray(int i, PropertyDefinition property)
    {
      synchronized (monitor())
      {
        check_orphaned();
        PropertyDefinition target = null;
        // Only replaces an existing property and never appends: with three properties, i = 3
        // throws, so use addNewProperty or insertNewProperty to grow the list.
        target = (PropertyDefinition)get_store().find_element_user(PROPERTY$6, i);
        if (target == null)
        {
          throw new IndexOutOfBoundsException();
        }
        // Writes the given definition's value into the element at position i.
        target.set(property);
      }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "property" element
     */
    public PropertyDefinition insertNewProperty(int i)
    {
      synchronized (monitor())
      {
        check_orphaned();
        PropertyDefinition target = null;
        // Inserts before the current ith property, so it and those after it move up by one; with
        // three properties, i = 1 puts the new element at index 1 and the old one there becomes
        // index 2.
        target = (PropertyDefinition)get_store().insert_element_user(PROPERTY$6, i);
        return target;
      }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "property" element
     */
    public PropertyDefinition addNewProperty()
    {
      synchronized (monitor())
      {
        check_orphaned();
        PropertyDefinition target = null;
        // Appends after the last property; the returned element is empty and must be filled by the
        // caller.
        target = (PropertyDefinition)get_store().add_element_user(PROPERTY$6);
        return target;
      }
    }
    
    /**
     * Removes the ith "property" element
     */
    public void removeProperty(int i)
    {
      synchronized (monitor())
      {
        check_orphaned();
        // Later property elements shift down by one index, so indexes held from before the call
        // may now point at a different element.
        get_store().remove_element(PROPERTY$6, i);
      }
    }
    
    /**
     * Gets the "is-complete" attribute
     */
    public boolean getIsComplete()
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        // A missing is-complete attribute reads as false, and no schema default is consulted here.
        target = (SimpleValue)get_store().find_attribute_user(ISCOMPLETE$8);
        if (target == null)
        {
          return false;
        }
        return target.getBooleanValue();
      }
    }
    
    /**
     * Gets (as xml) the "is-complete" attribute
     */
    public org.apache.xmlbeans.XmlBoolean xgetIsComplete()
    {
      synchronized (monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.XmlBoolean target = null;
        // Gives null when the attribute is absent.
        target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(ISCOMPLETE$8);
        return target;
      }
    }
    
    /**
     * True if has "is-complete" attribute
     */
    public boolean isSetIsComplete()
    {
      synchronized (monitor())
      {
        check_orphaned();
        // Tests presence only: an attribute explicitly set to false still counts as set.
        return get_store().find_attribute_user(ISCOMPLETE$8) != null;
      }
    }
    
    /**
     * Sets the "is-complete" attribute
     */
    public void setIsComplete(boolean isComplete)
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_attribute_user(ISCOMPLETE$8);
        if (target == null)
        {
          // Creates the attribute only when it is absent, so the element never ends up with two
          // is-complete attributes.
          target = (SimpleValue)get_store().add_attribute_user(ISCOMPLETE$8);
        }
        target.setBooleanValue(isComplete);
      }
    }
    
    /**
     * Sets (as xml) the "is-complete" attribute
     */
    public void xsetIsComplete(org.apache.xmlbeans.XmlBoolean isComplete)
    {
      synchronized (monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.XmlBoolean target = null;
        target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(ISCOMPLETE$8);
        if (target == null)
        {
          target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(ISCOMPLETE$8);
        }
        target.set(isComplete);
      }
    }
    
    /**
     * Unsets the "is-complete" attribute
     */
    public void unsetIsComplete()
    {
      synchronized (monitor())
      {
        check_orphaned();
        // After removal, getIsComplete reports false and isSetIsComplete reports false.
        get_store().remove_attribute(ISCOMPLETE$8);
      }
    }
    
    /**
     * Gets the "enable-encryption" attribute
     */
    public boolean getEnableEncryption()
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        // When the attribute is absent, falls back to the schema's default value for
        // enable-encryption.
        target = (SimpleValue)get_store().find_attribute_user(ENABLEENCRYPTION$10);
        if (target == null)
        {
          target = (SimpleValue)get_default_attribute_value(ENABLEENCRYPTION$10);
        }
        // Only when neither the attribute nor a schema default exists does the getter return
        // false.
        if (target == null)
        {
          return false;
        }
        return target.getBooleanValue();
      }
    }
    
    /**
     * Gets (as xml) the "enable-encryption" attribute
     */
    public org.apache.xmlbeans.XmlBoolean xgetEnableEncryption()
    {
      synchronized (monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.XmlBoolean target = null;
        target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(ENABLEENCRYPTION$10);
        if (target == null)
        {
          // With no attribute present this returns the schema default object, which is not part of
          // this element, or null if the schema gives no default.
          target = (org.apache.xmlbeans.XmlBoolean)get_default_attribute_value(ENABLEENCRYPTION$10);
        }
        return target;
      }
    }
    
    /**
     * True if has "enable-encryption" attribute
     */
    public boolean isSetEnableEncryption()
    {
      synchronized (monitor())
      {
        check_orphaned();
        // Looks only at an explicit attribute; a value that comes from the schema default counts
        // as unset.
        return get_store().find_attribute_user(ENABLEENCRYPTION$10) != null;
      }
    }
    
    /**
     * Sets the "enable-encryption" attribute
     */
    public void setEnableEncryption(boolean enableEncryption)
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_attribute_user(ENABLEENCRYPTION$10);
        if (target == null)
        {
          // Adds the attribute when missing, so an explicit value replaces any schema default from
          // then on.
          target = (SimpleValue)get_store().add_attribute_user(ENABLEENCRYPTION$10);
        }
        target.setBooleanValue(enableEncryption);
      }
    }
    
    /**
     * Sets (as xml) the "enable-encryption" attribute
     */
    public void xsetEnableEncryption(org.apache.xmlbeans.XmlBoolean enableEncryption)
    {
      synchronized (monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.XmlBoolean target = null;
        target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(ENABLEENCRYPTION$10);
        if (target == null)
        {
          target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(ENABLEENCRYPTION$10);
        }
        target.set(enableEncryption);
      }
    }
    
    /**
     * Unsets the "enable-encryption" attribute
     */
    public void unsetEnableEncryption()
    {
      synchronized (monitor())
      {
        check_orphaned();
        // After removal, getEnableEncryption reports the schema default again, which need not be
        // false.
        get_store().remove_attribute(ENABLEENCRYPTION$10);
      }
    }
  }
}
