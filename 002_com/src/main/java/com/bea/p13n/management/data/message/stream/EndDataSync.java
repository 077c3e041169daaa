/*
 * Writes the closing fragment of a data-sync result message: the optional operation result, the
 * elapsed time, and the end tag of the data-sync-result-message element that StartDataSync opened.
 * Reading it back only logs.
 */
package com.bea.p13n.management.data.message.stream;

import com.bea.p13n.management.data.message.Result;
import com.bea.p13n.management.data.message.StreamMessage;
import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;
import com.bea.p13n.util.debug.Debug;

/**
 * <p>stream message that closes a data sync result message</p>
 *
 */
public class EndDataSync extends StreamMessage {

  private static final Debug debug =
    Debug.getInstance(EndDataSync.class);

  private Result     mOperationResult;
  private long       mElapsedTime;

  /**
   * This constructor leaves the result null, so marshalling writes only the elapsed time and the
   * end tag.
   */
  public EndDataSync() {}

  public EndDataSync(long elapsedTime, Result result) {
    mElapsedTime = elapsedTime;
    mOperationResult = result;
  }

  public long getElapsedTime() {
    return mElapsedTime;
  }

  public void setElapsedTime( long elapsedTime ) {
    mElapsedTime = elapsedTime;
  }
  
  public Result getResult() {
    return mOperationResult;
  }

  public String toString() {
    return new String("EndDataSync: " + mOperationResult );
  }
  
  public String getXmlName() {
      return "end-data-sync";
  }
    
  public void xmlMarshal(XmlMarshallingContext ctx)
  throws XmlMarshalException {
      
    debug.out("*** xmlMarshal ***");
    if (mOperationResult != null) {
      ctx.marshal(mOperationResult.getXmlName(), mOperationResult);
    }
    ctx.append("<elapsed-time>" + mElapsedTime + "</elapsed-time>");
    // The unindent before the end tag undoes the indent that StartDataSync applied after its start
    // tag.
    ctx.unindent();
    ctx.append("</data-sync-result-message>");

  }
  
  public void xmlUnmarshal(XmlUnmarshallingContext ctx)
  throws XmlMarshalException {
    debug.out("*** xmlUnmarshal -- this method is unsupported ***");
  }
  
  
}
