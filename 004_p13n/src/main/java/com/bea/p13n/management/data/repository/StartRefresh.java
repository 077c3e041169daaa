package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;
import com.bea.p13n.util.debug.Debug;

/**
 * StartRefresh is a progress message that indicates when a refresh operation
 * on a local or remote <code>DataRepository</code> will begin.
 */
public class StartRefresh extends ProgressMessage
{
  /**
   * Held but not used by the shown methods.
   */
  private static final Debug debug = Debug.getInstance(StartRefresh.class);

  public String toString()
  {
    return "StartRefresh";
  }

  public String getXmlName()
  {
    return "start-refresh";
  }

  /**
   * No payload; the message type alone signals the start of a refresh.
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
