/*
 * Wraps an XML document whose root is a single type element holding a PropertysetType enumeration
 * value. Getters lock the store monitor, verify that the object is still attached, and return null
 * when the element is missing. Setters find the element or append it once, then write either the
 * enum constant or an XML value holding it.
 */
package com.bea.p13n.property.schema.impl;

import com.bea.p13n.property.schema.PropertysetType;
import com.bea.p13n.property.schema.TypeDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one type(@http://www.bea.com/servers/p13n/xsd/property-set/1.0.1).
 *
 * This is a complex type.
 */
public class TypeDocumentImpl extends XmlComplexContentImpl implements TypeDocument
{
  private static final long serialVersionUID = 1L;
  
  public TypeDocumentImpl(SchemaType sType)
  {
    super(sType);
  }
  
  private static final javax.xml.namespace.QName TYPE$0 = 
      new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/property-set/1.0.1", "type");
  
  
  /**
   * Gets the "type" element
   */
  public PropertysetType.Enum getType()
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      // A missing type element yields null, not a default constant.
      target = (SimpleValue)get_store().find_element_user(TYPE$0, 0);
      if (target == null)
      {
        return null;
      }
      // getEnumValue maps the element text to its enumeration constant; the cast relies on the
      // element's schema type being PropertysetType.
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
      // Returns the PropertysetType value held in the tree, or null when absent; nothing is
      // created.
      target = (PropertysetType)get_store().find_element_user(TYPE$0, 0);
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
      target = (SimpleValue)get_store().find_element_user(TYPE$0, 0);
      // Reuses an existing type element and appends one only if none exists, so the document keeps
      // a single type element.
      if (target == null)
      {
        target = (SimpleValue)get_store().add_element_user(TYPE$0);
      }
      // setEnumValue writes the constant's text into the element.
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
      target = (PropertysetType)get_store().find_element_user(TYPE$0, 0);
      if (target == null)
      {
        target = (PropertysetType)get_store().add_element_user(TYPE$0);
      }
      // Writes the given XML value into the element found or created above.
      target.set(type);
    }
  }
}
