/*
 * Executor that acts on no message, only passing each one to the class's debug output.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.util.debug.Debug;

public class NullMessageExecutor implements MessageExecutor {
  private static final Debug debug = Debug.getInstance(NullMessageExecutor.class);
  public void executeMessage(Message msg) {
    debug.out(msg);
  }
}
