package com.bea.p13n.management.data.repository;

/**
 * An object that writes itself to XML through an XmlMarshallingContext and reads itself back
 * through an XmlUnmarshallingContext. Implementations must read their fields in the same order
 * they write them, and need a public no-argument constructor to be read back by name.
 */
public interface XmlMarshalable {
  public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException;

  public void xmlUnmarshal(XmlUnmarshallingContext ctx) throws XmlMarshalException;

  /**
   * The name of the element this object is written as.
   */
  public String getXmlName();
}
