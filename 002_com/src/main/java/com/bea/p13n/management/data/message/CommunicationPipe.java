package com.bea.p13n.management.data.message;

import com.bea.p13n.management.data.protocol.ProtocolException;

/**
 * This class represents bi-directional channels for exchanging data synchronization
 * messages.
 */
public interface CommunicationPipe
{
    /**
     * Sends a data synchronization message to the specified party.
     *
     * @param target The target; implementations can work with several types of targets.
     * @param msg The message to be sent.
     *
     * @exception MessageException Thrown in cases of message send failure or when
     *                             attempting to send messages in XML format.
     * @exception ProtocolException In cases of message send errors thrown
     *                              by protocol implementations.
     */
    public void sendMessage (MessageExecutor target, Message msg)
        throws MessageException, ProtocolException;

    /**
     * Requests the pipe to send all the contents of the specified stream. Used
     * (by the MessageExecutor) in cases when it is much more efficient for the
     * pipe to directly stream data to the target than, let's say, break it into
     * individual DataItemOperation messages.
     *
     * @param msg The stream message.
     *
     * @exception MessageException Thrown in cases of message send failure or when
     *                             attempting to send messages in XML format.
     * @exception ProtocolException In cases of message send errors thrown
     *                              by protocol implementations.
     */
    public void streamMessage (StreamMessage msg)
        throws MessageException, ProtocolException;

    /**
     * Creates an outbound/outgoing data synchronization message of the specified
     * type. Applicable only to low-level protocols (like JVM, TCP) that expect
     * that message ID and its transport information (like priority) are set up
     * before calling sendMessage(). All other messages are created by the pipes
     * themselves - the user code can simply instantiate any class derived from
     * Message.
     *
     * @param target The target associated with the message.
     *
     * @return The created message.
     */
    public Message createOutboundMessage (MessageExecutor target)
        throws ProtocolException;
}
