package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;
import com.bea.p13n.rules.internal.Result;
import com.bea.p13n.rules.internal.RuleInstance;
import com.bea.p13n.rules.internal.events.BasicRuleEvent;
import com.bea.p13n.rules.internal.events.RuleEvent;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

//#############################################################################

/**
 * The ExecutorImpl is responsible for firing RuleInstances contained in
 * an agenda.  This class assumes prioritized order from the ordering of the
 * agenda and the ordering placed on the RuleInstance through the use of a
 * Resolver.
 */
class ExecutorImpl implements Executor
{

   //==========================================================================
   // Static members
   //==========================================================================

   private static final Debug DEBUG = Debug.getInstance
      (ExecutorImpl.executorImplClass == null ? executorImplClass = loadClass("com.bea.p13n.rules.internal.engine.ExecutorImpl") : ExecutorImpl.executorImplClass);

   private static final String EXECUTOR_FIRE_RULE_KEY = "executorFireRuleKey";
   
   public static final String RESULT_STORAGE_KEY = "resultArrayStorageKey";
   /**
    * Constructs a new ExecutorImpl .
    */
   ExecutorImpl(Hashtable env) {
      if ( DEBUG.ON ) {
         DEBUG.out(
            "<Executor>::executor " + this + " online."
         );
      }
   }


   //==========================================================================
   // Executor interface
   //==========================================================================

   //--------------------------------------------------------------------------
   // Initialization methods
   //--------------------------------------------------------------------------

   public void initialize(final Context context) throws RulesEngineException
   {
      // Put a fire-rule RuleEvent into the context for use later on.
      context.setProperty(EXECUTOR_FIRE_RULE_KEY, new BasicRuleEvent(268435456));

      // Create a table to store result object arrays of various length
      List resultObjects = new ArrayList(10);
      // Slots 0 through 10 are filled, eleven arrays, so index n holds an array of length n for
      // rules producing up to ten results.
      for ( int i= 0; i <= 10;i++ )	{
         resultObjects.add ( new Result[i]);
      }
      // These arrays are shared per context: a rule with a given result count always gets the same
      // array object back, so results from one step are overwritten by the next rule of the same
      // size.
      context.setProperty(RESULT_STORAGE_KEY, resultObjects );
      if ( DEBUG.ON ) {
         DEBUG.out(
            "<Executor>::context <" + context + "> initialized."
         );
      }
   }


	//--------------------------------------------------------------------------
   // Execution methods
   //--------------------------------------------------------------------------

   public Result[] execute(
                           final Context context,
                           final Agenda agenda)
      throws RulesEngineException
   {
      // Retrieve the current rules engine
      final RulesEngine    engine    = context.getRulesEngine();
	  RuleInstance ruleInstance = agenda.getRuleInstance();

      Result[] result = null;
      try {
         // Fire the rule instance at the top of the agenda ordering and put
         // the result into the result object.
         result = getResultArray(context, ruleInstance );
         ruleInstance.fire( result );

         if ( DEBUG.ON ) {
            DEBUG.out(
               "<Executor>::executed rule instance <" +
               ruleInstance + ">."
            );
         }

         // Dispatch an event, if there are listeners
         if ( engine.dispatchableEvent(268435456) ) {
            final RuleEvent event =
               ((RuleEvent) context.getProperty(EXECUTOR_FIRE_RULE_KEY));

            // Set information in the event and fire it
            event.setProperty("ruleInstance", ruleInstance );
            engine.dispatchEvent(context, event);
         }
      } catch (ExpressionException ee) {
          if ( DEBUG.ON ) {
             DEBUG.out("** Caught ExpressionException during RuleInstance execution:", ee);
          }
          throw new RulesEngineException(
                                         new RulesExceptionTextFormatter().ruleExecutionError(ruleInstance),
                                         ee);
         
      }
      catch (Exception e) {
         if ( DEBUG.ON ) {
            DEBUG.out("** Caught Exception during RuleInstance execution:", e);
         }
         throw new RulesEngineException(new RulesExceptionTextFormatter().internalEngineError(), e);
      }

      // Return the result object from the instance
      return result;
   }
   
   
   //--------------------------------------------------------------------------
   // Utility methods
   //--------------------------------------------------------------------------

   public void reset(final Context context)
      throws RulesEngineException
   {
      if ( DEBUG.ON ) {
         DEBUG.out(
            "<Executor>::context <" + context + "> reset."
         );
      }
   }


   //--------------------------------------------------------------------------
   // Misc. public methods (e.g., Object methods)
   //--------------------------------------------------------------------------

   /**
    * Returns a string that represents the Rete executor
    * @return String string representation of this object
    */
   public String toString()
   {
      return "Executor" + " [provider=Examplesoft Corp.]";
   }



   //==========================================================================
   // Private members
   //==========================================================================

   /**
    * This returns an array with space for the number of result objects the rule
    * is expected to create.
    * @param context the context holding the stored result arrays
    * @param ruleInstance rule instance is used to determine the size of result obj
    */
   protected static Result[] getResultArray(Context context, RuleInstance ruleInstance ) {
       
       List resultObjs =  (List) context.getProperty(RESULT_STORAGE_KEY) ;
       int cSize = ruleInstance.getResultCount();
       int mSize =  resultObjs.size();
       // Check if we have enough entries
       if ( cSize >= mSize ) {
           // Example: with 11 entries and a count of 13, incr is 3 and arrays of length 11, 12 and
           // 13 are appended, keeping index n equal to length n.
           int incr = (cSize - mSize)+1;
           // Resize if necessary
           Result[] tmp = null;
           mSize--;   // pre-incremented below, so the first new array has the current size
           for (int i=0;i < incr;i++ )	{
               tmp = new Result[++mSize];
               resultObjs.add( (tmp ) );
           }
       }
       // Index cSize is now guaranteed to exist and holds an array of exactly cSize elements.
       return (Result[]) (resultObjs.get( cSize ));
   }
   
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

   static Class executorImplClass;
}

//#############################################################################
