package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;
import com.bea.p13n.xml.schema.TimeInstant;

/**
 * Metadata sent with each message: the repository name, a timestamp, and debug text.
 */
public class MessageMetadata implements XmlMarshalable {

  /**
   * Get the repository associated with this message
   *
   * @return The repository associated with this message
   */
  public String getRepository() { return mRepository; }

  public void setRepository(String repository) {
    mRepository = repository;
  }

  /**
   * Get the time this message was sent
   *
   * @return The time stamp of this message
   */
  public TimeInstant getTimestamp() { return mTimestamp; }

  public void setTimestamp(TimeInstant timestamp) {
    mTimestamp = timestamp;
  }

  /**
   * Get any debug messages
   *
   * @return Debug message for this message
   */
  public String getDebug() { return mDebug; }

  public void setDebug(String debug) {
    mDebug = debug;
  }

  public String getXmlName() { return (getClassXmlName()); }

  public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException {
    // All three fields are written even when null; how a null is handled depends on the context.
    ctx.marshal("repository", mRepository);
    ctx.marshal("timestamp", mTimestamp);
    ctx.marshal("debug", mDebug);
  }

  public void xmlUnmarshal(XmlUnmarshallingContext ctx)
                                                 throws XmlMarshalException {
    mRepository = ctx.unmarshalString("repository");
    mTimestamp = ctx.unmarshalTimeInstant("timestamp");
    mDebug = ctx.unmarshalString("debug");
  }

  /**
   * Gets the XML element name for this class
   */
  public static String getClassXmlName() { return ("message-metadata"); }

  //
  // member data
  //
  private String mRepository;
  /**
   * Defaults to the time of construction, so an outgoing message carries its creation time unless
   * it is set later.
   */
  private TimeInstant mTimestamp = TimeInstant.createTimeInstant();
  private String mDebug;
}
