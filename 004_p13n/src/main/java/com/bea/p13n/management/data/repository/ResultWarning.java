/*
 * An unexpected-result subtype tagged as a warning. It carries the inherited cause, corrective
 * action and stack trace unchanged, and only its XML name differs, "result-warning".
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

/**
 * There was a warning
 */
public class ResultWarning extends ResultUnexpected
{
  /**
   * This override is needed so the instance name comes from this class's static getClassXmlName
   * rather than the parent's.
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
    return "result-warning";
  }
}
