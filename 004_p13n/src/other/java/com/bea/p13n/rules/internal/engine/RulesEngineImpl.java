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
 * <P>Implementation of engine.rules.RulesEngine.  All rule engine instances
 * should be created via EngineFactory only.</P>
 *
 * @see RulesEngine
 * @see EngineFactory
 */

class RulesEngineImpl implements RulesEngine {

  private static final Debug DEBUG = Debug.getInstance(RulesEngineImpl.class);

  private static final String CONTEXT_RESET_KEY = "contextResetKey";

  /**
   *  Name of startup listeners property.
   */
  public static final String STARTUP_LISTENERS_KEY =
    "rules.engine.startup.listeners";

  int EVENT_MASK;
  private Date creationDate;
  private Hashtable environment;
  private Controller  controller;
  private Selector    selector;
  private Resolver    resolver;
  private Executor    executor;
  private List        listeners;

  /**
   * <P>Constructor: This is the primary constructor.  The specific
   * Controller/Selector/Resolver/Executor implementations are created by
   * EngineFactory from a copy of the passed environment.  Startup listeners
   * named in the rules configuration are instantiated and registered.</P>
   *
   * <P>package-only access: this ensures that only engine.rules.EngineFactory
   * can create engines.</P>
   *
   * @param environment engine initial properties (may be null).
   */
  RulesEngineImpl(Hashtable environment) {
    // The license check runs before any state is built, so a failing check leaves no
    // half-initialised engine behind.
    LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
    // local copy of environment.  Also note, the reference
    // to environment will be copied to ContextImpls
    if ( environment == null) {
      this.environment = new Hashtable();
    } else {
      // The environment is cloned so later changes to the caller's table do not reach the engine
      // or the components built from it.
      this.environment = (Hashtable)environment.clone();
    }


    if ( DEBUG.ON ) DEBUG.out("<RulesEngine>::initializing engine.");

    // instantiate engine management components
    this.controller = EngineFactory.createController(this.environment);
    this.selector   = EngineFactory.createSelector(this.environment);
    this.resolver    = EngineFactory.createResolver(this.environment);
    this.executor   = EngineFactory.createExecutor(this.environment);
    this.creationDate = new Date();
    // The listener list and mask must exist before the startup listeners below are registered,
    // because addRuleEventListener reads and updates both.
    this.listeners = new LinkedList();
    this.EVENT_MASK  = 0x0000000;

    try
    {
      // set up listeners specified in properties
      String[] startupListeners = RulesResourceManager.getStringArray(
                                    RulesEngineImpl.STARTUP_LISTENERS_KEY);
      // Each listener class is loaded on its own, so one bad entry is logged and skipped while the
      // remaining listeners are still registered.
      for (int i=0; i<startupListeners.length; i++)
      {
        try
        {
          Class listenerClass = Class.forName(startupListeners[i]);
          RuleEventListener listener =
            (RuleEventListener)listenerClass.newInstance();
          addRuleEventListener(listener);
        }
        catch(ClassNotFoundException e)
        {
          RulesLogger.invalidListenerClass(startupListeners[i], e);
        }
        catch(ClassCastException e)
        {
          RulesLogger.invalidListenerClass(startupListeners[i], e);
        }
        catch(InstantiationException e)
        {
          RulesLogger.invalidListenerClass(startupListeners[i], e);
        }
        catch(IllegalAccessException e)
        {
          RulesLogger.invalidListenerClass(startupListeners[i], e);
        }
      }
    }
    catch(MissingResourceException mre)
    {
      // must have existing properties for this file
      RulesLogger.missingConfigurationProperty(
        RulesEngineImpl.STARTUP_LISTENERS_KEY, mre);
    }


    if (DEBUG.ON)DEBUG.out("<RulesEngine>::engine <"+this+"> online.");

    // This engine-created event goes out only after the startup listeners are registered, which
    // means only those listeners can receive it.
    if(dispatchableEvent(1))
    {
      RuleEvent event = new TimedRuleEvent(1);
      event.setProperty("rulesEngine", this);
      // No context exists yet at engine creation, so listeners receive null for it.
      dispatchEvent(null, event);
    }
  }


  /**
   * Add new event listener to notification list.
   *
   * @param listener
   */
  public void addRuleEventListener(RuleEventListener listener)
  {
    // Adding the same listener twice is ignored, so it is never notified twice for one event.
    if(!listeners.contains(listener))
    {
      // The mask is the OR of every listener's mask, which lets dispatchableEvent skip building
      // events that no listener wants.
      EVENT_MASK |= listener.getMask();
      listeners.add(listener);
    }
  }


  /**
   * Remove event listener from notification list.
   *
   * @param listener
   */
  public void removeRuleEventListener(RuleEventListener listener)
  {
    if(listeners.remove(listener))
    {
      // rebuild the mask from the remaining listeners, which may share bits
      EVENT_MASK = 0;
      // OR-ing all remaining masks again is needed because a bit cleared by the removed listener
      // may still be wanted by another one.
      for (int i=0; i<listeners.size(); i++)
      {
        EVENT_MASK |= ((RuleEventListener)listeners.get(i)).getMask();
      }
    }
  }


  /**
   * @return iterator of listener instances
   */
  public Iterator getRuleEventListeners()
  {
    return listeners.iterator();
  }


  /**
   * @param mask
   * @return true if any registered listener accepts the given event mask
   */
  public boolean dispatchableEvent(int mask)
  {
    // For example, a mask of 16 against an EVENT_MASK of 5439489 gives 0, so that event is not
    // built.
    return ((mask & EVENT_MASK) != 0);
  }


  /**
   * Notifies all listeners of particular event type.
   *
   * @param event
   */
  public void dispatchEvent(Context context, RuleEvent event)
  {
    // The list is copied once, so a listener added while this event is being dispatched is not
    // notified of it.
    Object[] snapshot = listeners.toArray();
    int listenersCount = snapshot.length;
    for (int i=0; i<listenersCount; i++)
    {
      RuleEventListener currentListener = (RuleEventListener)snapshot[i];
      // Each listener still checks its own mask, because EVENT_MASK only shows that some listener
      // wants the event.
      if ((event.getMask() & currentListener.getMask()) != 0)
      {
        try{
          currentListener.onRuleEvent(context, event);
        }catch(Exception e){
          // need to catch exceptions in listeners
          RulesLogger.ruleEventListenerException(currentListener, event, e);
        }
      }
    }
  }


  /**
   * @param environment context properties (may be null)
   * @param ruleSet top level rules.
   */
  public Context createContext(Hashtable environment, RuleSet ruleSet)
    throws IllegalArgumentException, RulesEngineException,
           RuleException, UnsupportedRuleException {
    return createContext(environment, ruleSet, null);
  }

  /**
   * @param environment context properties (may be null)
   * @param ruleSet top level rules.
   */
  public Context createContext(Hashtable environment, RuleSet ruleSet,
    ExpirationPolicy expirationPolicy) throws IllegalArgumentException,
    RulesEngineException, RuleException, UnsupportedRuleException {

    if (environment == null) {
      environment = new Hashtable();
    }
    else {
      // The caller's table is cloned, so changes the context makes stay out of it.
      environment = (Hashtable) environment.clone();
    }

    // validate rules. NOTE: this can be non-trivial.
    validateRuleSet(ruleSet);

    // The context is created before the rule set is checked for null, so a null rule set fails in
    // validateRuleSet without building a context.
    Context context = createContext(environment);  // spawn work-alike

    // dispatch context creation event
    if(dispatchableEvent(16))
    {
      // The creation event is sent before initialize, so listeners receive a context that has not
      // yet been initialised.
      dispatchEvent(context, new BasicRuleEvent(16));
    }

    // The reset event is stored after initialize, so reset can later dispatch the same event
    // object without building a new one.
    context.initialize(environment, this, ruleSet, expirationPolicy);  // initialize context
    // store an event under the reset key, which is dispatched
    // when the context is reset
    context.setProperty(CONTEXT_RESET_KEY,
      new BasicRuleEvent(64));
    // The controller is initialised last because it may use the properties and rule set set up
    // above.
    controller.initialize(context);                // initialize any resources used by the controller

    if(dispatchableEvent(32))
    {
      dispatchEvent(context,
                    new BasicRuleEvent(32));
    }
    return context;
  }

  /**
   * Adds single object to given context.
   *
   * @param context rules engine context object.
   * @param object  working memory object instance.
   */
  public void addObject(Context context, Object object) throws RulesEngineException {
    controller.addObject(context, object);
  }

  /**
   * Adds array of objects to given context.
   *
   * @param context  rules engine context object.
   * @param objects  array of object instances.
   */
  public void addObject(Context context, Object[] objects) throws RulesEngineException {
    controller.addObject(context, objects);
  }


  /**
   * Start controller for given context.
   *
   * @param context rules engine context.
   */
  public int run(Context context) throws RulesEngineException {
    return controller.run(context);
  }


  /**
   * Start controller for a given number of rules (useful for debugging rules with
   * temporal dependencies).
   * @param context rules engine context.
   * @return the return status of main engine loop.
   */
  public int run(Context context, int steps) throws RulesEngineException {
   return controller.run(context, steps);
  }



  /**
   * Resets the given context through the controller and dispatches the
   * context reset event stored in the context.
   *
   * @param context rule engine context
   */
  public void reset(Context context) throws RulesEngineException {
    controller.reset(context);

    // dispatch context reset event
    if(dispatchableEvent(64))
    {
      // The stored event is null if the context was not made by createContext(Hashtable, RuleSet,
      // ExpirationPolicy).
      RuleEvent event = (RuleEvent) context.getProperty(CONTEXT_RESET_KEY);
      dispatchEvent(context, event);
    }
  }


  /**
   * Releases resources associated with given context.
   *
   * @param context context to be released
   */
  public void release(Context context) throws RulesEngineException {
    // Releasing clears the context through the controller's reset, and then sends event 128 in
    // place of the reset event.
    controller.reset(context);
    if(dispatchableEvent(128))
    {
      dispatchEvent(context,
                    new BasicRuleEvent(128));
    }
  }

  /**
   * Returns current agenda.
   *
  * @param context rules engine context
  */
  public Agenda getAgenda(Context context) throws RulesEngineException {
    return controller.getAgenda(context);
  }


  /**
   * Returns Controller implementation.
   */
  public Controller   getController() {
    return controller;
  }


  /**
   * Returns Selector implementation.
   */
  public Selector     getSelector() {
    return selector;
  }


  /**
   * Returns Resolver implementation.
   */
  public Resolver     getResolver() {
    return resolver;
  }


  /**
   * Returns Executor implementation.
   */
  public Executor     getExecutor() {
    return executor;
  }

  /**
   * Ensures that rule set is valid and executable under current engine.
   *
   * @param ruleSet rule set to validate
   * @throws UnsupportedRuleException if rule set contain unsupported rules
   */
  protected static void validateRuleSet(RuleSet ruleSet)
                                       throws IllegalArgumentException,
                                              RuleException,
                                              UnsupportedRuleException {
    // A null rule set is rejected here before any rule is validated.
    if ( ruleSet == null ) throw new IllegalArgumentException();

    Iterator rules = ruleSet.iterator();
    while ( rules.hasNext() ) {
      Rule currentRule = (Rule)rules.next();
      // The first rule that fails validation stops the loop and throws, so the rules after it are
      // not checked.
      currentRule.validate();
    }
  }

  /**
   * Simple context factory method.
   *
   * @param environment Environment properties (may be null)
   * @return Context instance
   */
  protected Context createContext(Hashtable environment) {
    // The environment argument is not used here, and a subclass may override this method to return
    // a different Context.
    return new ContextImpl();
  }

  /**
   * Simple string representation for engine instance.
   *
   * @return String along the lines of 'RulesEngine (date) [provider=...]'
   */
  public String toString() {
    return "RulesEngine ("+creationDate+")"+" [provider=BEA Systems, Inc.]";
  }

}
