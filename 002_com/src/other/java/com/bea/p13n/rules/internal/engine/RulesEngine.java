package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.rules.internal.RuleException;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.events.RuleEvent;
import com.bea.p13n.rules.internal.events.RuleEventSource;

import java.io.Serializable;
import java.util.Hashtable;

//#############################################################################

/**
 * The RulesEngine is the core of the rules framework.  The engine provides
 * entry points to create a new logical environment (or "Context") and
 * performs operations that are global to the engine.  (For example, to add an
 * object to the working memory, you would first get a reference to the current
 * instance of the engine, then call the
 * <tt>RulesEngine.addObject( Context, object )</tt> method.)  The
 * RulesEngine also provides references to the components associated with
 * this rules engine instance (e.g., Controller, Selector, etc.).
 * <br><br>
 * Entities managed by the <c>RulesEngine</c> include:
 * <b><dl>
 * <br> <dt><bi>RuleInstance</bi></dt>  <dd>Rule instances defined in context, and their state.</dd>
 * <br> <dt><bi>Context</bi></dt>       <dd>Logical environment for executing rules.</dd>
 * <br> <bi>Internal working memory</bi>    <dd>Objects considered by rules.</dd>
 * <br> <bi>External working memory</bi>    <dd>Global objects (external to rule instances in a specific session).</dd>
 * <br> <dt><bi>ConflictSet</bi></dt>   <dd>Instance to agenda translations within a context.</dd>
 * <br> <dt><bi>Agenda</bi></dt>        <dd>Prioritized list of rule instances.</dd>
 * </dl></b>
 * <b>Example:</b>
 * <c4>
 * <br> Context context;
 * <br> RulesEngine engine;
 * <br> Appliance appliance;
 * <br><br> // call the controller to add objects to the working memory
 * <br> engine.getController().addObject(context, appliance);
 * </c4>
 */

public interface RulesEngine extends RuleEventSource, Serializable
{
   //==========================================================================
   // Public members
   //==========================================================================

   //--------------------------------------------------------------------------
   // Initialization methods
   //--------------------------------------------------------------------------

   /**
    * Creates a new context.
    * @param env provides information abount the context
    * @param rulev the list of rules to be fired within this context
    * @return Context the new context
    * @throws IllegalArgumentException if the environment is null
    * @throws RulesEngineException if an error occurs while creating the context
    * @throws RuleException if an error occurs while initializing
    *					one of the rule instances in the context
    */
   Context createContext(
                         final Hashtable              env,
                         final RuleSet      rulev)
      throws IllegalArgumentException, RulesEngineException, RuleException,
             UnsupportedRuleException;

   /**
    * Creates a new context.
    * @param env provides information abount the context
    * @param rulev the list of rules to be fired within this context
    * @param policy the expiration policy to be used during this session
    * @return Context the new context
    * @throws IllegalArgumentException if the environment is null
    * @throws RulesEngineException if an error occurs while creating the context
    * @throws RuleException if an error occurs while initializing
    *					one of the rule instances in the context
    * @throws UnsupportedRuleException if rule type isn't supported
    *
    */
   Context createContext(
                         final Hashtable              env,
                         final RuleSet      rulev,
                         final ExpirationPolicy       policy)
      throws IllegalArgumentException, RulesEngineException, RuleException,
             UnsupportedRuleException;


   //--------------------------------------------------------------------------
   // Working memory manipulation methods
   //--------------------------------------------------------------------------

   /**
    * Adds an object or other Serializable entity to object to the
    * working memory.
    * @param context the context to which to add the object
    * @param object the object to add
    * @throws	RulesEngineException if an error occurs while adding the object
    */
   void addObject(
                  final Context   context,
                  final Object    object)
      throws RulesEngineException;

   /**
    * Adds an array of objects or other Serializable entities to the
    * working memory.
    * @param context the context to which to add the objects
    * @param objects an array of Objects to add to the working memory
    * @throws	RulesEngineException if an error occurs while adding the
    *						objects
    */
   void addObject(
                  final Context   context,
                  final Object[]  objects)
      throws RulesEngineException;


   //--------------------------------------------------------------------------
   // Execution methods
   //--------------------------------------------------------------------------

   /**
    * Apply the facts in the specified context's working memory against
    * the rules that we have in this context until there are no
    * more objects that match a condition of a rules.
    * @param context the context to run
    * @return the number of rule instances executed
    * @throws	RulesEngineException if an error occurs during execution
    */
   public int run(
                  final Context context)
      throws RulesEngineException;

   /**
    * Apply the facts in the specified context's working memory against
    * the rules that we have in this context for a predetermined number
    * of steps.
    * @param context the context to run
    * @param  steps the maximum number of rule instances to execute
    * @return the number of rule instances executed
    * @throws	RulesEngineException if an error occurs during execution
    */
   public int run(
                  final Context context,
                  final int     steps)
      throws RulesEngineException;


   //--------------------------------------------------------------------------
   // Utility methods
   //--------------------------------------------------------------------------

   /**
    * Reset the rules engine and working memory back to its initial state.
    * @param context the context in which to do the reset,
    *                <c>Context.reset()</c> .
    * @throws RulesEngineException if an error occurs during the reset
    */
   void reset(
              final Context context)
      throws RulesEngineException;

   /**
    * Release the context
    * @param context the context in which release,
    *                <c>Context.release()</c> .
    * @throws RulesEngineException if an error occurs during the release
    */
   void release(
                final Context context)
      throws RulesEngineException;

   //--------------------------------------------------------------------------
   // Information methods
   //--------------------------------------------------------------------------

   /**
    * Returns an agenda that represents the current ordering of the rules that
    * are to be executed.
    * @param context the context from which to get the agenda
    * @return Agenda the agenda
    * @throws	RulesEngineException if an error occurs while
    *						retrieving the agenda
    */
   Agenda getAgenda(final Context context)
      throws RulesEngineException;


   //--------------------------------------------------------------------------
   // Component retrieval methods
   //--------------------------------------------------------------------------

   /**
    * Returns the controller associated with this rules engine instance.
    * @return Controller the current controller
    */
   Controller getController();

   /**
    * Returns the selector that is used to match rule instances to
    * objects in working memory.
    * @return Selector the current selector
    */
   Selector getSelector();

   /**
    * Returns the object that is used to resolve and order rules.
    * @return Resolver the current resolver
    */
   Resolver getResolver();

   /**
    * Returns the executor that is used to fire the rule instance's
    * that are contained within the selector.
    * @return Executor the current executor
    */
   Executor getExecutor();


   //--------------------------------------------------------------------------
   // RuleEvent methods
   //--------------------------------------------------------------------------

   /**
    * Get whether or not an event corresponding to the specified event
    * type is dispatchable.
    *
    * @param eventType the type of event to test
    * @return <tt>true</tt> if the specified event is dispatchable
    */
   boolean dispatchableEvent(int eventType);

   /**
    * Dispatch the specified event to all registered listeners.
    */
   void dispatchEvent(Context context, RuleEvent event);
}

//#############################################################################
