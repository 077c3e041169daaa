/*
 * Turns the class names held in the EventService MBean's "Listeners" attribute into new listener
 * instances and hands them to an EventHandler. The constructor registers for that one attribute
 * and starts listening. The private set, add and remove methods each resolve names through
 * listenerForName, which creates instances by reflection and configures the ones that accept the
 * MBean.
 */
package com.bea.p13n.events.internal;

import com.bea.p13n.events.EventConstants;
import com.bea.p13n.events.EventListener;
import com.bea.p13n.events.listeners.ConfigurableEventListener;
import com.bea.p13n.i18n.EventsLogger;
import com.bea.p13n.management.internal.AttributeListener;
import com.bea.p13n.mbeans.EventServiceMBean;
import com.bea.p13n.util.StringUtils;
import com.bea.p13n.util.debug.Debug;

/**
 * Watches the "Listeners" attribute of the EventService MBean and keeps
 * the listeners of an EventHandler in step with it.
 */
public class EventServiceListenerConfig extends AttributeListener
  implements EventConstants
{
  private static final Debug debug =
    Debug.getInstance(EventServiceListenerConfig.class);

  private EventHandler handler;

  /**
   * Creates a new attribute listener and starts it.
   * @param mbean The EventService MBean to monitor
   * @param theHandler The handler whose listeners are configured
   */
  public EventServiceListenerConfig(EventServiceMBean mbean, EventHandler theHandler) {
    // The handler is set before start() because every listener operation here goes through it.
    this.handler = theHandler;

    // initialize must come before start(), and it supplies the MBean that getMBean() later returns
    // when listeners are configured.
    initialize(mbean, new String[] {"Listeners"});
    debug.out("Starting EventService AttributeListener on", mbean);
    start();
  }

  private void setListeners(String[] listeners) {
    debug.out(listeners);
    // A null attribute value becomes an empty array, so the handler is given zero listeners rather
    // than null.
    if (listeners == null) listeners = new String[0];
    EventListener[] eventListeners = new EventListener[listeners.length];
    for (int i = 0; i < listeners.length; i++) {
      // Names that are empty or fail to load become null entries. For example, {"a.B", ""} gives
      // [a.B instance, null].
      eventListeners[i] = listenerForName(listeners[i]);
    }
    handler.setListeners(eventListeners);
  }

  private boolean addListener(String listener) {
    debug.out(listener);
    return handler.addListener(listenerForName(listener));
  }

  private boolean removeListener(String listener) {
    debug.out(listener);
    // A fresh instance is passed in, so matching a registered listener depends on how the handler
    // compares listeners and on that class's equals.
    return handler.deleteListener(listenerForName(listener));
  }

  private EventListener listenerForName(String listener) {
    // Empty names yield null without any attempt to load a class.
    if (StringUtils.isEmptyString(listener)) return null;
    EventListener eventListener = null;
    try {
      // trim lets a name with surrounding spaces, such as " a.B ", resolve to "a.B". The class
      // needs a public no-argument constructor.
      eventListener =
	(EventListener) Class.forName(listener.trim()).newInstance();

      // Prep the listener.
      if (eventListener instanceof ConfigurableEventListener) {
        if (debug.ON) debug.out("Configuring ConfigurableEventListener",
				eventListener.getClass().getName());
	((ConfigurableEventListener) eventListener).
	  configure((EventServiceMBean) getMBean());
      }
    } catch (Throwable e) {
      // Any Throwable is logged here, not rethrown. If configure failed, the instance was already
      // assigned and is returned unconfigured.
      EventsLogger.createListenerFailed(handler.getClass().getName(), listener, e);
    }

    return eventListener;
  }
}
