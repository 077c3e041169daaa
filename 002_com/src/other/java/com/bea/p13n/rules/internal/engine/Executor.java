package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.internal.Result;

import java.io.Serializable;

//#############################################################################

/**
 * An Executor is responsible for firing RuleInstances contained in
 * an agenda.
 */
public interface Executor extends Serializable
{
   /**
    * Perform per-session initialization (i.e., re-populating transient
    * information required to access the instance in the current session).
    * @param context the context which is being initialized
    * @throws RulesEngineException if an error occurs during execution
    */
   void initialize(
                   final Context context)
      throws RulesEngineException;

   /**
    * Fires the rule instance at the top of the specified priority agenda.
    * @param context the context which is being initialized
    * @param agendaList a prioritized list of rule instances that need to be
    *						fired
    * @return the result of executing the rule instance
    * @throws RulesEngineException if an error occurs during execution
    */
   Result[] execute(
                    final Context context,
                    final Agenda agendaList)
      throws RulesEngineException;

   /**
    * Reset the executor back to its initial state.
    * @param context the context which is being initialized
    * @throws RulesEngineException if an error occurs during execution
    */
   void reset(
              final Context context)
      throws RulesEngineException;
}

//#############################################################################
