package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;
import com.bea.p13n.xml.schema.TimeInstant;

import java.text.ParseException;

/**
 * A <code>InfoResultMessage</code> message is a resultant message that
 * is returned by a server component to a client component in response
 * to an incoming <code>InfoMessage</code> request message.  This
 * <code>InfoResultMessage</code> message is used to return metadata information
 * about the server component.
 * <p>
 * <h3>Message Sequence</h3>
 * <p>
 * The sequence of messages for this request is:
 *
<pre><code>
   InfoMessage
    +--> InfoResultMessage
</code></pre>
 */
public class InfoResultMessage extends Message {

  /**
   * Access the <code>Result</code> for this request.
   * This result indicates
   * the success or failure of the operation that was the subject of the
   * <code>InfoMessage</code>.
   */
  public Result getOperationResult() { return mOperationResult; }

  public void setOperationResult(Result operationResult) {
    mOperationResult = operationResult;
  }

  /**
   * Overrides the
   * method to return the specific XML tag name for this message type
   */
  public String getXmlName() { return (getClassXmlName()); }

  /**
   * Overrides the method to output the specific XML for this message type
   */
  public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException {
    // Order on the wire: metadata, optional result, protocol version, agent, then local time.
    super.xmlMarshal(ctx);
    if (mOperationResult != null) {
      ctx.marshal(mOperationResult.getXmlName(), mOperationResult);
    }
    ctx.marshal("sync-protocol-version", getSyncProtocolVersion());
    ctx.marshal("sync-agent", getSyncAgent());
    // The local time goes out as its string form and is parsed back by createTimeInstant on
    // unmarshal.
    ctx.marshal("local-time", getLocalTime().toString());
  }

  /**
   * Overrides the method to input the XML for this specific message type
   */
  public void xmlUnmarshal(XmlUnmarshallingContext ctx)
                                                 throws XmlMarshalException {
    super.xmlUnmarshal(ctx);
    XmlMarshalable marshalable = ctx.unmarshal("Result");
    if (marshalable != null) {
      mOperationResult = (Result) marshalable;
    }
    setSyncProtocolVersion(ctx.unmarshalString("sync-protocol-version"));
    setSyncAgent(ctx.unmarshalString("sync-agent"));
    try {
      // A malformed time string surfaces as an XmlMarshalException that wraps the ParseException.
      setLocalTime(TimeInstant.createTimeInstant(ctx.unmarshalString("local-time")));
    } catch(ParseException pe) {
      throw new XmlMarshalException(pe);
    }
  }

  /**
   * Obtains the XML tag name for this class
   */
  public static String getClassXmlName() { return ("info-result-message"); }

  //
  // member data
  //
  private Result mOperationResult;
  /**
   * Defaults to the moment of construction, so a new message always has a time to marshal.
   */
  private TimeInstant localTime = TimeInstant.createTimeInstant();
  private String syncProtocolVersion;
  private String syncAgent;

  public InfoResultMessage() {
  }

    public TimeInstant getLocalTime() {
        return localTime;
    }

    public void setLocalTime(TimeInstant localTime) {
        this.localTime = localTime;
    }

    public String getSyncProtocolVersion() {
        return syncProtocolVersion;
    }

    public void setSyncProtocolVersion(String syncProtocolVersion) {
        this.syncProtocolVersion = syncProtocolVersion;
    }

    public String getSyncAgent() {
        return syncAgent;
    }

    public void setSyncAgent(String syncAgent) {
        this.syncAgent = syncAgent;
    }
}
