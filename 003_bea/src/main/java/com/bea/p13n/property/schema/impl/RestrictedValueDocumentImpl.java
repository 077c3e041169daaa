/*
 * Wraps an XML document whose single root is a restricted-value element holding plain text, and
 * exposes it either as a Java string or as the XmlString held in the tree. Each accessor locks the
 * store's shared monitor and checks that the object is still attached. Setters reuse the existing
 * root element and create it only when absent, while getters return null when it is missing and
 * never create it.
 */
package com.bea.p13n.property.schema.impl;

import com.bea.p13n.property.schema.RestrictedValueDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one restricted-value(@http://www.bea.com/servers/p13n/xsd/property-set/1.0.1).
 *
 * This is a complex type.
 */
public class RestrictedValueDocumentImpl extends XmlComplexContentImpl implements RestrictedValueDocument
{
  private static final long serialVersionUID = 1L;
  
  public RestrictedValueDocumentImpl(SchemaType sType)
  {
    super(sType);
  }
  
  /**
   * Qualified name of the root element; a different namespace or local part makes every lookup
   * miss the existing element.
   */
  private static final javax.xml.namespace.QName RESTRICTEDVALUE$0 = 
      new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/property-set/1.0.1", "restricted-value");
  
  
  /**
   * Gets the "restricted-value" element
   */
  public java.lang.String getRestrictedValue()
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      // Takes the first restricted-value element; if none exists the getter returns null rather
      // than an empty string.
      target = (SimpleValue)get_store().find_element_user(RESTRICTEDVALUE$0, 0);
      if (target == null)
      {
        return null;
      }
      return target.getStringValue();
    }
  }
  
  /**
   * Gets (as xml) the "restricted-value" element
   */
  public org.apache.xmlbeans.XmlString xgetRestrictedValue()
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(RESTRICTEDVALUE$0, 0);
      // Returns the XmlString held in the tree, or null when the element is missing.
      return target;
    }
  }
  
  /**
   * Sets the "restricted-value" element
   */
  public void setRestrictedValue(java.lang.String restrictedValue)
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      // Find first, append only if absent, so repeated sets overwrite one element instead of
      // adding more.
      target = (SimpleValue)get_store().find_element_user(RESTRICTEDVALUE$0, 0);
      if (target == null)
      {
        target = (SimpleValue)get_store().add_element_user(RESTRICTEDVALUE$0);
      }
      target.setStringValue(restrictedValue);
    }
  }
  
  /**
   * Sets (as xml) the "restricted-value" element
   */
  public void xsetRestrictedValue(org.apache.xmlbeans.XmlString restrictedValue)
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(RESTRICTEDVALUE$0, 0);
      if (target == null)
      {
        target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(RESTRICTEDVALUE$0);
      }
      // Writes the given XML value into the element found or created above.
      target.set(restrictedValue);
    }
  }
}
