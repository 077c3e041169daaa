package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

/**
 * A <code>EndClearRepository</code> message is a progress message that indicates
 * the completion of a <code>ClearRepositoryMessage</code>.  This message is sent
 * from a server component to a client component to notify the client
 * that the server component has finished processing the corresponding
 * <code>StartClearRepository</code> message.
 */
public class EndClearRepository extends ProgressMessage {

  /**
   * Access the <code>Result</code> for this end message.  This result indicates
   * the success or failure of the operation that was the subject of the
   * <code>StartClearRepository</code>.
   */
  public Result getOperationResult() { return mOperationResult; }

  /**
   * A null result is allowed; it is then left out of the marshalled XML.
   */
  public void setOperationResult(Result operationResult) {
    mOperationResult = operationResult;
  }

  public String getXmlName() { return (getClassXmlName()); }

  /**
   * The metadata goes first through the superclass, so unmarshalling must read in the same order.
   */
  public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException {
    super.xmlMarshal(ctx);
    // The result element is written only when set, so a reader must accept its absence.
    if (mOperationResult != null) {
      ctx.marshal(mOperationResult.getXmlName(), mOperationResult);
    }
  }

  public void xmlUnmarshal(XmlUnmarshallingContext ctx)
                                                 throws XmlMarshalException {
    super.xmlUnmarshal(ctx);
    // A missing "Result" element leaves any earlier value in place instead of clearing it.
    XmlMarshalable marshalable = ctx.unmarshal("Result");
    if (marshalable != null) {
      mOperationResult = (Result) marshalable;
    }
  }

  /**
   * Gets the XML element name for this class
   */
  public static String getClassXmlName() { return ("end-clear-repository"); }

  //
  // member data
  //
  private Result mOperationResult;
}
