/*
 * Writes the end tag of the sub-results element that StartDataSyncSubResult opened and undoes its
 * indent; unmarshalling only logs.
 */
package com.bea.p13n.management.data.message.stream;

import com.bea.p13n.management.data.message.StreamMessage;
import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;
import com.bea.p13n.util.debug.Debug;

/**
 * <p>stream message that closes a sub-results section
 * of a data sync result message</p>
 *
 */
public class EndDataSyncSubResult extends StreamMessage {

  private static final Debug debug =
  Debug.getInstance(EndDataSyncSubResult.class);

  public EndDataSyncSubResult() {
  }

  public String toString() {
    return new String("EndDataSyncSubResult.");
  }

  public String getXmlName() {
    return "end-data-sync-sub-result";
  }

  public void xmlMarshal(XmlMarshallingContext ctx)
    throws XmlMarshalException {
    debug.out("*** xmlMarshal ***");
    // The end tag is appended before unindenting, which is the reverse of EndDataSync, where the
    // unindent comes first.
    ctx.append("</sub-results>");
    ctx.unindent();
  }

  public void xmlUnmarshal(XmlUnmarshallingContext ctx)
    throws XmlMarshalException {
    debug.out("*** xmlUnmarshal -- this method is unsupported ***");
  }
}
