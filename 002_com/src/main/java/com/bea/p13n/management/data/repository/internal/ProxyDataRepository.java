package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.message.CommunicationPipe;
import com.bea.p13n.management.data.message.Message;
import com.bea.p13n.management.data.message.MessageException;
import com.bea.p13n.management.data.message.MessageMetadata;
import com.bea.p13n.management.data.message.StreamMessage;
import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.protocol.ProtocolException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.SynchronizationListener;
import com.bea.p13n.management.data.repository.SynchronizationListenerFactory;
import com.bea.p13n.management.data.repository.TypeUnsupportedException;
import com.bea.p13n.management.data.transport.Transport;
import com.bea.p13n.management.data.transport.TransportException;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Map;

/**
 * The DR responsible for proxying requests originating from Excimer clients
 * through a Transport to the DR being proxied.
 *
 * Example: ProxyDR(socket Transport)->socket Transport->remote DR
 *
 */
public class ProxyDataRepository extends com.bea.p13n.management.data.repository.internal.AbstractDataRepository {

  /**
   * Forwards incoming messages over a Transport to a remote DR, either relaying a single reply or
   * streaming events.
   */
  public final static Debug debug = Debug.getInstance(ProxyDataRepository.class);


  private SynchronizationListener listener = null;

  private Transport transport = null;


  public ProxyDataRepository(Map env) throws TypeUnsupportedException, PersistenceException {
    super(env);

    // the transport instance used to reach the proxied DR.
    transport = (Transport) env.get("PROXY_TRANSPORT_INSTANCE");
    if (transport == null) {
      String err = MessageCatalog.getExceptionMessage("repository.proxy.null.transport");
      throw new IllegalArgumentException(err);
    }

    // check to see if there is a synchronization listener
    listener = (SynchronizationListener) env.get("SYNCHRONIZATION_LISTENER");
  }


  /**
   * Proxies the message received and sends it to the DR that the <tt>ProxyDataRepository</tt> is proxying.
   *
   * @param pipe
   * @param inbound
   * @throws MessageException
   */
  public void executeMessage(CommunicationPipe pipe, Message inbound) throws MessageException {
    try {

      // The outbound message's type decides the path: a StreamMessage means a streamed reply,
      // anything else is a single reply.
      Message outboundMessage = pipe.createOutboundMessage(this);

      // embed a new message metadata instance in the message so that the DR
      // further down the chain has metadata to work with.
      inbound.setMessageMetadata(new MessageMetadata());

      if (outboundMessage instanceof StreamMessage) {

        // stream messages are forwarded to a synchronization listener
        if (listener != null) {
          transport.sendMessage(inbound, listener);

        } else {

          // create a proxy-specific synchronization listener instance
          SynchronizationListener streamContext = null;
          // The new listener reuses the caller's pipe, so streamed results go back to the original
          // requester.
          Map env = new HashMap();
          env.put("SYNC_LISTENER_TYPE", "PROXY_SYNC_LISTENER");
          env.put("COMMUNICATION_PIPE", pipe);

          // the listener streams the messages received from the proxied DR back through the pipe.
          streamContext = SynchronizationListenerFactory.create(env);

          transport.sendMessage(inbound, streamContext);
        }

      } else {

        // just proxy the message back!
        transport.sendMessage(inbound, outboundMessage);

        if (outboundMessage != null) {
          debug.out("Proxy DR received reply: " + outboundMessage);

          pipe.sendMessage(inbound.getSender(), outboundMessage);
        } else {
          debug.out("received a null message in response to the message: " + inbound.toString());
        }
      }
      debug.here();

    } catch (TransportException te) {
      String err = MessageCatalog.getExceptionMessage("repository.proxy.network.error");
      throw new MessageException(err, te);

    } catch (XmlMarshalException me) {
      String err = MessageCatalog.getExceptionMessage("repository.proxy.unmarshalling.error", new Object[]{inbound});
      throw new MessageException(err, me);

    } catch (ProtocolException pe) {
      String err = MessageCatalog.getExceptionMessage("repository.proxy.message.resolution.error", new Object[]{inbound.getClass().getName()});
      throw new MessageException(err, pe);

    } catch (TypeUnsupportedException tue) {
      String err = MessageCatalog.getExceptionMessage("repository.proxy.sync.listener.error");
      throw new MessageException(err, tue);
    }
  }

}
