package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

/**
 * A <code>InfoMessage</code> message is a request message used to
 * query a server component for metadata.  As a request message,
 * this message requires a corresponding <code>InfoResultMessage</code> that
 * is returned by the server component.
 *
 * <p>
 * <h3>Message Sequence</h3>
 * <p>
 * The sequence of messages for this request is:
 * <p>
 * <pre><code>
 *    InfoMessage
 *     +--> InfoResultMessage
 * </code></pre>
 *
 */
public class InfoMessage extends Message {

  /**
   * Overrides the
   * method to return the specific XML tag name for this message type
   */
  public String getXmlName() { return (getClassXmlName()); }

  /**
   * Overrides the
   * method to output the specific XML for this message type
   */
  public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException {
    // This message has no fields of its own; only the metadata written by the superclass is sent.
    super.xmlMarshal(ctx);
  }

  /**
   * Overrides the method to input the XML for this specific message type
   */
  public void xmlUnmarshal(XmlUnmarshallingContext ctx)
                                                 throws XmlMarshalException {
    // Reads back just the metadata; nothing else is expected in the element.
    super.xmlUnmarshal(ctx);
  }

  /**
   * Obtains the XML tag name for this class
   */
  public static String getClassXmlName() { return ("info-message"); }
}
