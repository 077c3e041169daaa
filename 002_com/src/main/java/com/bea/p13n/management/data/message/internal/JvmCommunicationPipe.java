/*
 * Delivers protocol messages within one JVM. Each send or stream first passes through a
 * ProtocolStateMachine. It then goes straight to the destination executor or, if there is none,
 * out through the transport taken from the environment map. Transport and marshalling failures are
 * handled here rather than propagated. A socket failure marks the client as disconnected, which
 * stops later streaming but not later sends.
 */
package com.bea.p13n.management.data.message.internal;

import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.management.data.common.CommonFactory;
import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.message.CommunicationPipe;
import com.bea.p13n.management.data.message.Message;
import com.bea.p13n.management.data.message.MessageException;
import com.bea.p13n.management.data.message.MessageExecutor;
import com.bea.p13n.management.data.message.StreamMessage;
import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.protocol.ProtocolException;
import com.bea.p13n.management.data.protocol.ProtocolStateMachine;
import com.bea.p13n.management.data.transport.Transport;
import com.bea.p13n.management.data.transport.TransportException;
import com.bea.p13n.util.debug.Debug;

import java.net.SocketException;
import java.util.Map;

/**
 * This class is a JVM based implementation of a communication channel
 * between two parties involved in an XML based messaging interchange.
 * Messages are handed directly to the destination executor, or to the
 * transport when no destination is given.
 *
 */
public class JvmCommunicationPipe implements CommunicationPipe {

  private Transport transport       = null;
  /**
   * This starts true and is cleared only by a socket failure; nothing here sets it back.
   */
  private boolean clientConnected;
  private static final Debug    debug =
    Debug.getInstance(JvmCommunicationPipe.class);
  private ProtocolStateMachine protocolStateMachine;

  public JvmCommunicationPipe(Map env) {

    protocolStateMachine = new ProtocolStateMachine();

    // The transport is null when the map lacks "TRANSPORT_INSTANCE". In that case, sends without a
    // destination are dropped and streams go only to the debug log.
    transport = (Transport)env.get("TRANSPORT_INSTANCE");
    clientConnected = true;

  }
  
  public void sendMessage(MessageExecutor destination, Message message)
  throws MessageException, IllegalArgumentException, ProtocolException {

    // The state machine sees the message before delivery, so an exception from it means nothing is
    // delivered.
    protocolStateMachine.doSendMessage(message);

    if (destination != null) {
      // Direct delivery bypasses the transport and ignores clientConnected.
      destination.executeMessage(this, message);
    } else {
      if (transport != null) {
        try {
          // return a message to the service
          transport.returnMessage(message);
        } catch (TransportException te ) {
          onTransportException(message, te);
        } catch (XmlMarshalException me) {
          onMarshalException(message, me);
        }
      }
    }

  }

  public void streamMessage(StreamMessage streamMessage)
  throws MessageException, ProtocolException {

    protocolStateMachine.doStreamMessage(streamMessage);

    if (transport == null) {
        debug.out(streamMessage);
    }
    else if (clientConnected) {
        try {
            // stream the message through the transport
            transport.streamMessage(streamMessage);
        } catch (TransportException te ) {
            onTransportException(streamMessage, te);
        } catch (XmlMarshalException me) {
            onMarshalException(streamMessage, me);
        }
    }

  }
  
  private void onTransportException(Message message, TransportException te) {

      // Only a SocketException cause counts as a disconnect. It is logged at level 1, and later
      // streaming is disabled.
      if (((ApplicationException)te).getCause() instanceof SocketException) {
          String msg = MessageCatalog.getLogMessage("transport.client.disconnect");
          CommonFactory.createLogger().log(1, this, msg, te);
          clientConnected = false;
      } else {
          // Other failures are only printed, so the caller still returns normally.
          debug.out("Error transporting Message: " + message);
          ((ApplicationException)te).printStackTrace();
      }

  }

  private void onMarshalException(Message message, XmlMarshalException me) {

      debug.out("Error marshaling message: " + message);
      ((ApplicationException)me).printStackTrace();

  }

  
  public Message createOutboundMessage(MessageExecutor sender) 
  throws ProtocolException {
    return protocolStateMachine.createOutboundMessage(sender);
  }

}
