package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshalableDocument;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

/**
 * Base class for all data repository message classes.
 *
 * The <code>Message</code> is the superclass for all data repository messages,
 * which may be sent to data repositories to perform synchronization,
 * indexing, and other message-based operations.  All messages have a
 * <code>MessageMetadata</code> object that contains information about the
 * message itself, such as the sender and the time the message was sent.
 */
public abstract class Message extends XmlMarshalableDocument implements XmlMarshalable {

  /**
   * The <code>MessageMetadata</code> object contains information about the
   * message itself, such as the sender and the time the message was sent,
   * and other optional information.
   */
  public MessageMetadata getMessageMetadata() { return mMessageMetadata; }

  /**
   * A null metadata is allowed for marshalling, but setSender would then throw
   * NullPointerException.
   */
  public void setMessageMetadata(MessageMetadata messageMetadata) {
    mMessageMetadata = messageMetadata;
  }

  public String getXmlName() { return (getClassXmlName()); }

  /**
   * This is a utility method designed to assist with marshalable message
   * types. The method marshals the message metadata element to the supplied
   * <code>XmlMarshallingContext</code>. Subclasses of
   * <code>Message</code> should call this super-method to have the
   * message metadata object marshalled in the message tree before
   * the message specific attributes are marshalled.
   */
  public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException {
    // The metadata element is written only when present, so subclasses can count on it coming
    // first.
    if (mMessageMetadata != null) {
      ctx.marshal(mMessageMetadata.getXmlName(), mMessageMetadata);
    }
  }

  /**
   * This is a utility method designed to assist with unmarshalable message
   * types. The method unmarshals the message metadata element from the
   * supplied <code>XmlUnmarshallingContext</code>.  Subclasses of
   * <code>Message</code> should call this super-method to have the
   * message metadata object unmarshalled from the message tree before
   * the message specific attributes are unmarshalled.
   */
  public void xmlUnmarshal(XmlUnmarshallingContext ctx)
                                                 throws XmlMarshalException {
    // A missing "MessageMetadata" element keeps the default instance made at construction.
    XmlMarshalable marshalable = ctx.unmarshal("MessageMetadata");
    if (marshalable != null) {
      mMessageMetadata = (MessageMetadata) marshalable;
    }
  }

  /**
   * Gets the XML element name for this class
   */
  public static String getClassXmlName() { return ("message"); }

  /**
   * The internal DataRepository should use this method to set the sender
   * of the message after it has been created.
   */
  public void setSender(MessageExecutor sender) {
    // The repository name is filled in only on the first setSender call and only when it has no
    // value yet, so a name that came in from unmarshalling is kept.
    if (mMessageExecutor == null && mMessageMetadata.getRepository() == null) {
      // The sender's toString() becomes the repository name in the metadata.
      mMessageMetadata.setRepository(sender.toString());
    }
    mMessageExecutor = sender;
  }

  /**
   * Gets the DataRepository that sent this message
   */
  public MessageExecutor getSender() {
    return mMessageExecutor;
  }

  //
  // member data
  //
  private MessageMetadata mMessageMetadata = new MessageMetadata();
  private MessageExecutor mMessageExecutor;
}
