package com.bea.p13n.management.data.protocol;

import com.bea.p13n.management.data.repository.Message;
import com.bea.p13n.management.data.repository.ProgressMessage;
import com.bea.p13n.util.debug.Debug;

/**
 * The state machine for the data synchronization protocol.
 *
 * This uses the files in resources dir for the protocol and
 * therefore is constructed to have a set of legal transitions. Any attempts to
 * send messages, etc. that don't match these transitions will fail. Also, certain
 * events may cause state changes on the receiving side only, such as an invalid
 * message or an abort message.
 */
public class ProtocolStateMachine extends StateMachine {

	private static final Debug debug = Debug.getInstance( ProtocolStateMachine.class );

	public static final String SEND_MESSAGE = "SEND_MESSAGE";
  public static final String PROGRESS_MESSAGE = "PROGRESS_MESSAGE";

  public static final String SYNC_AGENT_NAME = "WebLogic Portal 8.1";
  public static final String SYNC_PROTOCOL_VERSION = "3.0";

  private static final String MESSAGE_PACKAGE_NAME_PREFIX = "com.bea.p13n.management.data.repository.";
  private static final String MESSAGE_STREAM_PACKAGE_NAME_PREFIX =
      "com.bea.p13n.management.data.repository.";

  private static final boolean enabled = true;

	/**
	 * The protocol file is loaded as a resource relative to the package of StateMachine.
	 */
	public ProtocolStateMachine() {
		super("datasync-protocol.xml");
	}

  /**
   * The implicit transitions from the dummy start state into each start state carry this value, so
   * doSendMessage can match them.
   */
  protected Object getDefaultTransitionUserData() {
    return SEND_MESSAGE;
  }

  /**
   * Keeps the text after the last dot, so "a.b.FooMessage" gives "FooMessage". A name with no dot
   * comes back whole, because lastIndexOf returns -1 and the substring starts at 0.
   */
  private String trimName(String className) {
    return className.substring(className.lastIndexOf('.') + 1, className.length());
  }

  /**
   * The message's simple class name must equal the name of a state in the protocol file, or
   * getTransition throws ProtocolException.
   */
  public void doSendMessage(Message message) throws ProtocolException {
    doTransition(getTransition(trimName(message.getClass().getName()), SEND_MESSAGE));
  }

  public void doStreamMessage(ProgressMessage message) throws ProtocolException {
    doTransition(getTransition(trimName(message.getClass().getName()), PROGRESS_MESSAGE));
  }
}
