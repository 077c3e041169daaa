/*
 * Serializable value holding the outcome of a quiescence check: whether access is quiesced, the
 * mode identifier, whether a message is available, and the message catalog. The fields are
 * protected and have no setters here, so only subclasses or package code fill them in. equals and
 * hashCode both use all four fields.
 */
package com.bea.p13n.management.quiescence;

import java.io.Serializable;

public class QuiescenceDecision
        implements Serializable
{

  /**
   * A new decision defaults to quiesced, with no mode and no message.
   */
  protected boolean quiesced = true;

  public boolean isQuiesced() {
    return quiesced;
  }

  protected String modeIdentifier = null;

  public String getModeIdentifier() {
    return modeIdentifier;
  }

  protected boolean messageAvailable = false;

  public boolean isMessageAvailable() {
    return messageAvailable;
  }

  protected QuiescenceModeMessageCatalog messageCatalog = null;

  public QuiescenceModeMessageCatalog getMessageCatalog() {
    return messageCatalog;
  }


  /**
   * A null mode identifier or catalog is equal only to null.
   */
  public boolean equals(Object o) {
    if(this == o) return true;
    if(!(o instanceof QuiescenceDecision)) return false;

    final QuiescenceDecision quiescenceDecision = (QuiescenceDecision) o;

    if(messageAvailable != quiescenceDecision.messageAvailable) return false;
    if(quiesced != quiescenceDecision.quiesced) return false;
    if(messageCatalog != null ? !messageCatalog.equals(quiescenceDecision.messageCatalog) : quiescenceDecision.messageCatalog != null)
      return false;
    if(modeIdentifier != null ? !modeIdentifier.equals(quiescenceDecision.modeIdentifier) : quiescenceDecision.modeIdentifier != null)
      return false;

    return true;
  }


  /**
   * Uses multiplier 29 over the same four fields that equals compares; for example, quiesced with
   * everything else null or false gives ((1*29)*29)*29 = 24389.
   */
  public int hashCode() {
    int result;
    result = (quiesced ? 1 : 0);
    result = 29 * result + (modeIdentifier != null ? modeIdentifier.hashCode() : 0);
    result = 29 * result + (messageAvailable ? 1 : 0);
    result = 29 * result + (messageCatalog != null ? messageCatalog.hashCode() : 0);
    return result;
  }
}
