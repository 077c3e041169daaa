package com.bea.p13n.management;

/**
 * A poller that does not poll by itself: it looks at the monitored directory
 * only when asked, through {@link #reset()} or {@link #resetUri(String)}, and
 * then notifies its handler of the changes it finds.
 */
public interface OnDemandFilePoller extends ApplicationFilePoller {
}
