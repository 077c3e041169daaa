/*
 * A query message used in synchronization. On top of the parent's filter and retrieve flag, it
 * adds a mode and a set of URIs. The parent's fields are marshalled first, then the mode, then the
 * result set when present. An attached DataRepository is kept locally and is never marshalled.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

/**
 * Message sent to a local or remote DataRepository by a Synchronizer to
 * request the set of URIs for a given dataRepository.
 */
public class SyncRequestMessage extends QueryRepositoryMessage
{
  private String mMode;
  /**
   * Written only when it is set; when it is missing on read, the current value is kept.
   */
  private DataItemResultSet mQueryResults;
  /**
   * xmlMarshal does not write this field, so it is null after unmarshalling until it is set again.
   */
  private DataRepository mDataRepository;

  public SyncRequestMessage()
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

  public DataItemResultSet getQueryResults()
  {
    return mQueryResults;
  }

  public void setQueryResults(DataItemResultSet queryResults)
  {
    mQueryResults = queryResults;
  }

  public String getMode()
  {
    return mMode;
  }

  public void setMode(String mode)
  {
    mMode = mode;
  }

  public String getXmlName()
  {
    return getClassXmlName();
  }

  public void xmlMarshal(XmlMarshallingContext anXmlMarshallingContext)
    throws XmlMarshalException
  {
    // The parent writes the base fields, the filter and the retrieve-data flag first;
    // unmarshalling follows the same order.
    super.xmlMarshal(anXmlMarshallingContext);
    anXmlMarshallingContext.marshal("mode", mMode);
    if (mQueryResults != null)
    {
      anXmlMarshallingContext.marshal(mQueryResults.getXmlName(), mQueryResults);
    }
  }

  public void xmlUnmarshal(XmlUnmarshallingContext anXmlUnmarshallingContext)
    throws XmlMarshalException
  {
    super.xmlUnmarshal(anXmlUnmarshallingContext);
    mMode = anXmlUnmarshallingContext.unmarshalString("mode");
    // The result set is looked up under the key "DataItemResultSet"; a missing entry leaves the
    // field unchanged.
    XmlMarshalable xmlMarshalable = anXmlUnmarshallingContext.unmarshal("DataItemResultSet");
    if (xmlMarshalable != null)
    {
      mQueryResults = (DataItemResultSet)xmlMarshalable;
    }
  }

  public static String getClassXmlName()
  {
    return "sync-request-message";
  }
}
