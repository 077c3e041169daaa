package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.internal.RuleInstance;
import com.bea.p13n.rules.internal.RuleInstanceList;
import com.bea.p13n.util.debug.Debug;

import java.util.Hashtable;

//#############################################################################

/**
 * The ResolverImpl is responsible for finding agenda items and
 * determining the ordering in which they will be fired.  Conflict resolution
 * is fairly simplistic.
 */
class ResolverImpl implements Resolver
{

   //==========================================================================
   // Static members
   //==========================================================================

   private static final Debug DEBUG = Debug.getInstance
      (ResolverImpl.resolverImplClass == null ? resolverImplClass = loadClass("com.bea.p13n.rules.internal.engine.ResolverImpl") : ResolverImpl.resolverImplClass);


   //==========================================================================
   // Constructors
   //==========================================================================

   /**
    * Constructs a new ResolverImpl.
    */
   ResolverImpl(Hashtable env) {
      if ( DEBUG.ON ) {
         DEBUG.out(
            "<Resolver>::resolver " + this + " online."
         );
      }
   }


   //==========================================================================
   // Resolver interface
   //==========================================================================

   //--------------------------------------------------------------------------
   // Initialization methods
   //--------------------------------------------------------------------------

   public void initialize(final Context context) throws RulesEngineException
   {
      final ConflictSet conflictSet = context.getConflictSet();

      // Clear the conflict set.
      conflictSet.reset();

      if ( DEBUG.ON ) {
         DEBUG.out(
            "<Resolver>::context <" + context + "> initialized."
         );
      }
   }


   //--------------------------------------------------------------------------
   // Execution methods
   //--------------------------------------------------------------------------

   public Agenda resolve(final Context context) throws RulesEngineException
   {
      final ConflictSet conflictSet = context.getConflictSet();

      // No operation is applied here; this only reads the agenda currently ordered by the conflict
      // set.
      return conflictSet.getAgenda();
   }

   public Agenda resolve(
                         final Context       context,
                         final int           operation,
                         final RuleInstance  ruleInstance)
      throws RulesEngineException
   {
      final ConflictSet conflictSet = context.getConflictSet();

      // The agenda returned afterwards reflects this add or removal, which the controller's run
      // loop relies on.
      handleResolution( conflictSet, operation, ruleInstance );

      return conflictSet.getAgenda();
   }


   public Agenda resolve(
                         final Context           context,
                         final int               operation,
                         final RuleInstanceList  list)
      throws RulesEngineException
   {
      final ConflictSet conflictSet = context.getConflictSet();

      // The list size is read once, so the loop assumes the list is not changed while it is being
      // resolved.
      final int maxInstances = list.size();
      for (int i= 0; i < maxInstances; i++) {
         final RuleInstance ruleInstance = (RuleInstance)list.get(i);
         this.handleResolution( conflictSet, operation, ruleInstance );
      }

      return conflictSet.getAgenda();
   }


   //--------------------------------------------------------------------------
   // Utility methods
   //--------------------------------------------------------------------------

   public void reset(final Context context)
      throws RulesEngineException
   {
      final ConflictSet conflictSet = context.getConflictSet();

      // Clear the conflict set.
      conflictSet.reset();

      if ( DEBUG.ON ) {
         DEBUG.out(
            "<Resolver>::context <" + context + "> reset."
         );
      }
   }


   //--------------------------------------------------------------------------
   // Misc. public methods (e.g., Object methods)
   //--------------------------------------------------------------------------

   /**
    * Returns a string that represents the Rete resolver
    * @return String string representation of this object
    */
   public String toString()
   {
      return "Resolver" + " [provider=Examplesoft Corp.]";
   }



   //==========================================================================
   // Protected members
   //==========================================================================

   /**
    * Executes the resolution of the single instance and places
    * it into the appropriate conflict set.
    * @param conflictSet the conflict set in which to resolve the rule
    * @param operation 0 adds the instance, 1 removes it, anything else
    *						is ignored
    * @param rulei the rule instance being resolved
    */
   protected void handleResolution(
                                   final ConflictSet conflictSet,
                                   final int         operation,
                                   final RuleInstance rulei)
   {
      switch (operation) {
         // Simple add to the conflict set.  Assume no prioritization
         case 0:
         // The debug line is written only when the conflict set reports the instance as newly
         // added; a duplicate add is silent.
         if ( conflictSet.addRuleInstance(rulei) ) {
            if ( DEBUG.ON ) {
               DEBUG.out (
                  "<Resolver>::added <" +
                  rulei +
                  "> to the agenda."
               );
            }
         }
         break;

         // Remove the instance from the conflict set.
         case 1:
         // Removing an instance not present is silent as well; the caller's agenda is still
         // refreshed.
         if ( conflictSet.removeRuleInstance(rulei) ) {
            if ( DEBUG.ON ) {
               DEBUG.out (
                  "<Resolver>::removed <" +
                  rulei +
                  "> from the agenda."
               );
            }
         }
         break;

         // Unknown operation codes leave the conflict set unchanged rather than failing.
         default:
         // Ignore
         break;
      }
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

   static Class resolverImplClass;
}

//#############################################################################
