/*
 * Holds one value of the property-set type enumeration as a string-backed XMLBeans value, so the
 * type element's text maps to the PropertysetType.Enum constants read and written by the document
 * classes.
 */
package com.bea.p13n.property.schema.impl;

import com.bea.p13n.property.schema.PropertysetType;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML propertysetType(@http://www.bea.com/servers/p13n/xsd/property-set/1.0.1).
 */
public class PropertysetTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements PropertysetType
{
  private static final long serialVersionUID = 1L;
  
  public PropertysetTypeImpl(SchemaType sType)
  {
    super(sType, false);
  }
  
  protected PropertysetTypeImpl(SchemaType sType, boolean b)
  {
    super(sType, b);
  }
}
