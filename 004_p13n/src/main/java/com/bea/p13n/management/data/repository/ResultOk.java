/*
 * The success outcome. It carries no state, prints as "OK" and compares equal to any other
 * ResultOk.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

/**
 * Result returned from an successful operation.
 */
public class ResultOk extends Result
{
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
    return "result-ok";
  }
  /**
   * Fixed text, since there is no state to show.
   */
  public String toString()
  {
    return "OK";
  }
  /**
   * The instanceof check returns true for any ResultOk, so a fresh instance equals Result.OK; a
   * null argument or another Result type gives false.
   */
  public boolean equals(Object o)
  {
    if(o instanceof ResultOk)
    {
      return true;
    }
    return false;
  }
}
