/*
 * Turns each synchronization callback into one stream message and sends it through a single
 * communication pipe. The constructor takes the pipe from the environment map under
 * COMMUNICATION_PIPE, or builds one from that map, and fails if neither gives a pipe. Each on...
 * method builds its own message type and passes it to streamMessage, which logs the message and
 * writes it to the pipe. The pipe is the only state the callbacks share, and the code itself
 * enforces no order among them.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.message.CommunicationPipe;
import com.bea.p13n.management.data.message.CommunicationPipeFactory;
import com.bea.p13n.management.data.message.DataItemOperationResult;
import com.bea.p13n.management.data.message.ExcimerHelper;
import com.bea.p13n.management.data.message.MessageException;
import com.bea.p13n.management.data.message.StreamMessage;
import com.bea.p13n.management.data.message.stream.EndDataSync;
import com.bea.p13n.management.data.message.stream.EndDataSyncSubResult;
import com.bea.p13n.management.data.message.stream.StartDataSync;
import com.bea.p13n.management.data.message.stream.StartDataSyncSubResult;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.SynchronizationListener;
import com.bea.p13n.util.debug.Debug;

import java.util.Map;

public class AbstractSynchronizationListener implements SynchronizationListener {

  private static final Debug debug = Debug.getInstance(AbstractSynchronizationListener.class);

  /**
   * Set once in the constructor and never null afterwards, so streamMessage uses it without a
   * check.
   */
  private CommunicationPipe pipe = null;


  /**
   * The map must not be null, and a value stored under COMMUNICATION_PIPE must be a
   * CommunicationPipe or the cast throws.
   */
  public AbstractSynchronizationListener(Map env) {

    // check to see if a communication pipe already exists
    pipe = (CommunicationPipe) env.get("COMMUNICATION_PIPE");

    // if it's null then construct a new one.
    if (pipe == null)
      pipe = CommunicationPipeFactory.createCommunicationPipe(env);

    // if it's still null, throw an error
    if (pipe == null) {
      String err = MessageCatalog.getExceptionMessage("repository.null.communication.pipe");
      throw new IllegalArgumentException(err);
    }

    debug.out("created a valid AbstractSynchronizationListener with a live pipe instance.");

  }


  public void onStartDataSync(int operationCount, int resultCount) {
    StartDataSync msg = new StartDataSync(operationCount, resultCount);
    streamMessage(msg);
  }


  public void onDataItemOperationResult(String action, String uri, Result operationResult) {
    DataItemOperationResult msg = new DataItemOperationResult();
    msg.setAction(action);
    msg.setUri(uri);
    msg.setOperationResult(ExcimerHelper.toExcimer(operationResult));
    streamMessage(msg);
  }


  public void onStartSubResult() {
    StartDataSyncSubResult msg = new StartDataSyncSubResult();
    streamMessage(msg);
  }


  public void onEndSubResult() {
    EndDataSyncSubResult msg = new EndDataSyncSubResult();
    streamMessage(msg);
  }


  public void onEndDataSync(Result operationResult, long elapsedTime) {
    EndDataSync msg = new EndDataSync(elapsedTime, ExcimerHelper.toExcimer(operationResult));
    streamMessage(msg);
  }


  public CommunicationPipe getCommunicationPipe() {
    return pipe;
  }


  /**
   * A MessageException from the pipe is only logged, so no callback ever reports a failed send,
   * and that message is dropped.
   */
  private void streamMessage(StreamMessage msg) {
    try {
      // The null check guards only the debug output; the message is passed to the pipe either way.
      if (msg != null)
        debug.out("streaming a message back from a DR: \n" + msg.toString());
      pipe.streamMessage(msg);
    } catch (MessageException me) {
      debug.out("Exception thrown when streaming a message.", me);
    }
  }
}
