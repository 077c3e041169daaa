/*
 * Carries the closing progress message of a data synchronization: the operation's Result and an
 * elapsed time, written to and read back from XML through the marshalling contexts.
 * MessageFactory.createEndDataSync builds it and sets its sender.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;
import com.bea.p13n.util.debug.Debug;

public class EndDataSync extends ProgressMessage {
  private static final Debug debug = Debug.getInstance(EndDataSync.class);

  //
  // member data
  //
  private long mElapsedTime;
  private Result mOperationResult;

  public EndDataSync() {
  }

  /**
   * The result has no setter, so it can be set only here or by xmlUnmarshal; the caller's
   * reference is kept as is.
   */
  public EndDataSync(long elapsedTime, Result mOperationResult) {
    this.mElapsedTime = elapsedTime;
    this.mOperationResult = mOperationResult;
  }

  public long getElapsedTime() {
    return mElapsedTime;
  }

  public void setElapsedTime(long elapsedTime) {
    this.mElapsedTime = elapsedTime;
  }

  public Result getResult() {
    return mOperationResult;
  }

  public String toString() {
    return "EndDataSync: " + mOperationResult;
  }

  public String getXmlName() {
    return "end-data-sync";
  }

  public void xmlMarshal(XmlMarshallingContext ctx)
      throws XmlMarshalException {
    // A null result writes no element, so only elapsed-time goes out.
    if (mOperationResult != null) {
      ctx.marshal(mOperationResult.getXmlName(), mOperationResult);
    }
    ctx.marshal("elapsed-time", mElapsedTime);
  }

  public void xmlUnmarshal(XmlUnmarshallingContext ctx)
      throws XmlMarshalException {
    mElapsedTime = ctx.unmarshalLong("elapsed-time");
    XmlMarshalable marshalable = ctx.unmarshal("Result");
    // With no Result element read, the field keeps its current value, which is null for a
    // default-constructed message.
    if (marshalable != null) {
      mOperationResult = (Result) marshalable;
    }
  }
}
