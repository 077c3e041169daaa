package com.bea.p13n.management.data.protocol;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.message.Message;
import com.bea.p13n.management.data.message.MessageExecutor;
import com.bea.p13n.management.data.message.StreamMessage;
import com.bea.p13n.util.debug.Debug;

import java.util.LinkedList;
import java.util.List;

public class ProtocolStateMachine extends StateMachine
{
	/**
	 * Caches the Class object in a static field so the lookup runs once per class load.
	 */
	private static final Debug debug = Debug.getInstance(ProtocolStateMachine.protocolStateMachineClass==null?(ProtocolStateMachine.protocolStateMachineClass = loadClass("com.bea.p13n.management.data.protocol.ProtocolStateMachine")):ProtocolStateMachine.protocolStateMachineClass);

	public static final String SEND_MESSAGE = "SEND_MESSAGE";
	public static final String STREAM_MESSAGE = "STREAM_MESSAGE";

	private static final String MESSAGE_PACKAGE_NAME_PREFIX = "com.bea.p13n.management.data.message.";
	private static final String MESSAGE_STREAM_PACKAGE_NAME_PREFIX = "com.bea.p13n.management.data.message.stream.";


	/**
	*Creates the sync protocol state machine from datasync-protocol.xml.
	*
	*/
	public ProtocolStateMachine()
	{
		super("datasync-protocol.xml");
	}

    /**
     * Transitions out of the built-in start state carry SEND_MESSAGE, so the first send matches
     * them.
     */
    protected Object getDefaultTransitionUserData() {

        return SEND_MESSAGE;

    }

    /**
     * Keeps the text after the last dot, e.g. "a.b.FooMessage" gives "FooMessage"; a name with no
     * dot is returned whole.
     */
    private String trimName(String className) {

        return className.substring(className.lastIndexOf('.') + 1, className.length());

    }

	/**
	 * The message's simple class name must equal the end state's name, and the transition must
	 * carry SEND_MESSAGE, or getTransition throws.
	 */
	public void doSendMessage(Message message)
		throws ProtocolException
	{
		/* We intentionally discard the resulting state */
		this.doTransition(getTransition(trimName(message.getClass().getName()),
                                        SEND_MESSAGE));
    }

    /**
     * Same lookup as doSendMessage, but it only matches transitions whose user data is
     * STREAM_MESSAGE.
     */
    public void doStreamMessage(StreamMessage message)
		throws ProtocolException {

		/* We intentionally discard the resulting state */
		this.doTransition(getTransition(trimName(message.getClass().getName()),
                                        STREAM_MESSAGE));
    }

	/**
	*Creates  P13nDataMessages to be sent.
	*P13nDataMessages are created based on the current state of the
	*ProtocolStateMachine. Each P13nDataMessage is created by instantiating a class
	*   com.bea.p13n.management.data.message.endStateName (or
	*com.bea.p13n.management.data.message.stream.endStateName for stream
	*transitions). If this class cannot be instantiated an exception is thrown.
	*<BR>
	*A P13nDataMessage will be created for one transition from the current state.
	*If more than one transition is possible and not exactly one of them is a
	*stream transition, ProtocolException will be thrown.
	*
	*@param messageExecutor The executor this message will associated with.
	*@return The newly created P13nDataMessage.
	*@see State, Transition
	*@throws ProtocolException Thrown if no message can be created.
	*/
	public Message createOutboundMessage(MessageExecutor messageExecutor)
		throws ProtocolException
	{
		State currentState = getCurrentState();
		// A null or start current state has no outbound message to build, so both fall through to
		// the invalid-state error.
		if(currentState != null && !(currentState.equals(getStartState())))
		{
			List transitionList = getTransitionsFromCurrentState();
			if(transitionList.size() == 0)
			{
				String err = MessageCatalog.getExceptionMessage("protocol.no.transitions.from.current.state", new Object[]{transitionList});
				throw new ProtocolException(err);
			}
			else if(transitionList.size() > 1)
			{
				List streamTransitionList = new LinkedList();
                for (int n = 0; n < transitionList.size(); n++) {
                    Transition trans = (Transition)transitionList.get(n);
                    // Calls equals on the user data, so a transition with null user data throws
                    // NullPointerException here.
                    if (trans.getUserData().equals(STREAM_MESSAGE))
                        streamTransitionList.add(trans);
                }
                if (streamTransitionList.size() != 1) {
                    String err = MessageCatalog.getExceptionMessage("protocol.ambiguous.outbound.message", new Object[]{currentState, transitionList});
                    throw new ProtocolException(err);
                }
                transitionList = streamTransitionList;
            }
            // At this point the list holds exactly one transition, either the only one or the
            // single stream transition.
            Transition trans = (Transition)transitionList.get(0);
            String messageClassName = null;
            // The end state name becomes a class name, e.g. state "Foo" on a stream transition
            // maps to "...message.stream.Foo".
            if (trans.getUserData().equals(STREAM_MESSAGE))
                messageClassName = new StringBuffer().append(MESSAGE_STREAM_PACKAGE_NAME_PREFIX).append(trans.getEndState().getName()).toString();
            else
                messageClassName = new StringBuffer().append(MESSAGE_PACKAGE_NAME_PREFIX).append(trans.getEndState().getName()).toString();
            Message outbound = null;
            try {
                // Any failure to load, create or cast the class ends up as one configuration
                // error, with the cause kept.
                Class messageClass = Class.forName(messageClassName);
                outbound = (Message)messageClass.newInstance();
            }
            catch(Exception e) {
                String err = MessageCatalog.getExceptionMessage("protocol.configuration.error");
                throw new ProtocolException(err, e);
            }
			outbound.setSender(messageExecutor);
			debug.out((new StringBuffer()).append("Created outbound message for : ").append(currentState.getName()).append(" result: ").append(outbound).toString());
			return outbound;
		}
		else
		{
			String err = MessageCatalog.getExceptionMessage("protocol.invalid.current.state", new Object[]{currentState});
			throw new ProtocolException(err);
		}
	}

    /**
     * Turns a checked ClassNotFoundException into an Error so it can be used in static field
     * initializers.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class protocolStateMachineClass;

}
