package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.internal.RuleInstance;
import com.bea.p13n.rules.internal.RuleInstanceList;
import com.bea.p13n.util.debug.Debug;

import java.util.Hashtable;

/**
 * Holds no state of its own. All agenda state lives in the context's conflict set.
 */
class ResolverImpl implements Resolver {

    private final static Debug DEBUG = Debug.getInstance(ResolverImpl.class);
    
    /**
     * Creates an instance of the Resolver
     * @param environmentProperties environment properties to configure the resolver
     */
    ResolverImpl(Hashtable environmentProperties) {
        if(DEBUG.ON) { DEBUG.out("<Resolver>::resolver "+this+" online."); }
    }

    /**
     * Initializes the resolver for the specified context, clearing its
     * conflict set.
     * @param context the context to initialize
     * @exception RulesEngineException thrown on error.
     */
    public void initialize(Context context) throws RulesEngineException {
        // Clearing on initialize means no instances from earlier runs remain.
        context.getConflictSet().reset();
        
        if(DEBUG.ON && context.getRuleSet() != null) {
            DEBUG.out("<Resolver>:: <" + context.getRuleSet().getName() + 
                        "> initialized.");
        }
    }
    
    /**
     * Returns an Agenda of prioritized <code>RuleInstance</code>s from its
     * current activations within the <code>ConflictSet</code>.
     * @param context the context from which to resolve
     * @return an ordered <code>Agenda</code> from the resolved rule
     * instances.
     * @exception RulesEngineException thrown on error.
     */
    public Agenda resolve(Context context) throws RulesEngineException {
        // The agenda is derived from the conflict set, and this call does not change the set.
        return context.getConflictSet().getAgenda();
    }
    
    /**
     * Resolves the context provided with the context specified, and the
     * rule instance to consider.
     * @param context the context to resolve.
     * @param ruleInstance the rule instance to resolve against the context.
     * @param resolutionFlag a flag to indicate what to do with the rule instance.
     * @return an <code>Agenda</code> trimmed by the rule considering the
     * rule instance.
     * @exception RulesEngineException thrown on error.
     */
    public Agenda resolve(
        Context context, 
        int resolutionFlag,
        RuleInstance ruleInstance
    ) throws RulesEngineException {
        ConflictSet conflictSet = context.getConflictSet();

        // The agenda is rebuilt after the single change, so callers always get the updated
        // ordering.
        handleResolution(conflictSet, resolutionFlag, ruleInstance);
        return conflictSet.getAgenda();
    }
    
	/**
	 * Resolves the context provided with the context specified, and the
	 * rule instances to consider.
	 * @param context the context to resolve.
     * @param resolutionFlag a flag to indicate what to do with the rule instances.
	 * @param ruleInstances the new rule instances to resolve against the context.
	 * @return an <code>Agenda</code> trimmed by the rule considering the
	 * rule instance.
	 * @exception RulesEngineException thrown on error.
	 */
	public Agenda resolve(
		Context context, 
        int resolutionFlag,
		RuleInstanceList ruleInstances
	)
		throws RulesEngineException {

		ConflictSet conflictSet = context.getConflictSet();
		RuleInstance currentInstance;
		// The list must not be null. An empty list leaves the conflict set unchanged and still
		// returns the current agenda.
		int instanceCount = ruleInstances.size();
		
		for(int i=0; i<instanceCount; i++) {
			currentInstance = ruleInstances.get(i);
            handleResolution(conflictSet, resolutionFlag, currentInstance);
		}
		return conflictSet.getAgenda();
	}

    /**
     * Resets the context specified.
     * @param context The context to clear.
     * @exception RulesEngineException thrown on error.
     */
    public void reset(Context context) throws RulesEngineException {
        context.getConflictSet().reset();
        if(DEBUG.ON) { DEBUG.out("<Resolver> reset."); }
    }
    
    /**
     * Returns a description of this provider's implementation class and
     * the vendor of this Resolver.
     * @return the implementation description
     */
    public String toString() {
        return "Resolver [provider=BEA Systems, Inc.]";
    }
    
    /**
	 * Single entry point for resolution activity, abstracts
	 * conflict set manipulation operations.
	 * @param conflictSet the conflict set to manipulate.
	 * @param resolutionFlag a flag to determine what
	 * to do with the rule instance, insert or delete.
	 * @param ruleInstance the rule instance to add or remove.
	 */
	protected void handleResolution(ConflictSet conflictSet, int resolutionFlag, RuleInstance ruleInstance) {
		// The boolean returned by add and remove only decides whether to log. A flag other than
		// the two constants leaves the set untouched.
		switch(resolutionFlag) {
			case Resolver.RULE_SELECTION_FLAG:
				if(conflictSet.addRuleInstance(ruleInstance)) {
					if(DEBUG.ON) { DEBUG.out("<Resolver>::added <"+ruleInstance.getRule().getName()+"> to the agenda."); }
				}
				break;
			case Resolver.RULE_EXECUTION_FLAG:
				if(conflictSet.removeRuleInstance(ruleInstance)) {
					if(DEBUG.ON) { DEBUG.out("<Resolver>::removed <"+ruleInstance.getRule().getName()+"> from the agenda."); }
				}
				break;
		}
	}
}
