/*
 * The reply to a synchronization request. It extends the query result, which holds the result set
 * and operation Result, with a mode and a filter. The parent's parts are marshalled first, then
 * the mode, then the filter when it is set. An attached DataRepository is never marshalled.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

/**
 * Result of a <code>SyncRequestMessage</code>, carrying the mode and the
 * data item filters along with the query results.
 */
public class SyncRequestResultMessage extends QueryRepositoryResultMessage
{
  private String mMode;
  /**
   * Written under the filter's own XML name but read back under the key "UriFilter" and cast to
   * UriFilter.
   */
  private DataItemFilter mFilters;
  /**
   * Not written by xmlMarshal, so it is null after unmarshalling until setDataRepository is
   * called.
   */
  private DataRepository mDataRepository;

  public SyncRequestResultMessage()
  {
  }

  public DataRepository getDataRepository()
  {
    return mDataRepository;
  }

  public void setDataRepository(DataRepository dataRepository)
  {
    mDataRepository = dataRepository;
  }

  public String getMode()
  {
    return mMode;
  }

  public void setMode(String mode)
  {
    mMode = mode;
  }

  public DataItemFilter getFilters()
  {
    return mFilters;
  }

  public void setFilters(DataItemFilter filter)
  {
    mFilters = filter;
  }

  public String getXmlName()
  {
    return getClassXmlName();
  }

  public void xmlMarshal(XmlMarshallingContext anXmlMarshallingContext)
    throws XmlMarshalException
  {
    // The parent writes the result set and the operation result before the mode and filter added
    // here.
    super.xmlMarshal(anXmlMarshallingContext);
    anXmlMarshallingContext.marshal("mode", mMode);
    if (mFilters != null)
    {
      anXmlMarshallingContext.marshal(mFilters.getXmlName(), mFilters);
    }
  }

  public void xmlUnmarshal(XmlUnmarshallingContext anXmlUnmarshallingContext)
    throws XmlMarshalException
  {
    super.xmlUnmarshal(anXmlUnmarshallingContext);
    mMode = anXmlUnmarshallingContext.unmarshalString("mode");
    // A missing filter keeps the current value, which is null on a new instance.
    XmlMarshalable xmlMarshalable = anXmlUnmarshallingContext.unmarshal("UriFilter");
    if (xmlMarshalable != null)
    {
      mFilters = (UriFilter)xmlMarshalable;
    }
  }

  public static String getClassXmlName()
  {
    return "sync-request-result-message";
  }

}
