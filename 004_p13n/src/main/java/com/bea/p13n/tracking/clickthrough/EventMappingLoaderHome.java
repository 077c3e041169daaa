package com.bea.p13n.tracking.clickthrough;

import com.bea.p13n.tracking.clickthrough.internal.EventMappingLoaderImpl;

/**
 * Home for an implementation of the <code>EventMappingLoader</code> interface.
 * <p>
 *
 */
public class EventMappingLoaderHome {

  /**
   * Returns an instance of <code>EventMappingLoader</code>
   */
  public static EventMappingLoader create() {
    // Builds a new loader on each call; ClickThroughEventHandler calls this once per handler.
    return new EventMappingLoaderImpl();
  }

}
