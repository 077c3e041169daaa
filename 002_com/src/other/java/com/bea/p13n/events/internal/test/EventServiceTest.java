/*
 * Hand-run checks of the event classes, using local assert_ and fail helpers that throw
 * RuntimeException on the first failure. testEventListener checks DebugEventListener equality and
 * its single wildcard type. testEventHandler drives an EventHandler with a private listener that
 * records the last event it received, testing type filtering and deletion. testService looks up
 * the remote EventService through WebLogic JNDI and dispatches one event.
 */
package com.bea.p13n.events.internal.test;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventListener;
import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;
import com.bea.p13n.events.internal.EventHandler;
import com.bea.p13n.events.listeners.DebugEventListener;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class EventServiceTest {

  public void testEventListener() {

    EventListener listener1 = new DebugEventListener();
    EventListener listener2 = new DebugEventListener();
    // This holds because DebugEventListener.equals compares only classes.
    assert_("Two DebugEventListeners should be equal", listener1.equals(listener2));
    assert_("DebugEventListener should have type TYPE_ALL",
	    listener1.getTypes().length == 1 &&
	    listener1.getTypes()[0].equals("*"));
  }

  public void testEventHandler() {

    TestEventListener listener = new TestEventListener();
    EventHandler handler = new EventHandler();
    // The test listener's only type is "Test", so only "Test" events should reach it.
    handler.addListener(listener);
    Event fooEvent = new Event("Foo");
    Event testEvent = new Event("Test");

    assert_("Pre-condition", listener.handledEvent == null);
    // "Foo" is not among the listener's types, so handledEvent should remain null.
    handler.dispatchEvent(fooEvent);
    assert_("not listener's type", listener.handledEvent == null);
    handler.dispatchEvent(testEvent);
    assert_("not dispatched", listener.handledEvent == testEvent);
    handler.deleteListener(listener);
    // The field is reset so the final assertion sees only events delivered after deletion.
    listener.handledEvent = null;
    handler.dispatchEvent(testEvent);
    assert_("listener not deleted", listener.handledEvent == null);
  }

  public void testService(String type) {
    Event event = new Event(type);
    event.setAttribute("Source", getClass().getName());
    // An Event is stored as an attribute value of another Event.
    event.setAttribute("Wrap", new Event("Wrapped"));

    Context context = null;
    try {
      Properties h = new Properties();
      h.put(Context.INITIAL_CONTEXT_FACTORY,
	    "weblogic.jndi.WLInitialContextFactory");
      h.put(Context.PROVIDER_URL, "t3://localhost:7501");
      context = new InitialContext(h);
    } catch (Exception e) {
      fail("Getting JNDI: " + e);
    }
    assert_("JNDI context null", context != null);

    EventService eventService = null;
    try {
      // The JNDI result is narrowed to the home interface before the cast, as remote references
      // require.
      EventServiceHome home = (EventServiceHome)
	PortableRemoteObject.narrow(
	 context.lookup("BEA_personalization.EventService"),
	 EventServiceHome.class);
      eventService = home.create();
    } catch (Exception e) {
      fail("Getting EventService: " + e);
    }
    assert_("EventService null", eventService != null);

    try {
      eventService.dispatchEvent(event);
    } catch (Exception e) {
      fail("Sending event" + e);
    }
  }

  public static void main(String[] arg) {
    String type = "Test";
    // For example, running with the argument "Login" dispatches an event of type "Login".
    if (arg.length != 0) type = arg[0];

    EventServiceTest est = new EventServiceTest();

    // main calls only testService; testEventListener and testEventHandler are not called here.
    est.testService(type);
  }

  public void assert_(String msg, boolean test) {
    // fail throws, so a false check ends the test immediately.
    if (!test) fail(msg);
  }

  public void fail(String msg) {
    throw new RuntimeException(msg);
  }

  /**
   * Records the last event it handled so the test can inspect it.
   */
  private class TestEventListener implements EventListener {

    /**
     * The field is public so testEventHandler can read and reset it directly.
     */
    public Event handledEvent = null;

    public String[] getTypes() {
      return new String[] { "Test" };
    }

    public void handleEvent(Event theEvent) {
      handledEvent = theEvent;
    }
  }
}
