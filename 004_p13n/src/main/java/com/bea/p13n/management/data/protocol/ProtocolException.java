/*
 * Checked exception for sync-protocol failures; every constructor funnels into the two-argument
 * form, leaving the omitted message or cause null.
 */
package com.bea.p13n.management.data.protocol;

import com.bea.p13n.management.data.repository.MessageException;

public class ProtocolException extends MessageException {

  public ProtocolException(String msg) {
    this(msg, null);
  }

  public ProtocolException(Throwable t) {
    this(null, t);
  }

  public ProtocolException(String msg, Throwable t) {
    super(msg, t);
  }
}
