/*
 * Exercises the event classes. testEventListener checks DebugEventListener equality and its single
 * "*" type, and testEventHandler checks that an EventHandler delivers only events whose type the
 * listener lists and stops delivering after deleteListener. testService sends one event through a
 * remote EventService found over JNDI, and main runs only that test. Failures surface as
 * RuntimeException through the local assertTrue and fail helpers.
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

/**
 * A Client to send an event to the server via remote EventSvc interface
 */
public class EventServiceTest  {
  /**
   * Records the last event delivered, with null meaning none arrived; it subscribes only to type
   * "Test".
   */
  private class TestEventListener implements EventListener {
    public Event handledEvent = null;

    public String[] getTypes() {
      return new String[] {"Test"};
    }
    public void handleEvent(Event theEvent) {
      handledEvent = theEvent;
    }
  }

  public void testEventListener() {
    EventListener debug1 = new DebugEventListener();
    EventListener debug2 = new DebugEventListener();
    assertTrue("Two DebugEventListeners should be equal", debug1.equals(debug2));
    assertTrue("DebugEventListener should have type TYPE_ALL",
               debug1.getTypes().length == 1 && debug1.getTypes()[0].equals("*"));
  }

  /**
   * Trace: "Foo" does not match the listener's types, so handledEvent stays null; "Test" matches
   * and is stored by identity.
   */
  public void testEventHandler() {
    TestEventListener listener = new TestEventListener();
    EventHandler handler = new EventHandler();
    handler.addListener(listener);
    Event event1 = new Event("Foo");
    Event event2 = new Event("Test");

    assertTrue("Pre-condition", listener.handledEvent == null);
    handler.dispatchEvent(event1);
    assertTrue("not listener's type", listener.handledEvent == null);
    handler.dispatchEvent(event2);
    assertTrue("not dispatched", listener.handledEvent == event2);

    handler.deleteListener(listener);
    // Reset so a stale event2 cannot make the final check pass when the listener was in fact
    // removed.
    listener.handledEvent = null;
    handler.dispatchEvent(event2);
    assertTrue("listener not deleted", listener.handledEvent == null);
  }

  /**
   * The "Wrap" attribute holds a nested Event, so the dispatched event carries an inner event
   * across the remote call.
   */
  public void testService(String eventType) {
    Event theEvent = new Event(eventType);
    theEvent.setAttribute("Source", this.getClass().getName());
    Event subEvent = new Event("Wrapped");
    theEvent.setAttribute("Wrap", subEvent);
  
    Context ctx = null;
    try {
      // Get the initial context, ie contact the server
      Properties h = new Properties();
      h.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
      h.put(Context.PROVIDER_URL, "t3://localhost:7501");
  
      ctx = new InitialContext(h);
    }
    catch (Exception e) {
      fail("Getting JNDI: " + e);
    }
    // fail throws, so this is reached only when the context was built; the null check covers a
    // constructor that returns without an exception.
    assertTrue("JNDI context null", ctx != null);
      
    EventService esvc = null;
    try {
      //Get the event service home.
      EventServiceHome esh = (EventServiceHome)
        PortableRemoteObject.narrow(ctx.lookup("BEA_personalization.EventService"), 
                                            EventServiceHome.class);
      // The home is narrowed to EventServiceHome before use, and the service object comes from its
      // create call.
      esvc = esh.create();
    }
    catch (Exception e) {
      fail("Getting EventService: " + e);
    }
    assertTrue("EventService null", esvc != null);

    try {
      esvc.dispatchEvent(theEvent);
    }
    catch (Exception e){
      fail("Sending event" + e);
    }
  }

  static public void main(String[] args) {
    String eventType = "Test";
    // Without arguments the type stays "Test", the same type TestEventListener subscribes to.
    if (args.length == 0) {
      // Default
    }
    else {
      eventType = args[0];
    }

    EventServiceTest est = new EventServiceTest();
    est.testService(eventType);
  }

  /*
   * Helpers for test assertions
   */

  public void assertTrue(String condition, boolean test) {
    if (!test) {
      fail(condition);
    }
  }
  /**
   * Throws right away, so a fail inside a catch block ends the test instead of continuing with a
   * null reference.
   */
  public void fail(String condition) {
    throw new RuntimeException(condition);
  }

}
