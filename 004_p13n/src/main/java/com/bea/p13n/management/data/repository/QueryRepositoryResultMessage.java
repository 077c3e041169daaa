/*
 * The reply to a repository query. It holds a result set and an operation Result, and either may
 * be null. Each one is marshalled after the base fields only when it is set, and each is read back
 * by a type key.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

/**
 * Result from a <code>QueryRepositoryMessage</code>.  Contains the result set.
 */
public class QueryRepositoryResultMessage extends Message
{
  private DataItemResultSet mQueryResults;
  private Result mOperationResult;

  public QueryRepositoryResultMessage()
  {
  }

  public DataItemResultSet getQueryResults()
  {
    return mQueryResults;
  }

  public void setQueryResults(DataItemResultSet queryResults)
  {
    mQueryResults = queryResults;
  }

  public Result getOperationResult()
  {
    return mOperationResult;
  }

  public void setOperationResult(Result operationResult)
  {
    mOperationResult = operationResult;
  }

  public String getXmlName()
  {
    return getClassXmlName();
  }

  public void xmlMarshal(XmlMarshallingContext anXmlMarshallingContext)
    throws XmlMarshalException
  {
    super.xmlMarshal(anXmlMarshallingContext);
    // Null parts are skipped entirely, so the receiver sees them as absent rather than as empty
    // elements.
    if(mQueryResults != null)
    {
      anXmlMarshallingContext.marshal(mQueryResults.getXmlName(), mQueryResults);
    }
    if(mOperationResult != null)
    {
      anXmlMarshallingContext.marshal(mOperationResult.getXmlName(), mOperationResult);
    }
  }

  public void xmlUnmarshal(XmlUnmarshallingContext anXmlUnmarshallingContext)
    throws XmlMarshalException
  {
    super.xmlUnmarshal(anXmlUnmarshallingContext);
    // Each part is looked up by its type key. A missing part leaves the field unchanged, which is
    // null on a freshly constructed message.
    XmlMarshalable xmlMarshalable = anXmlUnmarshallingContext.unmarshal("DataItemResultSet");
    if(xmlMarshalable != null)
    {
      mQueryResults = (DataItemResultSet)xmlMarshalable;
    }
    xmlMarshalable = anXmlUnmarshallingContext.unmarshal("Result");
    if(xmlMarshalable != null)
    {
      // The cast to Result accepts any subclass, for example ResultOk, ResultError or
      // ResultWarning.
      mOperationResult = (Result)xmlMarshalable;
    }
  }

  public static String getClassXmlName()
  {
    return "query-repository-result-message";
  }
}
