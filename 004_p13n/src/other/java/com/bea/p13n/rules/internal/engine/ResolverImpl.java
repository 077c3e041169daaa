package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.internal.RuleInstance;
import com.bea.p13n.rules.internal.RuleInstanceList;
import com.bea.p13n.util.debug.Debug;

import java.util.Hashtable;

/**
 * Adds or removes rule instances in the Context's ConflictSet and returns the Agenda derived from
 * it.
 */
class ResolverImpl implements Resolver {

	private static final Debug DEBUG = Debug.getInstance(ResolverImpl.class);



    /**
     * ResolverImpl constructor
     * @param environment the environment
     */
    ResolverImpl (Hashtable environment) {
	if (DEBUG.ON) DEBUG.out("<Resolver>::resolver " + this + " online.");
    }

    public void initialize (Context context) throws RulesEngineException {
	// Clears any conflict set left over from an earlier use of the same Context.
	context.getConflictSet().reset();
	if (DEBUG.ON && context.getRuleSet() != null) {
	    DEBUG.out("<Resolver>:: <" + context.getRuleSet().getName() + "> initialized.");
	}
    }


    /**
     * resolve the agenda for the Context
     * @param context the Context
     */
    public Agenda resolve (Context context) throws RulesEngineException {
	ConflictSet conflictSet = context.getConflictSet();
	return conflictSet.getAgenda();
    }

    /**
     * resolve Agenda for the Context
     * @param context the Context
     * @param resolveOption 0 to add, 1 to remove
     * @param ruleInstance the RuleInstance for this resolution
     */
    public Agenda resolve (Context context, int resolveOption, RuleInstance ruleInstance)
	throws RulesEngineException 
    {
	// Option 1 is used after a firing, to drop the instance that was just executed.
	ConflictSet conflictSet = context.getConflictSet();
	handleResolution(conflictSet,resolveOption,ruleInstance);
	return conflictSet.getAgenda();
    }

    /**
     * resolve Agenda with RuleInstances in the Context
     * @param context the Context
     * @param resolveOption 0 to add, 1 to remove
     * @param ril the List of RuleInstances for this resolution
     */
    public Agenda resolve (Context context, int resolveOption, RuleInstanceList ril)
	throws RulesEngineException 
    { 
	ConflictSet conflictSet = context.getConflictSet();
	int size = ril.size();
	// The instances are applied in list order. Any refusal by the ConflictSet is passed over
	// without notice, and only successes are logged.
	for(int i=0;i<size;i+=1){
	    RuleInstance ri = ril.get(i);
	    handleResolution(conflictSet,resolveOption,ri);
	}
	return conflictSet.getAgenda();    
    }

    /**
     * reset Resolver state
     */
    public void reset (Context context) throws RulesEngineException {
	context.getConflictSet().reset();
	if (DEBUG.ON) DEBUG.out("<Resolver> reset.");
    }


    /**
     * String representation of an Resolver
     */
    public String toString () {
	return new StringBuffer("Resolver ").append("[provider=Sample Vendor Corp.]").toString();
    }


    protected void handleResolution(ConflictSet conflictSet,
				    int resolveOption,
				    RuleInstance ruleInstance)
    {
	switch (resolveOption) {
	case 0: // add RuleInstance(s) to the Agenda
	    if ( conflictSet.addRuleInstance(ruleInstance) ) {
		if (DEBUG.ON) DEBUG.out("<Resolver>::added <" + ruleInstance.getRule().getName()
			   + "> to the agenda.");
	    }
	    break;
	case 1: // remove RuleInstance from the Agenda
	    if ( conflictSet.removeRuleInstance(ruleInstance) ) {
		if (DEBUG.ON) DEBUG.out("<Resolver>::removed <" + ruleInstance.getRule().getName()
			   + "> from the agenda.");
	    }
	    break;
	// Any option other than 0 or 1 leaves the conflict set unchanged, but the current agenda is
	// still returned.
	default: // unknown resolve option
	    break;
	}
    }



}
