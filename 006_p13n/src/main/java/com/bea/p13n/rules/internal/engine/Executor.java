package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.Result;

import java.io.Serializable;

/**
 * An executor is a component used by a <code>RulesEngine</code> to execute
 * RuleInstances.
 *
 */
public interface Executor extends Serializable {

	/**
	 * Initializes the executor for the specified context.
	 * @param context The context to initialize.
	 * @exception RulesEngineException thrown on error.
	 */
	void initialize(Context context)
		throws RulesEngineException;

	/**
	 * Executes the RuleInstance at the top of the agenda.
	 * @param context The current execution context.
	 * @param agenda The agenda to execute.
	 * @return a <code>Result[]</code> populated with the Results
	 * associated by the RuleInstance.
	 * @exception RulesEngineException thrown on error.
	 */
	Result[] execute(Context context, Agenda agenda)
		throws RulesEngineException;

	/**
	 * Resets the context specified.
	 * @param context The context to clear.
	 * @exception RulesEngineException thrown on error.
	 */
	void reset(Context context)
		throws RulesEngineException;
}
