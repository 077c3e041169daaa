package com.bea.p13n.rules.model;

import com.bea.p13n.model.DefaultDocumentModel;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;

/**
 * The document of a rule set model.
 */
public class RuleModelDocument extends DefaultDocumentModel
{
  /**
   * The "xsi" prefix is only a hint for output. QName equality uses the namespace and local name,
   * so an attribute already written under another prefix is the same attribute.
   */
  private static final QName SCHEMA_LOCATION =
    new QName("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation", "xsi");

  /**
   * Sets the xsi:schemaLocation attribute of the given element.
   */
  public static void setSchemaLocation(XmlObject o, String schemaLocation)
  {
    XmlCursor c = o.newCursor();
    try
    {
      c.setAttributeText(SCHEMA_LOCATION, schemaLocation);
    }
    finally
    {
      // The cursor is disposed in finally, so it is released even when setting the attribute
      // throws.
      c.dispose();
    }
  }
}
