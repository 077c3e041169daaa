/*
 * Coordinates a rules engine. The constructor copies the environment, builds the controller,
 * selector, resolver and executor through EngineFactory, then registers the listeners named in
 * configuration. createContext validates a rule set, then builds and initializes a Context and
 * hands it to the controller. After that, addObject, run, reset, release and getAgenda forward to
 * that same controller. Listener masks are OR-ed into EVENT_MASK, and dispatchableEvent tests that
 * combined mask so an event is only built when some listener could want it.
 */
package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.i18n.RulesLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.rules.internal.Rule;
import com.bea.p13n.rules.internal.RuleException;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.RulesResourceManager;
import com.bea.p13n.rules.internal.events.BasicRuleEvent;
import com.bea.p13n.rules.internal.events.RuleEvent;
import com.bea.p13n.rules.internal.events.RuleEventListener;
import com.bea.p13n.rules.internal.events.TimedRuleEvent;
import com.bea.p13n.util.debug.Debug;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.MissingResourceException;

class RulesEngineImpl implements RulesEngine {


  /**
   * Looks the class up once through classForName and caches it in rulesEngineImplClass. That field
   * has no initializer, so the value set here during static initialization is kept.
   */
  private static final Debug DEBUG = Debug.getInstance(RulesEngineImpl.rulesEngineImplClass == null?(RulesEngineImpl.rulesEngineImplClass = classForName("com.bea.p13n.rules.internal.engine.RulesEngineImpl")):RulesEngineImpl.rulesEngineImplClass);
  private static final String CONTEXT_RESET_KEY = "contextResetKey";
  public static final String STARTUP_LISTENERS_KEY = "rules.engine.startup.listeners";

  /**
   * Union of the masks of all registered listeners, kept in step by addRuleEventListener and
   * removeRuleEventListener and read by dispatchableEvent.
   */
  int EVENT_MASK;
  private Date creationDate;
  private Hashtable environment;
  private Controller controller;
  private Selector selector;
  private Resolver resolver;
  private Executor executor;
  private List listeners;


  RulesEngineImpl(Hashtable environment) {
    LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);

    if(environment == null) {
      this.environment = new Hashtable();
    }
    else {
      // Hashtable.clone copies the table but not its values, so later puts or removes on the
      // caller's table do not reach the engine.
      this.environment = (Hashtable)environment.clone();
    }

    if(DEBUG.ON) {
      DEBUG.out("<RulesEngine>::initializing engine.");
    }

    // create all RuleEngine components
    controller = EngineFactory.createController(this.environment);
    selector = EngineFactory.createSelector(this.environment);
    resolver = EngineFactory.createResolver(this.environment);
    executor = EngineFactory.createExecutor(this.environment);

    // set internal field values
    this.creationDate = new Date();
    // listeners and EVENT_MASK must be set before the startup listeners below are added, because
    // addRuleEventListener reads and updates both.
    listeners = new LinkedList();
    EVENT_MASK = 0;

    // add the configured startup listeners
    try {
      // A missing key throws MissingResourceException, which is logged; the engine then runs with
      // no startup listeners instead of failing construction.
      String[] startupListeners = RulesResourceManager.getStringArray(STARTUP_LISTENERS_KEY);
      for(int i = 0; i < startupListeners.length; i++) {
        try {
          // Each entry must name a RuleEventListener class with an accessible no-argument
          // constructor. A bad entry is logged and the loop moves on to the next one.
          Class listenerClass = Class.forName(startupListeners[i]);
          RuleEventListener listener = (RuleEventListener)listenerClass.newInstance();
          addRuleEventListener(listener);
        }
        catch(ClassNotFoundException e) {
          RulesLogger.invalidListenerClass(startupListeners[i], e);
        }
        catch(ClassCastException e) {
          RulesLogger.invalidListenerClass(startupListeners[i], e);
        }
        catch(InstantiationException e) {
          RulesLogger.invalidListenerClass(startupListeners[i], e);
        }
        catch(IllegalAccessException e) {
          RulesLogger.invalidListenerClass(startupListeners[i], e);
        }
      }
    }
    catch(MissingResourceException mre) {
      RulesLogger.missingConfigurationProperty(STARTUP_LISTENERS_KEY, mre);
    }

    if(DEBUG.ON) {
      DEBUG.out("<RulesEngine>::engine <" + this + "> online.");
    }

    // dispatch general event
    if(dispatchableEvent(1)) {
      RuleEvent event = new TimedRuleEvent(1);
      event.setProperty("rulesEngine", this);
      dispatchEvent(null, event);
    }

  }


  public void addRuleEventListener(RuleEventListener listener) {
    // Duplicates are detected with equals, so adding the same listener twice leaves the list and
    // mask unchanged. For example, masks 1 and 16 give EVENT_MASK 17.
    if(!listeners.contains(listener)) {
      EVENT_MASK |= listener.getMask();
      listeners.add(listener);
    }
  }


  public void removeRuleEventListener(RuleEventListener listener) {
    listeners.remove(listener);
    // rebuild the mask from the remaining listeners
    EVENT_MASK = 0;
    for(Iterator it = listeners.iterator(); it.hasNext();) {
      EVENT_MASK |= ((RuleEventListener)it.next()).getMask();
    }
  }


  public Iterator getRuleEventListeners() {
    return listeners.iterator();
  }


  public boolean dispatchableEvent(int mask) {
    // True when at least one bit overlaps. With EVENT_MASK 48, mask 16 gives true and mask 64
    // gives false.
    return (mask & EVENT_MASK) != 0;
  }


  public void dispatchEvent(Context context, RuleEvent event) {
    // The list is copied once, so a listener added during dispatch is not called for this event.
    Object[] snapshot = listeners.toArray();
    int listenersCount = snapshot.length;
    for(int i = 0; i < listenersCount; i++) {
      RuleEventListener currentListener = (RuleEventListener)snapshot[i];

      // check to see if the listener wants this event
      if((event.getMask() & currentListener.getMask()) != 0) {

        // protect the engine from poorly written listeners
        try {
          // Only Exception subclasses are caught and logged, so the remaining listeners still get
          // the event; an Error still propagates out of dispatch.
          currentListener.onRuleEvent(context, event);
        }
        catch(Exception e) {
          RulesLogger.ruleEventListenerException(currentListener, event, e);
        }
      }
    }
  }


  public Context createContext(Hashtable environment, RuleSet ruleSet)
    throws IllegalArgumentException, RulesEngineException, RuleException, UnsupportedRuleException {
    return createContext(environment, ruleSet, null);
  }


  public Context createContext(Hashtable environment, RuleSet ruleSet, ExpirationPolicy policy)
    throws IllegalArgumentException, RulesEngineException, RuleException, UnsupportedRuleException {

    if(environment == null) {
      environment = new Hashtable();
    }
    else {
      environment = (Hashtable)environment.clone();
    }

    // validateRuleSet validates all of the rules and throws any exceptions
    // immediately if a problem is detected
    validateRuleSet(ruleSet);

    //***** beginning of initialization process *****//

    // create the context
    Context context = createContext(environment);

    // dispatch PRE_CONTEXT_INITIALIZATION event
    if(dispatchableEvent(16)) {
      // Runs only after validation has passed, so an invalid rule set throws before any context
      // event is sent or any context is initialized.
      dispatchEvent(context, new BasicRuleEvent(16));
    }

    // initialize the context (puts all the pieces together)
    context.initialize(environment, this, ruleSet, policy);

    // setup the reset event
    context.setProperty(CONTEXT_RESET_KEY, new BasicRuleEvent(64));

    // initialize the Controller
    controller.initialize(context);

    // dispatch CONTEXT_INITIALIZED event
    if(dispatchableEvent(32)) {
      dispatchEvent(context, new BasicRuleEvent(32));
    }

    //***** end of initialization process *****//

    return context;
  }


  public void addObject(Context context, Object object)
    throws RulesEngineException {
    controller.addObject(context, object);
  }


  public void addObject(Context context, Object[] objects)
    throws RulesEngineException {
    controller.addObject(context, objects);
  }


  public int run(Context context)
    throws RulesEngineException {
    return controller.run(context);
  }


  public int run(Context context, int steps)
    throws RulesEngineException {
    return controller.run(context, steps);
  }

  public void reset(Context context)
    throws RulesEngineException {
    controller.reset(context);

    if(dispatchableEvent(64)) {
      // reuse the reset event stored in the context
      RuleEvent event = (RuleEvent)context.getProperty(CONTEXT_RESET_KEY);
      // This is the instance stored under CONTEXT_RESET_KEY during createContext, so every reset
      // of one context dispatches the same event object.
      dispatchEvent(context, event);
    }
  }


  public void release(Context context)
    throws RulesEngineException {
    // Does the same controller reset as reset, but dispatches a new event with bit 128 instead of
    // the stored one.
    controller.reset(context);

    if(dispatchableEvent(128)) {
      dispatchEvent(context, new BasicRuleEvent(128));
    }
  }


  public Agenda getAgenda(Context context) throws RulesEngineException {
    return controller.getAgenda(context);
  }


  public Controller getController() {
    return controller;
  }


  public Selector getSelector() {
    return selector;
  }


  public Resolver getResolver() {
    return resolver;
  }


  public Executor getExecutor() {
    return executor;
  }


  //**************************************************************************
  // The following statics and methods are related to context initialization
  //**************************************************************************

  protected static void validateRuleSet(RuleSet ruleSet)
    throws IllegalArgumentException, RuleException, UnsupportedRuleException {

    // Null is rejected with an IllegalArgumentException that has no message. An empty rule set
    // passes, and validation stops at the first rule whose validate throws.
    if(ruleSet == null) {
      throw new IllegalArgumentException();
    }

    // validate all of the rules in the rule set
    Iterator rules = ruleSet.iterator();
    while(rules.hasNext()) {
      Rule currentRule = (Rule)rules.next();

      // throws RuleException or UnsupportedRuleException if invalid
      currentRule.validate();
    }
  }


  /**
   * Factory hook called by createContext. The environment argument is not used here, and each call
   * returns a new ContextImpl.
   */
  protected Context createContext(Hashtable environment) {
    return new ContextImpl();
  }


  public String toString() {
    return "RulesEngine (" + creationDate + ") [provider=Sample Vendor Ltd]";
  }

  static Class classForName(String className) {
    // Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can run
    // inside a static field initializer.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }

  }

  static Class rulesEngineImplClass;
}
