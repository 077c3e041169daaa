package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;
import com.bea.p13n.rules.Result;
import com.bea.p13n.rules.internal.RuleInstance;
import com.bea.p13n.rules.internal.events.BasicRuleEvent;
import com.bea.p13n.rules.internal.events.RuleEvent;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Fires the first rule instance on the agenda. Results are written into per-Context arrays that
 * are reused and keyed by result count.
 */
class ExecutorImpl implements Executor {

	private static final Debug DEBUG = Debug.getInstance(ExecutorImpl.class);
	private static final String EXECUTOR_FIRE_RULE_KEY = "executorFireRuleKey";
	public  static final String RESULT_STORAGE_KEY = "resultArrayStorageKey";





    /**
     * ExecutorImpl constructor
     * @param environment the environment
     */
    ExecutorImpl (Hashtable environment) {

	if (DEBUG.ON) DEBUG.out("<Executor>::executor " + this + " online.");
    }

    public void initialize (Context context) throws RulesEngineException {
	// initialize RuleEvent
	context.setProperty(EXECUTOR_FIRE_RULE_KEY,
			    new BasicRuleEvent(268435456));

	// initialize the Result storage: one reusable Result array
	// for each result count from 0 to 10, indexed by that count
	ArrayList storage = new ArrayList(10);
	// The list is filled from index 0 to 10, giving 11 arrays. Entry n is an empty Result[n], so
	// counts up to 10 need no new allocation.
	for(int i=0;i<=10;i+=1)
	    storage.add(new Result[i]);
	context.setProperty(RESULT_STORAGE_KEY,storage);

	if (DEBUG.ON && context.getRuleSet() != null) {
	    DEBUG.out("<Executor>:: <" + context.getRuleSet().getName() + "> initialized.");
	}
    }
    

    /**
     * execute next RuleInstance on Agenda
     * @param context the Context containing the facts to match
     * @param agenda the Agenda of RuleInstances to execute
     */
    public Result[] execute (Context context, Agenda agenda) throws RulesEngineException {

	Result[]         results = null;
	RulesEngine      engine = context.getRulesEngine();

	// get next RuleInstance on agenda
	RuleInstance ruleInstance = agenda.getRuleInstance();

	try {
		// The returned array is shared. The next firing with the same result count overwrites it,
		// so callers must use its contents before executing again.
		results = getResultArray(context,ruleInstance);
	    // execute it
	    ruleInstance.fire(results);

	    if (DEBUG.ON) DEBUG.out("<Executor>::executed rule instance <" + ruleInstance
		       + ">.");

	    // dispatch event
	    if (engine.dispatchableEvent(268435456)) {

		RuleEvent ruleEvent = (RuleEvent) context.getProperty(EXECUTOR_FIRE_RULE_KEY);
		ruleEvent.setProperty("ruleInstance", ruleInstance);
		engine.dispatchEvent(context, ruleEvent);
	    }

	} catch (ExpressionException re) {
	    if(DEBUG.ON) DEBUG.out("** Caught ExpressionException during RuleInstance execution:",re);
	    // Expression errors are reported as errors of this rule instance. Any other exception is
	    // wrapped as an internal engine error.
	    throw new RulesEngineException(new RulesExceptionTextFormatter().ruleExecutionError(ruleInstance),re);
	} catch (Exception ex) {
	    if(DEBUG.ON) DEBUG.out("** Caught Exception during RuleInstance execution:",ex);
	    throw new RulesEngineException(new RulesExceptionTextFormatter().internalEngineError(),ex);
	}

	return results;
    }

    /**
     * reset Executor state
     */
    public void reset (Context context) throws RulesEngineException {
	if (DEBUG.ON) DEBUG.out("<Executor> reset.");
    }


    /**
     * String representation of an Executor
     */
    public String toString () {
	return new StringBuffer("Executor ").append("[provider=Sample Vendor Corp.]").toString();
    }


    protected static Result[] getResultArray(Context context, RuleInstance ruleInstance){
	List storage = (List) context.getProperty(RESULT_STORAGE_KEY);

	int count = ruleInstance.getResultCount();
	int size = storage.size();

	// grow the storage until an array for this result count exists
	if(count >= size){
	    // Grows the list so that index count exists, keeping the rule that entry i has length i.
	    // With size 11 and count 13, three arrays are added, of lengths 11, 12 and 13.
	    int numToAdd = count-size+1;
	    int minNumResults = size;
	    for(int i=0;i<numToAdd;i+=1){
		storage.add(new Result[minNumResults]);
		minNumResults+=1;
	    }
	}

	return (Result[]) storage.get(count);
    }
}
