package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;
import com.bea.p13n.util.debug.Debug;

/**
 * StartClearRepository is a progress message that indicates when a clear
 * operation on a local or remote <code>DataRepository</code> will begin.
 */
public class StartClearRepository extends ProgressMessage
{
  /**
   * Held but not used by the shown methods.
   */
  private static final Debug debug = Debug.getInstance(StartClearRepository.class);

  public String toString()
  {
    return "StartClearRepository";
  }

  public String getXmlName()
  {
    return "start-clear-repository";
  }

  /**
   * Carries no data, so the element is empty and the type alone conveys the event.
   */
  public void xmlMarshal(XmlMarshallingContext anXmlMarshallingContext)
    throws XmlMarshalException
  {
  }

  public void xmlUnmarshal(XmlUnmarshallingContext anXmlUnmarshallingContext)
    throws XmlMarshalException
  {
  }
}
