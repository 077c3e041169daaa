package com.bea.p13n.management.data.repository;

import com.bea.p13n.util.debug.Debug;

/**
 * The <code>RefreshProxyExecutor</code> logs any message it processes
 * to debug instead of handling it.
 *
 * @see NullMessageExecutor
 */
public class RefreshProxyExecutor extends NullMessageExecutor
{
  private static final Debug debug = Debug.getInstance(RefreshProxyExecutor.class);
  public void executeMessage(Message aMessage)
  {
    // Messages are only logged, never executed or forwarded.
    debug.out(aMessage);
  }
}
