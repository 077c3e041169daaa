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

/**
 * The core implementation of RulesEngine.  It delegates all functionality to
 * distinct objects created via the EngineFactory and encapsulates all executable rules
 * engine functionality behind a single interface.
 *
 */
class RulesEngineImpl implements RulesEngine
{
  private static final Debug DEBUG = Debug.getInstance(RulesEngineImpl.class);

  private static final String CONTEXT_RESET_KEY = "contextResetKey";

  /** Startup event listeners configuration parameter */
  public static final String STARTUP_LISTENERS_KEY =
    "rules.engine.startup.listeners";

  /** Bitwise union of event masks for all attached listeners. */
  int EVENT_MASK;

  /** An immutable datestamp of this RulesEngine. */
  private Date creationDate;

  /** Internal backup of configured properties. */
  private Hashtable environment;

  /** The rules engine Controller implementation (sends Controller methods
      to its implementation.) */
  private Controller controller;

  /** The rules engine Selector implementation (sends Selector methods
      to its implementation.) */
  private Selector selector;

  /** The rules engine Resolver implementation (sends Resolver methods
      to its implementation.) */
  private Resolver resolver;

  /** The rules engine Executor implementation (sends Executor methods
      to its implementation.) */
  private Executor executor;

  /** The List of currently-attached rule event listeners. */
  private List listeners;

  /**
   * Constructs a core rules engine implementation for the specified environment.
   */
  RulesEngineImpl(Hashtable e)
  {
    // The license check runs before any state is built, so an unlicensed install fails before
    // components or listeners are created.
    LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
    // The caller's table is cloned so later changes by the caller do not reach this engine; a null
    // table yields an empty environment.
    if (e == null) { environment = new Hashtable(); }
    else { environment = (Hashtable)e.clone(); }

    if (DEBUG.ON) { DEBUG.out("<RulesEngine>::initializing engine."); }

    // Instantiate the rules-engine implementations based on supplied properties
    controller = EngineFactory.createController(environment);
    // Each component is built from the same cloned environment, so all four see identical
    // configuration.
    selector = EngineFactory.createSelector(environment);
    resolver = EngineFactory.createResolver(environment);
    executor = EngineFactory.createExecutor(environment);

    // Stamped once here and shown by toString, so it marks when this engine finished building its
    // components.
    creationDate = new Date();

    // initialize listener lists
    listeners = new LinkedList();
    // The mask must start at zero before startup listeners attach, since addRuleEventListener only
    // ORs bits in.
    EVENT_MASK = 0;

    // Register engine event listeners
    try {
      // A missing key is logged and skipped, leaving an engine with no startup listeners rather
      // than failing construction.
      String[] startupListeners = RulesResourceManager.getStringArray(STARTUP_LISTENERS_KEY);
      for (int i = 0; i < startupListeners.length; i++) {
        // Each listener is tried on its own, so one bad class name is logged and the rest still
        // attach.
        try {
          Class listenerClass = Class.forName(startupListeners[i]);
          // A class that is not a RuleEventListener fails the cast here and is logged through the
          // ClassCastException branch.
          RuleEventListener listener = (RuleEventListener)listenerClass.newInstance();
          addRuleEventListener(listener);
        }
        catch (ClassNotFoundException cnfe)
        {
            RulesLogger.invalidListenerClass(startupListeners[i], cnfe);
        }
        catch (ClassCastException cce)
        {
            RulesLogger.invalidListenerClass(startupListeners[i], cce);
        }
        catch (InstantiationException ie)
        {
            RulesLogger.invalidListenerClass(startupListeners[i], ie);
        }
        catch (IllegalAccessException iae)
        {
            RulesLogger.invalidListenerClass(startupListeners[i], iae);
        }

      } // End listener attachment loop
    }
    catch (MissingResourceException mre)
    {
        RulesLogger.missingConfigurationProperty(STARTUP_LISTENERS_KEY, mre);
    }

    // Listener registration comes before the creation event, so startup listeners can receive it.
    if (DEBUG.ON) { DEBUG.out("<RulesEngine>::engine <"+this+"> online."); }

    // Fire engine creation event
    if (dispatchableEvent(RuleEvent.ENGINE_CREATION))
    {
      RuleEvent event = new TimedRuleEvent(RuleEvent.ENGINE_CREATION);
      event.setProperty("rulesEngine", this);
      // The creation event has no context, so listeners for mask 1 must accept a null context.
      dispatchEvent(null, event);
    } // End check engine-creation dispatch
  }

  /**
   * Attaches the specified RuleEventListener to this RulesEngine.
   * Multiple listeners matching the specified event masks may be attached.
   * Listeners are notified in the order in which they are attached.
   */
  public void addRuleEventListener(RuleEventListener listener) {
    // Duplicates are ignored, so a listener attached twice is notified once and its mask is ORed
    // once.
    if (!listeners.contains(listener))
    {
      EVENT_MASK |= listener.getMask();
      listeners.add(listener);
    }
  }

  /**
   * Detaches the specified RuleEventListener from this RulesEngine.
   */
  public void removeRuleEventListener(RuleEventListener listener) {
    // Removing an absent listener still rebuilds the mask, which leaves it unchanged.
    listeners.remove(listener);
    // Rebuild the mask so bits shared with remaining listeners stay set
    EVENT_MASK = 0;
    for (int i = 0; i < listeners.size(); i++) {
      EVENT_MASK |= ((RuleEventListener)listeners.get(i)).getMask();
    }
  }

  /**
   * Returns an Iterator over the currently-attached RuleEventListeners
   * of this RulesEngine.
   */
  public Iterator getRuleEventListeners()
  {
    return listeners.iterator();
  }

  /**
   * Returns <code>true</code> if event dispatch is enabled
   * for the specified RuleEvent mask.
   */
  public boolean dispatchableEvent(int mask) {
    // True when any bit of the mask is also set for some attached listener; a mask of 0 is never
    // dispatchable.
    return ((mask & EVENT_MASK) != 0);
  }

  /**
   * Dispatches the given RuleEvent to all its listeners.
   */
  public void dispatchEvent(Context context, RuleEvent event) {
    // The list is copied once, so a listener added during dispatch is not notified for the current
    // event, and one removed during dispatch does not push the index past the end.
    Object[] snapshot = listeners.toArray();
    int listenersCount = snapshot.length;

    for (int i = 0; i < listenersCount; i++) {
      RuleEventListener currentListener = (RuleEventListener)snapshot[i];
      // Check if listener accepts this kind of event
      if ((event.getMask() & currentListener.getMask()) != 0)
      {
        // A listener's exception is logged and dispatch continues with the next listener.
        try {
          currentListener.onRuleEvent(context, event);
        } // end try
        catch (Exception e)
        {
          RulesLogger.ruleEventListenerException(currentListener, event, e);
        }
      } // End check dispatch mask
    } // End notification-dispatch loop
  }

  /**
   * Creates an independently-operable Context object configured
   * within the specified rules-engine environment.
   */
  public Context createContext(Hashtable environment, RuleSet ruleSet)
    throws
      IllegalArgumentException,
      RulesEngineException,
      RuleException,
      UnsupportedRuleException
  {
    return createContext(environment, ruleSet, null);
  }

  /**
   * Creates an independently-operable Context object configured
   * within the specified rules-engine environment and operating
   * under the specified Context expiration policy.
   */
  public Context createContext(Hashtable environment,
                               final RuleSet ruleSet,
                               ExpirationPolicy expirationPolicy)
    throws
      IllegalArgumentException,
      RulesEngineException,
      RuleException,
      UnsupportedRuleException
  {
    // Initialize the new context with the caller's properties
    Hashtable newEnvironment;
    // The caller's table is cloned so the context's own properties do not write back into it.
    if (environment == null) { newEnvironment = new Hashtable(); }
    else { newEnvironment = (Hashtable)environment.clone(); }

    // Validate all Rules in the Ruleset
    validateRuleSet(ruleSet);

    // Instantiate the Context and pass in the environment properties
    Context context = createContext(newEnvironment);

    // Fire context creation event
    if (dispatchableEvent(RuleEvent.CONTEXT_CREATION))
    {
      // Fired before initialize, so listeners see a context that has no ruleset or environment
      // yet.
      dispatchEvent(context, new BasicRuleEvent(RuleEvent.CONTEXT_CREATION));
    } // End context-creation event dispatch

    // Point the context to the given ruleset/rulebase instances
    // and the set of properties configured for this context
    context.initialize(newEnvironment, this, ruleSet, expirationPolicy);

    // Cache a context-reset-event for re-use whenever this context
    // is reset by method invocation.
    context.setProperty(CONTEXT_RESET_KEY,
                        new BasicRuleEvent(RuleEvent.CONTEXT_RESET));

    // Initialize own context implementation with this engine's implementations
    // of controller, selector, resolver, and executor
    controller.initialize(context);

    // Fire context initialization event
    if (dispatchableEvent(RuleEvent.CONTEXT_INITIALIZATION))
    {
      // Fired only after the controller has initialized the context, so listeners see it ready to
      // run.
      dispatchEvent(context, new BasicRuleEvent(RuleEvent.CONTEXT_INITIALIZATION));
    } // End context-initialization-event dispatch

    return context;
  }

  /**
   * Populates working memory of the specified Context
   * which this engine created and initialized.
   */
  public void addObject(Context context, Object object)
    throws RulesEngineException
  {
    controller.addObject(context, object);
  }

  /**
   * Populates working memory of the specified Context
   * which this engine created and initialized.
   */
  public void addObject(Context context, Object[] object)
    throws RulesEngineException
  {
    controller.addObject(context, object);
  }

  /**
   * Begins active inferencing over the specified Context
   * which this engine created and initialized.
   */
  public int run(Context context)
    throws RulesEngineException
  {
    return controller.run(context);
  }

  /**
   * Begins active inferencing over the specified Context
   * which this engine created and initialized.
   */
  public int run(Context context, int steps)
    throws RulesEngineException
  {
      return controller.run(context, steps);
  }

  /**
   * Resets the context through the controller and then fires the reset event cached at context
   * creation.
   */
  public void reset(Context context)
    throws RulesEngineException
  {
    controller.reset(context);

    if (dispatchableEvent(RuleEvent.CONTEXT_RESET))
    {
      // A context not made by createContext has no cached event, so a null event would reach
      // dispatchEvent and fail there.
      RuleEvent event = (RuleEvent)context.getProperty(CONTEXT_RESET_KEY);
      dispatchEvent(context, event);
    } // End context-reset event dispatch
  }

  /**
   * Resets the specified Context which this engine created and
   * initialized and fires a release event.
   */
  public void release(Context context)
    throws RulesEngineException
  {
    // Release performs the same controller reset as reset, but fires the release event instead.
    controller.reset(context);

    if (dispatchableEvent(RuleEvent.CONTEXT_RELEASE))
    {
      dispatchEvent(context, new BasicRuleEvent(RuleEvent.CONTEXT_RELEASE));
    } // End context-release event dispatch
  }

  /**
   * Returns the Agenda collection used by the specified Context which this
   * engine created and initialized.
   */
  public Agenda getAgenda(Context context)
    throws RulesEngineException
  {
    return controller.getAgenda(context);
  }

  /**
   * Returns the engine's Controller.
   */
  public Controller getController()
  {
    return controller;
  }

  /**
   * Returns the engine's Selector.
   */
  public Selector getSelector()
  {
    return selector;
  }

  /**
   * Returns the engine's Resolver.
   */
  public Resolver getResolver()
  {
    return resolver;
  }

  /**
   * Returns the engine's Executor.
   */
  public Executor getExecutor()
  {
    return executor;
  }

  // ///////////////////////////// Protected methods //////////////////////////

  /**
   * Validates each Rule within the specified RuleSet
   * before Context initialization.
   */
  protected static void validateRuleSet(RuleSet ruleSet)
    throws IllegalArgumentException, RuleException, UnsupportedRuleException
  {
    // Validate rules within the ruleset
    if (ruleSet == null) { throw new IllegalArgumentException(); }
    // Every rule is validated before any context exists, so an invalid rule stops creation with no
    // creation event fired.
    Iterator rules = ruleSet.iterator();
    while (rules.hasNext()) {
      Rule currentRule = (Rule)rules.next();
      currentRule.validate();
    }
  }

  /**
   * Hook for a subclass to provide a custom context implementation.
   */
  protected Context createContext(Hashtable environment) {
    // Subclasses override this hook; the environment argument is unused here.
    return new ContextImpl();
  }

  /**
   * Returns a diagnostic string for this <tt>RulesEngine</tt>.
   */
  public String toString() {
    return
      "RulesEngine ("+creationDate+")"+
      " [provider=Example Software Ltd.]";
  }
}
