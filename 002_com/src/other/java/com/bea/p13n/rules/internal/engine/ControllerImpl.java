package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.common.Named;
import com.bea.p13n.rules.internal.Result;
import com.bea.p13n.rules.internal.RuleInstance;
import com.bea.p13n.rules.internal.RuleInstanceList;
import com.bea.p13n.rules.internal.events.BasicRuleEvent;
import com.bea.p13n.rules.internal.events.RuleEvent;
import com.bea.p13n.util.debug.Debug;

import java.util.Hashtable;

//#############################################################################

/**
 * The Controller is responsible for coordinating between the Selector,
 * Resolver, and Executor in order to run the engine.  The controller handles
 * all of the initialization and control of the rule engine.
 * <br><br>
 * After a Context is initialized, you use one of the addObject()
 * methods to push one or more objects into the Context's WorkingMemory.
 * <br><br>
 * Once you have added one or more objects to the Context, you
 * are ready to begin evaluating rules that act upon those objects.  Use one of
 * the run( Context ) methods to have the rule engine apply the
 * RuleInstances contained in the Context to objects that have been added
 * to the working memory.
 * <b>Example:</b>
 * <c4>
 * <br> Context context;
 * <br> Controller controller;
 * <br> Appliance appliance;
 * <br><br> // initialize the context.
 * <br> controller.initialize( context );
 * <br> ...
 * <br><br> // add an appliance to the context.
 * <br> controller.addObject( context, appliance );
 * <br><br> // apply rules
 * <br> controller.run( context );
 * </c4>
 */

class ControllerImpl implements com.bea.p13n.rules.internal.engine.Controller
{

   //==========================================================================
   // Static members
   //==========================================================================

   private static final Debug DEBUG = Debug.getInstance
      (ControllerImpl.controllerImplClass == null ? controllerImplClass = loadClass("com.bea.p13n.rules.internal.engine.ControllerImpl") : ControllerImpl.controllerImplClass);


   //==========================================================================
   // Static private members
   //==========================================================================

   /**
    * Key used to access the BasicRuleEvent stored in the context
    * for dispatching the addObject event.
    */
   private static final String CONTEXT_ADD_OBJECT_KEY = "contextAddObjectKey";

   /**
    * Key used to access the BasicRuleEvent stored in the context
    * for dispatching the controller start event.
    */
   private static final String CONTROLLER_START_KEY = "controllerStartKey";

   /**
    * Key used to access the BasicRuleEvent stored in the context
    * for dispatching the controller end event.
    */
   private static final String CONTROLLER_END_KEY = "controllerEndKey";


   //==========================================================================
   // Constructors
   //==========================================================================

   /**
    * Constructs a new ControllerImpl.
    */
   ControllerImpl(Hashtable env) {
      if ( DEBUG.ON ) {
         DEBUG.out(
            "<Controller>::controller " + this + " online."
         );
      }
   }


   //==========================================================================
   // Rule Controller interface
   //==========================================================================

   //--------------------------------------------------------------------------
   // Initialization methods
   //--------------------------------------------------------------------------

   public void initialize(final Context context) throws RulesEngineException
   {
      if ( DEBUG.ON ) {
         DEBUG.out(
            "<Controller>::initializing context <" + context + ">."
         );
      }

      // Put RuleEvents (add object, controller start, controller end) into
      // the context for use later on.
      context.setProperty(CONTEXT_ADD_OBJECT_KEY, new BasicRuleEvent(256));
      // The start and end events are built once here and reused by every run; run() casts these
      // properties without a null check, so initialize must precede run and addObject.
      context.setProperty(CONTROLLER_START_KEY, new BasicRuleEvent(65536));
      context.setProperty(CONTROLLER_END_KEY, new BasicRuleEvent(131072));

      // Reset the working memory, as there may already be objects.
      context.getWorkingMemory().reset();

      // Retrieve the current rules engine
      final RulesEngine    engine    = context.getRulesEngine();

      // Initialize the selector, resolver, and executor.
      engine.getSelector().initialize(context);
      // The resolver initialization clears the conflict set, so any agenda left from an earlier
      // session is dropped here.
      engine.getResolver().initialize(context);
      engine.getExecutor().initialize(context);

      if ( DEBUG.ON ) {
         DEBUG.out(
            "<Controller>::context <" + context + "> initialized."
         );
      }
   }


   //--------------------------------------------------------------------------
   // Execution methods
   //--------------------------------------------------------------------------

   /**
    * Adds an object or other Serializable entity to object to the
    * working memory.
    * @param context the context in which to deploy the object
    * @param object the object to add
    * @throws	RulesEngineException if an error occurs while adding the
    *						object
    */
   public void addObject(
                         final Context   context,
                         final Object    object)
      throws RulesEngineException
   {
      // A null object is ignored silently: no event, no selection, no agenda change.
      if ( object == null ) {
         return;
      }
      // Retrieve the current rules engine
      final RulesEngine    engine    = context.getRulesEngine();

      // Add the object to the WorkingMemory
      final WorkingMemory  workingMem = context.getWorkingMemory();
      // Selection runs only when working memory reports a new entry, so adding an object already
      // held does not queue its rule instances a second time.
      if ( workingMem.addObject(object )) {
         if ( DEBUG.ON ) {
            DEBUG.out(
               "<Controller>::added object <" + object +
               "> to working memory."
            );
         }

         // Dispatch an event, if there are listeners
         if ( engine.dispatchableEvent(256) ) {
            // The same event object from the context is reused for each addition, so a listener
            // that keeps it will see its property overwritten by the next add.
            final RuleEvent event =
               ((RuleEvent) context.getProperty(CONTEXT_ADD_OBJECT_KEY));

            // Set information in the event and fire it
            event.setProperty("workingMemoryObject", object);
            engine.dispatchEvent(context, event);
         }

         // Select the rule instances that can be fired based on the new
         // object and add them to the agenda
         final Selector selector = engine.getSelector();
         // Operation 0 tells the resolver to add each selected instance to the conflict set.
         final RuleInstanceList list = selector.select(context, 0, object);
         final Resolver resolver = engine.getResolver();
         resolver.resolve(context, 0, list );
      }
   }

   /**
    * Adds an array of objects or other Serializable entities to the
    * working memory.
    * @param context the context into which the objects will be added
    * @param objects an array of Objects to add to the working memory
    * @throws	RulesEngineException if an error occurs while adding the
    *						object
    */
   public void addObject(
                         final Context   context,
                         final Object[]  objects)
      throws RulesEngineException
   {
      // A null array is ignored; null elements inside a non-null array are skipped one by one
      // below.
      if ( objects == null ) {
         return;
      }
      // Retrieve the current rules engine
      final RulesEngine    engine    = context.getRulesEngine();

      // Retrieve the context's WorkingMemory and agenda for insertions
      final WorkingMemory  workingMem = context.getWorkingMemory();
      final Selector       selector   = engine.getSelector();
      final Resolver       resolver   = engine.getResolver();

      // Add the objects to the WorkingMemory
      for (int i=0; i < objects.length; i++) {
         // The null test comes first so a null element is never passed to working memory.
         if ((objects[i] != null) && (workingMem.addObject(objects[i]))) {
            if ( DEBUG.ON ) {
               DEBUG.out(
                  "<Controller>::added object <" + objects[i] +
                  "> to working memory."
               );
            }

            // Dispatch an event, if there are listeners
            if ( engine.dispatchableEvent(256) ) {
               final RuleEvent event =
                  ((RuleEvent) context.getProperty(CONTEXT_ADD_OBJECT_KEY));

               // Set information in the event and fire it
               event.setProperty("workingMemoryObject", objects[i]);
               engine.dispatchEvent(context, event);
            }
         }
      }

      // Select all of the rule instances that can be fired based on the new
      // objects that were added to the working memory and add them to the agenda
      final RuleInstanceList list = selector.select(context, 0, objects);
      resolver.resolve(context, 0, list );
   }

   /**
    * This is a special method to handle objects that are the result of 
    * rule execution. It will refuse to add duplicate objects into working
    * memory.
    */
    protected void addObject(final Context   context, final Result result)
        throws RulesEngineException
    {
        // The wrapped object, not the Result, is what duplicates are checked against and what the
        // selector matches.
        Object returnedObj=result.getObject();
        if ( returnedObj == null ) {
            return;
        }
        // Retrieve the current rules engine
        final RulesEngine    engine    = context.getRulesEngine();
        
        // Add the object to the WorkingMemory
        final WorkingMemory  workingMem = context.getWorkingMemory();
        // Refusing objects already in memory stops a rule that keeps returning the same object
        // from requeuing itself and looping until the step limit.
        if(!workingMem.containsObject(returnedObj) ) {
            // Working memory receives the Result wrapper, which result filters read back. An equal
            // Result already there makes addObject refuse it, so the rule is not requeued.
            if ( workingMem.addObject(result )) {
                if ( DEBUG.ON ) {
                    DEBUG.out(
                            "<Controller>::added object <" + result +
                            "> to working memory."
                            );
                }
                
                // Dispatch an event, if there are listeners
                if ( engine.dispatchableEvent(256) ) {
                    final RuleEvent event =
                        ((RuleEvent) context.getProperty(CONTEXT_ADD_OBJECT_KEY));
                    
                    // Set information in the event and fire it
                    event.setProperty("workingMemoryObject", result);
                    engine.dispatchEvent(context, event);
                }

                // Select the rule instances that can be fired based on the new
                // object and add them to the agenda
                final Selector selector = engine.getSelector();
                final RuleInstanceList list = selector.select(context, 0, returnedObj);
                final Resolver resolver = engine.getResolver();
                resolver.resolve(context, 0, list );
            }            
        }
    }

   /**
    * Runs the rules engine for the specified Context until there are no
    * more objects that match a condition of one of the rules in the
    * rules engine.
    * @param context the context to run
    * @return int the number of rule instances that were executed
    * @throws	RulesEngineException if an error occurs during execution
    */
   public int run(
                  final Context context)
      throws RulesEngineException
   {
      // Integer.MAX_VALUE acts as "no limit": the loop then stops only when the agenda is empty.
      return run(context, Integer.MAX_VALUE );
   }

   /**
    * Runs the rules engine for the specified Context for a
    * predetermined number of steps.  Each execution of a RuleInstance is
    * considered a step.
    * @param context the context to run
    * @param  steps the maximum number of rule instances to execute
    * @return int the number of rule instances that were executed
    * @throws	RulesEngineException if an error occurs during execution
    */
   public int run(
                  final Context context,
                  final int     steps)
      throws RulesEngineException
   {
      // Retrieve the current rules engine
      final RulesEngine    engine    = context.getRulesEngine();

      // Retrieve the working memory, selector, resolver, and executor
      final WorkingMemory  wm        = context.getWorkingMemory();
      final Selector       selector  = engine.getSelector();
      final Resolver       resolver  = engine.getResolver();
      final Executor       executor  = engine.getExecutor();

      // Dispatch an event, if there are listeners
      if ( engine.dispatchableEvent(65536) ) {
         final RuleEvent event =
            ((RuleEvent) context.getProperty(CONTROLLER_START_KEY));

         // Fire the event
         engine.dispatchEvent(context, event);
      }

      // Resolve the conflict set
      Agenda               agenda    = resolver.resolve(context);

      // Fire each of the queued instances until there are no more instances
      // to fire (or we've reached the number of steps we were supposed to
      // execute)
      int numItems = 0;
      // The agenda is fetched again after every step because firing and automatic additions may
      // change it; a step count of zero or less executes nothing but still fires start and end
      // events.
      while (( numItems < steps ) && ( agenda.getRuleInstanceCount() > 0 )) {
         final RuleInstance ruleInstance = agenda.getRuleInstance();
        // A disabled rule is not executed and does not count as a step, yet it is still removed
        // below so the loop cannot spin on it.
        if (context.isRuleEnabled(((Named) ruleInstance.getRule()).getName())) {
            // The executor fires the top of the agenda, which is expected to be the same instance
            // read above.
            final Result[] results = executor.execute( context, agenda );
         
            // Increment the number of executed items
            numItems++;
         
            // Check the results for automatic additions
            for (int i=0; i < results.length; i++) {
                final Result curResult = results[i];
                switch (curResult.getType()) {
                // Type 1 results are added back into working memory, which can select new
                // instances and grow the agenda during this run.
                case 1:
                    // Automatic addition
                    this.addObject(context, curResult);	// May update agenda
                    break;
                default:
                    // Ignore
                    break;
                } // case
            } // for
        }

        // Remove the instance from the agenda, whether it fired or not
        agenda = resolver.resolve(context, 1, ruleInstance);
      }

      // Dispatch an event, if there are listeners
      if ( engine.dispatchableEvent(131072) ) {
         final RuleEvent event =
            ((RuleEvent) context.getProperty(CONTROLLER_END_KEY));

         // Set information in the event and fire it
         event.setProperty("executionCount", new Long(numItems) );
         engine.dispatchEvent(context, event);
      }

      return numItems;
   }


   /**
    * Returns an agenda that represents the current ordering of the rules that
    * are to be executed.
    * @param context the context from which to get the current agenda
    * @return Agenda the agenda
    * @throws	RulesEngineException if an error occurs during execution
    */
   public Agenda getAgenda(final Context context)
      throws RulesEngineException
   {
      // Retrieve the current rules engine
      final RulesEngine    engine    = context.getRulesEngine();

      // Return the agenda from the resolver
      return engine.getResolver().resolve(context);
   }


   //--------------------------------------------------------------------------
   // Utility methods
   //--------------------------------------------------------------------------

   public void reset(final Context context)
      throws RulesEngineException
   {
      if ( DEBUG.ON ) {
         DEBUG.out(
            "<Controller>::resetting context <" + context + ">."
         );
      }

      // Retrieve the current rules engine
      final RulesEngine    engine    = context.getRulesEngine();

      // Reset the selector, resolver, executor, and working memory
      engine.getSelector().reset( context );
      engine.getResolver().reset( context );
      engine.getExecutor().reset( context );
      context.getWorkingMemory().reset();

      if ( DEBUG.ON ) {
         DEBUG.out(
            "<Controller>::context <" + context + "> reset."
         );
      }
   }



   //--------------------------------------------------------------------------
   // Misc. public methods (e.g., Object methods)
   //--------------------------------------------------------------------------

   /**
    * Returns a string that represents this Controller controller
    * @return String string representation of this object
    */
   public String toString()
   {
      // Class.forName errors become NoClassDefFoundError, an unchecked error, so static
      // initializers can call this without a try block.
      return "Controller" + " [provider=Examplesoft Corp.]";
   }



   //==========================================================================
   // Private members
   //==========================================================================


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
    * Cached Class for the DEBUG initializer; filled lazily by loadClass on first use.
    */
   static Class controllerImplClass;
}

//#############################################################################
