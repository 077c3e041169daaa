/*
 * Writes the opening fragment of a data-sync result message: the start tag of
 * data-sync-result-message followed by two count elements. The element is left open and indented.
 * An EndDataSync, which unindents and writes the end tag, must follow on the same context.
 */
package com.bea.p13n.management.data.message.stream;

import com.bea.p13n.management.data.message.StreamMessage;
import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;
import com.bea.p13n.util.debug.Debug;

/**
 * <p>stream message that opens a data sync result message</p>
 *
 */
public class StartDataSync extends StreamMessage {

  private static final Debug debug =
    Debug.getInstance(StartDataSync.class);

  /**
   * Both counts default to 0 with the no-argument constructor and are written unchanged into the
   * count elements.
   */
  int dataItemOperationResultCount = 0;
  int dataSyncResultCount          = 0;

  public StartDataSync(){}

  public StartDataSync(int dataItemOperationResultCount,
                       int dataSyncResultCount) {
    this.dataItemOperationResultCount = dataItemOperationResultCount;
    this.dataSyncResultCount = dataSyncResultCount;
  }

  public int getDataItemOperationResultCount() {
    return dataItemOperationResultCount;
  }

  public int getDataSyncResultCount() {
    return dataSyncResultCount;
  }


  public String toString() {
    return new String("StartDataSync\n" +
                      "  dataItemOperationResultCount: " +
                        dataItemOperationResultCount + "\n" +
                      "  dataSyncResultCount: " +
                        dataSyncResultCount );
  }

  public String getXmlName() {
    return "start-data-sync";
  }

  public void xmlMarshal(XmlMarshallingContext ctx)
    throws XmlMarshalException {
    debug.out("*** xmlMarshal ***");
    ctx.appendln("<data-sync-result-message>");
    // This indent stays in effect after the method returns, and EndDataSync's unindent balances
    // it.
    ctx.indent();
    ctx.appendln("<data-item-operation-result-count>" +
                 dataItemOperationResultCount +
                 "</data-item-operation-result-count>");
    ctx.appendln("<data-sync-result-count>" +
                 dataSyncResultCount +
                 "</data-sync-result-count>");
  }

  /**
   * Reading is not supported: the context's cursor is not moved and the counts keep their current
   * values.
   */
  public void xmlUnmarshal(XmlUnmarshallingContext ctx)
    throws XmlMarshalException {
    debug.out("*** xmlUnmarshal -- this method is unsupported ***");
  }

}
