/*
 * Validates each message and advances one shared ProtocolStateMachine before handing the message
 * to its destination executor, so the order of calls through this dispatcher drives the protocol
 * state. Both public methods are synchronized on the dispatcher, so a reset never interleaves with
 * a send.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.protocol.ProtocolException;
import com.bea.p13n.management.data.protocol.ProtocolStateMachine;
import com.bea.p13n.management.data.repository.Message;
import com.bea.p13n.management.data.repository.MessageDispatcher;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.MessageExecutor;
import com.bea.p13n.management.data.repository.ProgressMessage;
import com.bea.p13n.util.debug.Debug;

/**
 * Simple impl: passes each message through the protocol state machine
 * before handing it to its destination.
 */
public class MessageDispatcherImpl implements MessageDispatcher {
	private static final Debug debug = 
			Debug.getInstance(MessageDispatcherImpl.class);
	private ProtocolStateMachine protocolStateMachine = 
			new ProtocolStateMachine();


	public synchronized void sendMessage(MessageExecutor destination, 
											Message message) 
										throws MessageException, 
										ProtocolException {
		if (destination == null) {
			throw new IllegalArgumentException("Cannot send a message to " +
								"a null destination.");
		}
		// This is an identity check on the sender. A null message fails here with
		// NullPointerException before any protocol state changes.
		if (message.getSender() == destination) {
			throw new IllegalArgumentException("Loop-back messages are not " +
											"supported. " +
								"The message sender cannot equal the " +
								"message destination.");
		}

		// The state machine runs before delivery, so when it throws a ProtocolException the
		// destination never sees the message.
		if (!(message instanceof ProgressMessage)) {
			protocolStateMachine.doSendMessage(message);
		}
		else {
			protocolStateMachine.doStreamMessage((ProgressMessage)message);
		}
		destination.executeMessage(message);


	}

	public synchronized void resetProtocol() {
		this.protocolStateMachine.reset();
	}


}
