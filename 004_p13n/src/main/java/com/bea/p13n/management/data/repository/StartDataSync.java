package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;
import com.bea.p13n.util.debug.Debug;

/**
 * Progress message that indicates when a data syncing operation
 * will begin.
 */
public class StartDataSync extends ProgressMessage
{
  private static final Debug debug = Debug.getInstance(StartDataSync.class);


  /**
   * the number of DataItemOperationResults being sent
   */
  int dataItemOperationResultCount = 0;

  /**
   * the number of DataSyncMessageResults being sent
   */
  int dataSyncResultCount = 0;

  public StartDataSync()
  {
  }

  /**
   * Argument order is operation-result count first, then sync-result count, the reverse of
   * SynchronizationListener.onStartDataSync.
   */
  public StartDataSync(int dataItemOperationResultCount, int dataSyncResultCount)
  {
    this.dataItemOperationResultCount = dataItemOperationResultCount;
    this.dataSyncResultCount = dataSyncResultCount;
  }

  /**
   * returns the number of DataItemOperationResults in this data sync message
   */
  public int getDataItemOperationResultCount()
  {
    return dataItemOperationResultCount;
  }

  /**
   * returns the number of DataSyncMessageResult in this data sync message.
   */
  public int getDataSyncResultCount()
  {
    return dataSyncResultCount;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("StartDataSync");
    sb.append("\n  dataItemOperationResultCount: ");
    sb.append(dataItemOperationResultCount);
    sb.append("\n");
    sb.append("  dataSyncResultCount: ");
    sb.append(dataSyncResultCount);
    return new String(sb);
  }

  public String getXmlName()
  {
    return "start-data-sync";
  }

  public void xmlMarshal(XmlMarshallingContext anXmlMarshallingContext)
    throws XmlMarshalException
  {
    // Unlike other messages, super.xmlMarshal is not called, so base Message fields are not
    // written.
    anXmlMarshallingContext.marshal("data-item-operation-result-count", dataItemOperationResultCount);
    anXmlMarshallingContext.marshal("data-sync-result-count", dataSyncResultCount);
  }

  public void xmlUnmarshal(XmlUnmarshallingContext anXmlUnmarshallingContext)
    throws XmlMarshalException
  {
    // Reads back in the same order the counts were written.
    dataItemOperationResultCount = anXmlUnmarshallingContext.unmarshalInt("data-item-operation-result-count");
    dataSyncResultCount = anXmlUnmarshallingContext.unmarshalInt("data-sync-result-count");
  }
}
