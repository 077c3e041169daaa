/*
 * Base type for operation outcomes that can be marshalled to XML. It writes and reads no fields of
 * its own, and it exposes one shared ResultOk as OK.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

/**
 * Result returned from an operation.
 */
public abstract class Result implements XmlMarshalable
{
  /**
   * ResultOk.equals accepts any ResultOk, so any other ResultOk instance compares equal to this
   * one through equals.
   */
  public static final Result OK = new ResultOk();

  public String getXmlName()
  {
    return getClassXmlName();
  }

  public void xmlMarshal(XmlMarshallingContext anXmlMarshallingContext)
    throws XmlMarshalException
  {
  }

  public void xmlUnmarshal(XmlUnmarshallingContext anXmlUnmarshallingContext)
    throws XmlMarshalException
  {
  }

  /**
   * Being static, it hides rather than overrides; each subclass declares its own version and
   * overrides getXmlName to return it.
   */
  public static String getClassXmlName()
  {
    return "result";
  }
}
