/*
 * An unexpected-result subtype tagged as an error. It adds no fields and keeps the inherited
 * cause, corrective action and stack trace. Only its XML name changes, to "result-error".
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

/**
 * Result returned from an operation that had an unexpected error.
 */
public class ResultError extends ResultUnexpected
{
  /**
   * This override is needed because the parent's getXmlName calls the parent's static
   * getClassXmlName, which a subclass cannot override.
   */
  public String getXmlName()
  {
    return getClassXmlName();
  }

  public void xmlMarshal(XmlMarshallingContext anXmlMarshallingContext)
    throws XmlMarshalException
  {
    super.xmlMarshal(anXmlMarshallingContext);
  }

  public void xmlUnmarshal(XmlUnmarshallingContext anXmlUnmarshallingContext)
    throws XmlMarshalException
  {
    super.xmlUnmarshal(anXmlUnmarshallingContext);
  }

  public static String getClassXmlName()
  {
    return "result-error";
  }
}
