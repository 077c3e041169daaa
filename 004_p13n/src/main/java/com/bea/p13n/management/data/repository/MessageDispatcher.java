/*
 * Sends a message for a sending executor; MessageFactory hands out the shared instance.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.protocol.ProtocolException;

public interface MessageDispatcher {
  public void sendMessage(MessageExecutor sender, Message message) throws MessageException, ProtocolException;

  public void resetProtocol();
}
