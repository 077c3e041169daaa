package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.protocol.ProtocolException;
import com.bea.p13n.management.data.repository.Message;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.MessageExecutor;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.MessageMetadata;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.ProgressMessage;
import com.bea.p13n.management.data.transport.Transport;
import com.bea.p13n.management.data.transport.TransportException;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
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
   * Forwards incoming messages over a Transport to a remote DR, and hands on the messages that the
   * remote DR answers with.
   */
  public final static Debug debug = Debug.getInstance(ProxyDataRepository.class);


  private Transport transport = null;


  public ProxyDataRepository(Map env) throws PersistenceException {
    super(env);

    // the transport instance used to reach the proxied DR.
    transport = (Transport) env.get("PROXY_TRANSPORT_INSTANCE");
    if (transport == null) {
      String err = MessageCatalog.getExceptionMessage("repository.proxy.null.transport");
      throw new IllegalArgumentException(err);
    }
  }


  /**
   * Proxies the message received and sends it to the DR that the <tt>ProxyDataRepository</tt> is proxying.
   * The remote DR's reply goes on, from this DR, to the sender of the message; its progress goes
   * to this DR's progress executor, as a local DR's would.
   *
   * @param inbound
   * @throws MessageException
   */
  public void executeMessage(Message inbound) throws MessageException {
    try {

      // embed a new message metadata instance in the message so that the DR
      // further down the chain has metadata to work with.
      inbound.setMessageMetadata(new MessageMetadata());

      // the whole response is read before any of it is handed on, since a reply may make its
      // receiver send the next message through the same transport.
      final List outbound = new ArrayList();
      transport.sendMessage(inbound, new MessageExecutor() {
        public void executeMessage(Message message) {
          outbound.add(message);
        }
      });

      for (Iterator i = outbound.iterator(); i.hasNext();) {
        Message outboundMessage = (Message) i.next();
        debug.out("Proxy DR received reply: " + outboundMessage);
        outboundMessage.setSender(this);
        if (outboundMessage instanceof ProgressMessage) {
          MessageFactory.getMessageDispatcher().sendMessage(getProgressMessageExecutor(), outboundMessage);
        } else {
          MessageFactory.getMessageDispatcher().sendMessage(inbound.getSender(), outboundMessage);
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
    }
  }

}
