/*
 * Listener that adds nothing to its parent and streams every callback through the pipe.
 */
package com.bea.p13n.management.data.repository.internal;

import java.util.Map;

public class ProxySynchronizationListener extends AbstractSynchronizationListener {

  public ProxySynchronizationListener(Map env) {
    super(env);
  }

}
