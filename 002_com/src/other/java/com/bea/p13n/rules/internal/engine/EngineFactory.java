package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.i18n.RulesLogger;
import com.bea.p13n.rules.internal.RuleException;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.engine.rete.ReteSelectorImpl;

import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.List;

//#############################################################################

/**
 * The EngineFactory class defines static methods to create the
 * main components of the rules engine (e.g. Selector, Controller,
 * etc.).  These references can then be used to execute individual
 * steps in the rules processing (selection, resolution, etc.).
 * <br><br>
 * <b>Example:</b>
 * <c4>
 * <br> Hashtable env;
 * <br> Selector selector = EngineFactory.createSelector(env);
 * <br> EngineFactory.createController(env);	// ok to reference or not
 * </c4>
 */
public abstract class EngineFactory
{

   //==========================================================================
   // Public members
   //==========================================================================

   /**
    * Create a new Context context for this rule engine instance.
    * @param env a set of properties that the rules engine uses to create
    *						a Context
    * @param rulev the list of rules to be fired within this context
    *
    * @return Context the new context created for the specified environment
    * @throws	IllegalArgumentException
    * @throws	RulesEngineException
    * @throws	RuleException
    * @throws	UnsupportedRuleException
    */
   public static Context createContext(
                                       final Hashtable env,
                                       final RuleSet   rulev)
      throws IllegalArgumentException, RulesEngineException, RuleException,
             UnsupportedRuleException
   {
      // Every context is created by the one shared engine, whatever env is passed after the first
      // call.
      final RulesEngine  engine = getRulesEngine(env);
      return engine.createContext(env, rulev);
   }

   /**
    * Creates a new Context context for this rule engine instance.
    * @param env a set of properties that the rules engine uses to create
    *						a Context
    * @param rulev the list of rules to be fired within this context
    * @param policy the policy for expiration of fired rule instances
    *
    * @return Context the new context created for the specified environment
    * @throws	IllegalArgumentException
    * @throws	RulesEngineException
    * @throws	RuleException
    * @throws	UnsupportedRuleException
    */
   public static Context createContext(
                                       final Hashtable         env,
                                       final RuleSet   rulev,
                                       final ExpirationPolicy  policy)
      throws IllegalArgumentException, RulesEngineException, RuleException,
             UnsupportedRuleException
   {
      final RulesEngine engine = getRulesEngine(env);
      return engine.createContext(env, rulev, policy);
   }

   /**
    * Creates a new WorkingMemory.
    * @param env a set of properties that the working memory uses to create
    *						itself (e.g., locating the correct factory).
    * @return WorkingMemory the new working memory
    */
   public static WorkingMemory createWorkingMemory(
                                                   final Hashtable env)
   {
      // Each call builds a new WorkingMemoryImpl; nothing is shared between calls.
      return new WorkingMemoryImpl(env);
   }

   /**
    * Create a new ConflictSet that persists between Context's.
    * Used by a Selector to select all possible instances that could fired.
    * @param env a set of properties that the conflict set uses to create
    *						itself.
    * @return ConflictSet the new conflict set
    */
   public static ConflictSet createConflictSet(
                                               final Hashtable env)
   {
      return new ConflictSetImpl(env);
   }

   /**
    * Creates a new Agenda that persists between Context's.  Used by the
    * Executor to track the prioritry list of RuleInstances that need to
    * be fired.
    * @param env a set of properties that the agenda uses to create
    *						itself.
    * @param agendaList the list to add to the agenda
    * @return Agenda the new agenda
    */
   public static Agenda createAgenda(
                                     final Hashtable         env,
                                     final List agendaList)
   {
      return new AgendaImpl(env, agendaList);
   }

   /**
    * Creates a new Controller for use with Context's.
    * @param env a set of properties that the controller uses to create
    *						itself (e.g., locating the correct factory).
    * @return Controller the new controller
    */
   public static Controller createController(
                                             final Hashtable env)
   {
      return new ControllerImpl(env);
   }

   /**
    * Creates a new Selector for use with Context's.
    * @param env a set of properties that the selector uses to create
    *						itself (e.g., locating the correct factory).
    * @return Selector the new selector
    */
   public static Selector createSelector(
                                         final Hashtable env)
   {
      /*
       * First check for the existance of a selector class property.
       * If the property exists, then lookup the class and return an
       * instance of it; else, return the default selector.
       */		
      Selector selector = null;
      // The "selectorClass" entry must be a String naming a class with a public constructor taking
      // a Hashtable; a non-String value throws ClassCastException here, outside the try.
      final String selectorClassName = (String) env.get("selectorClass");
      if ( selectorClassName != null ) {
         try {
            // With the class name, get a reference to the Class object and
            // then construct a new object from that class
            Class selCls = Class.forName(selectorClassName);
            // The constructor lookup needs the exact Hashtable parameter type; a class whose
            // constructor takes Map or no argument is not found and falls back to the default.
            Constructor constructor = ( selCls.getConstructor(new Class[]{
                                                                hashtableClass == null ? hashtableClass = loadClass("java.util.Hashtable") : hashtableClass
            }));
            return  (Selector) constructor.newInstance(new Object[] { env });
				
         } catch (Exception e) {
            // Handle all exceptions identically: log an error and use the
            // default selector.
            RulesLogger.invalidSelectorClass(selectorClassName, e);
         }
      }

      // Return the default rete selector
      return new ReteSelectorImpl(env);
   }

   /**
    * Creates a new Resolver for use with Context's.
    * @param env a set of properties that the resolver uses to create
    *						itself (e.g., locating the correct factory).
    * @return Resolver the new resolver
    */
   public static Resolver createResolver(
                                         final Hashtable env)
   {
      return new ResolverImpl(env);
   }

   /**
    * Creates a new Executor for use with Context's.
    * @param env a set of properties that the executor uses to create
    *						itself (e.g., locating the correct factory).
    * @return Executor the new executor
    */
   public static Executor createExecutor(
                                         final Hashtable env)
   {
      return new ExecutorImpl(env);
   }

   /**
    * Returns the current instance of the rules engine.
    * @param env a set of properties that the rules engine uses to create
    *						itself (e.g., locating the correct factory).
    * @return RulesEngine the current rules engine
    * @throws RulesEngineException if an error occurs while getting the
    *                          rules engine
    */
   public static RulesEngine getRulesEngine(
                                            final Hashtable env)
      throws RulesEngineException
   {
      // Double-checked creation of the single engine; env is used only by the first caller, and
      // later env values are ignored.
      if ( theEngine == null ) {
         // The lock is the RulesEngine Class object, loaded lazily; the outer test reads theEngine
         // without the lock, and the inner test stops a second engine being built by threads that
         // passed the outer one together.
         synchronized(rulesEngineClass == null ? rulesEngineClass = loadClass("com.bea.p13n.rules.internal.engine.RulesEngine") : rulesEngineClass ) {
            if ( theEngine == null ) {
               theEngine = new RulesEngineImpl(env);
            }
         }
      }
      return theEngine;
   }


   //==========================================================================
   // Private Methods and Members
   //==========================================================================
   private static volatile RulesEngine theEngine = null;
   
   /**
    * Wrapper for <c>Class.forName()</c> that throws a <c>NoClassDefFoundError</c>
    * instead of a <c>ClassNotFoundException</c>.
    */
   static Class loadClass(String className)
   {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Cached Class objects used by createSelector and getRulesEngine, filled on first use by
    * loadClass.
    */
   static Class hashtableClass;
   static Class rulesEngineClass;
}

//#############################################################################
