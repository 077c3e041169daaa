/*
 * Writes the start tag of a sub-results section and indents, leaving the element open until
 * EndDataSyncSubResult closes it; unmarshalling only logs.
 */
package com.bea.p13n.management.data.message.stream;

import com.bea.p13n.management.data.message.StreamMessage;
import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;
import com.bea.p13n.util.debug.Debug;

/**
 * <p>stream message that opens a sub-results section
 * of a data sync result message</p>
 *
 */
public class StartDataSyncSubResult extends StreamMessage {

  private static final Debug debug =
  Debug.getInstance(StartDataSyncSubResult.class);

  public String toString() {
    return new String("StartDataSyncSubResult");
  }

  public String getXmlName() {
    return "start-data-sync-sub-result";
  }

  public void xmlMarshal(XmlMarshallingContext ctx)
    throws XmlMarshalException {
    debug.out("*** xmlMarshal ***");
    ctx.appendln("<sub-results>");
    // The indent carries over to whatever is written after this message, until
    // EndDataSyncSubResult unindents.
    ctx.indent();
  }

  public void xmlUnmarshal(XmlUnmarshallingContext ctx)
    throws XmlMarshalException {
    debug.out("*** xmlUnmarshal -- this method is unsupported ***");
  }

}
