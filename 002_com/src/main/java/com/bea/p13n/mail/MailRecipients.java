/*
 * Serializable holder for a message's To, CC and BCC address arrays; each array is kept by
 * reference and may be null.
 */
package com.bea.p13n.mail;

import java.io.Serializable;

public class MailRecipients implements Serializable
{
  String[] toAddresses = null;
  String[] ccAddresses = null;
  String[] bccAddresses = null;

  public String[] getToAddresses()
  {
    return toAddresses;
  }

  public void setToAddresses(String[] addresses)
  {
    toAddresses = addresses;
  }

  /**
   * Replaces any existing To addresses with a one-element array rather than appending; the CC and
   * BCC variants behave the same way.
   */
  public void setToAddress(String address)
  {
    this.toAddresses = new String[1];
    this.toAddresses[0] = address;
  }

  public String[] getCcAddresses()
  {
    return ccAddresses;
  }

  public void setCcAddresses(String[] addresses)
  {
    ccAddresses = addresses;
  }

  public void setCcAddress(String address)
  {
    this.ccAddresses = new String[1];
    this.ccAddresses[0] = address;
  }

  public String[] getBccAddresses()
  {
    return bccAddresses;
  }

  public void setBccAddresses(String[] addresses)
  {
    bccAddresses = addresses;
  }

  public void setBccAddress(String address)
  {
    this.bccAddresses = new String[1];
    this.bccAddresses[0] = address;
  }
}
