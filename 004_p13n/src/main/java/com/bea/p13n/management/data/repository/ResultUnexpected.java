/*
 * Abstract base for outcomes that are not successes. It holds three optional strings: a cause, a
 * corrective action and a stack trace stored as text. It marshals them after the base fields, and
 * subclasses such as ResultError and ResultWarning only change the XML name.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

/**
 * Cause of unexpected result
 */
public abstract class ResultUnexpected extends Result
{
  private String mCause;
  private String mCorrectiveAction;
  private String mStackTrace;

  public String getCause()
  {
    return mCause;
  }

  public void setCause(String cause)
  {
    mCause = cause;
  }

  public String getCorrectiveAction()
  {
    return mCorrectiveAction;
  }

  public void setCorrectiveAction(String correctiveAction)
  {
    mCorrectiveAction = correctiveAction;
  }

  /**
   * The trace is held as a plain string set by the caller; nothing here derives it from an
   * exception.
   */
  public String getStackTrace()
  {
    return mStackTrace;
  }

  public void setStackTrace(String stackTrace)
  {
    mStackTrace = stackTrace;
  }

  public String getXmlName()
  {
    return getClassXmlName();
  }

  public void xmlMarshal(XmlMarshallingContext anXmlMarshallingContext)
    throws XmlMarshalException
  {
    super.xmlMarshal(anXmlMarshallingContext);
    // All three fields are written even when null, in a fixed order. Unmarshalling reads them by
    // the same keys and replaces all three values.
    anXmlMarshallingContext.marshal("cause", mCause);
    anXmlMarshallingContext.marshal("corrective-action", mCorrectiveAction);
    anXmlMarshallingContext.marshal("stack-trace", mStackTrace);
  }

  public void xmlUnmarshal(XmlUnmarshallingContext anXmlUnmarshallingContext)
    throws XmlMarshalException
  {
    super.xmlUnmarshal(anXmlUnmarshallingContext);
    mCause = anXmlUnmarshallingContext.unmarshalString("cause");
    mCorrectiveAction = anXmlUnmarshallingContext.unmarshalString("corrective-action");
    mStackTrace = anXmlUnmarshallingContext.unmarshalString("stack-trace");
  }

  public static String getClassXmlName()
  {
    return "result-unexpected";
  }

  /**
   * For example, cause "disk full", corrective action "free space" and a null trace give "Cause:
   * disk full.\n Corrective action: free space.\n null", because StringBuffer appends a null
   * String as "null".
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("Cause: ");
    sb.append(mCause);
    sb.append(".\n Corrective action: ");
    sb.append(mCorrectiveAction);
    sb.append(".\n ");
    sb.append(mStackTrace);
    return sb.toString();
  }
}
