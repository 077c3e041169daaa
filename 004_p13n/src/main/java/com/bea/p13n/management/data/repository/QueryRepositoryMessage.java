/*
 * A repository query that carries an optional item filter and a flag saying whether item data
 * should come back with the results. It also acts as the filter itself, through filter(DataItem).
 * It marshals both values after the base message fields.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

/**
 * Message sent to a local or remote DataRepository to retrieve its contents.
 */
public class QueryRepositoryMessage
  extends Message
  implements DataItemQuery
{
  private DataItemFilter mFilters;
  private boolean mRetrieveData;

  public QueryRepositoryMessage()
  {
  }

  public DataItemFilter getFilters()
  {
    return mFilters;
  }

  public void setFilters(DataItemFilter aFilters)
  {
    mFilters = aFilters;
  }

  public boolean getRetrieveData()
  {
    return mRetrieveData;
  }

  /**
   * Returns the same flag as getRetrieveData.
   */
  public boolean retrieveData()
  {
    return mRetrieveData;
  }

  /**
   * With no filter set, every item passes; otherwise the filter alone decides.
   */
  public boolean filter(DataItem aDataItem)
  {
    if (mFilters != null)
    {
      return mFilters.filter(aDataItem);
    }
    return true;
  }

  public String getDescription()
  {
    // With no filters there is no description.
    if (mFilters == null)
    {
      return null;
    }
    return mFilters.getDescription();
  }

  public void setRetrieveData(boolean aRetrieveData)
  {
    mRetrieveData = aRetrieveData;
  }

  public String getXmlName()
  {
    return getClassXmlName();
  }

  public void xmlMarshal(XmlMarshallingContext anXmlMarshallingContext)
    throws XmlMarshalException
  {
    super.xmlMarshal(anXmlMarshallingContext);
    // The filter is written under its own XML name and is omitted when null; the retrieve-data
    // flag is always written.
    if (mFilters != null)
    {
      anXmlMarshallingContext.marshal(mFilters.getXmlName(), mFilters);
    }
    anXmlMarshallingContext.marshal("retrieve-data", mRetrieveData);
  }

  public void xmlUnmarshal(XmlUnmarshallingContext anXmlUnmarshallingContext)
    throws XmlMarshalException
  {
    super.xmlUnmarshal(anXmlUnmarshallingContext);
    // Reading looks the filter up under the key "UriFilter" and casts it to UriFilter; when
    // nothing is found the current filter is kept.
    XmlMarshalable xmlMarshalable = anXmlUnmarshallingContext.unmarshal("UriFilter");
    if (xmlMarshalable != null)
    {
      mFilters = (UriFilter)xmlMarshalable;
    }
    mRetrieveData = anXmlUnmarshallingContext.unmarshalBoolean("retrieve-data");
  }

  public static String getClassXmlName()
  {
    return "query-repository-message";
  }
}
