package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.internal.RuleInstance;
import com.bea.p13n.rules.internal.RuleInstanceList;

import java.io.Serializable;

/**
 * A resolver is a component used by a <code>RulesEngine</code> to manage
 * addition and removal of rule instances from its conflict set.
 *
 */
public interface Resolver extends Serializable {

	/** <code>int</code> used to represent adding rule instance(s) to an agenda. */
	public static final int RULE_SELECTION_FLAG    = 0;
	/** <code>int</code> used to represent removing rule instance(s) from an agenda. */
	public static final int RULE_EXECUTION_FLAG = 1;
    
	/**
	 * Initializes the resolver for the specified context.
	 * @param context The context to initialize.
	 * @exception RulesEngineException thrown on error.
	 */

	void initialize(Context context) 
		throws RulesEngineException;

	/**
	 * Resolves the context provided against its conflict set.
	 * @param context The intial context to use in the resolve.
	 * @return the current <code>Agenda</code> of rule instances.
	 * @exception RulesEngineException thrown on error.
	 */		
	Agenda resolve(Context context)
		throws RulesEngineException;

	/**
	 * Resolves the context provided with the context specified, and the
	 * rule instance to consider.
	 * @param context the context to resolve.
	 * @param resolutionFlag a flag to indicate what to do with the
	 * RuleInstance.
	 * @param ruleInstance the rule instance to resolve against the context.
	 * @return an <code>Agenda</code> trimmed by the rule considering the
	 * rule instance.
	 * @exception RulesEngineException thrown on error.
	 */
	Agenda resolve(
        Context context, 
        int resolutionFlag,
        RuleInstance ruleInstance
    )
		throws RulesEngineException;
    
	/**
	 * Resolves the context provided with the context specified, and the
	 * rule instances to consider.
	 * @param context the context to resolve.
	 * @param resolutionFlag a flag to indicate what to do with the
	 * RuleInstances.
	 * @param ruleInstanceList the rule instances to resolve against the context.
	 * @return an <code>Agenda</code> trimmed by the rule considering the
	 * rule instances.
	 * @exception RulesEngineException thrown on error.
	 */
	Agenda resolve(
		Context context, 
        int resolutionFlag,
		RuleInstanceList ruleInstanceList
	)
		throws RulesEngineException;

	/**
	 * Resets the context specified.
	 * @param context The context to clear.
	 * @exception RulesEngineException thrown on error.
	 */
	void reset(Context context)
		throws RulesEngineException;
}
