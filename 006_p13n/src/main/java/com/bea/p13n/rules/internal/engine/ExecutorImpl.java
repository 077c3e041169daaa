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
 * Executes the top agenda instance. Results go into per-context cached arrays rather than fresh
 * ones.
 */
class ExecutorImpl implements Executor {

    private static final Debug DEBUG = Debug.getInstance(ExecutorImpl.class);

   /**
    * Available <code>RuleEvent</code> key for rule firing.
    */    
    private static final String EXECUTOR_FIRE_RULE_KEY   = "executorFireRuleKey";
    /**
     * <code>Context</code> key for the storage of <code>Result[]</code> used
     * during result migration and final transfer.
     */
	public static final String RESULT_STORAGE_KEY = "resultArrayStorageKey";
   
    /**
     * Constructs an instance of an Executor
     * @param environmentProperties environment properties to configure
     * the executor.
     */
	ExecutorImpl(Hashtable environmentProperties) {
        if(DEBUG.ON) { DEBUG.out("<Executor>::executor "+this+" online."); }
    }

    /** 
     * Initialize the executor for the specified context.
     * @param context The context to initialize for execution.
     * @exception RulesEngineException thrown on error.
     */
    public void initialize(Context context) throws RulesEngineException {
        // A cached event that is reused for every rule firing in this context. Its type code must
        // match the code passed to dispatchableEvent in execute.
        context.setProperty(EXECUTOR_FIRE_RULE_KEY, new BasicRuleEvent(RuleEvent.EXECUTOR_FIRE_RULE));
        
        // Entry i holds an array of length i, for i from 0 to 10, which gives 11 entries. The
        // initial capacity of 10 only affects sizing.
        ArrayList resultArrayStorage = new ArrayList(10);
        for (int i = 0; i <= 10; i++) {
        	resultArrayStorage.add(new Result[i]);
        }
        context.setProperty(RESULT_STORAGE_KEY, resultArrayStorage);
        
        if(DEBUG.ON && context.getRuleSet() != null) {
            DEBUG.out("<Executor>:: <" + context.getRuleSet().getName() + 
                            "> initialized.");
        }
    }
    
    /**
     * Executes the RuleInstance at the top of the agenda. This involves
     * the firing the rule instance's rule, obtaining a result via the
     * rule's action.
     * 
     * @param context the current execution context
     * @param agenda the agenda to execute
     * @return a <code>Result[]</code> containing Results for potential
     * agenda or working memory modification.
     * @exception RulesEngineException thrown on error.
     */
    public Result[] execute(Context context, Agenda agenda)
        throws RulesEngineException {

        RulesEngine engine = context.getRulesEngine();

        RuleInstance ruleInstance = agenda.getRuleInstance();
        Result[] results = null;

        // Deploy the matched rule's action, obtain a Result reference.
        try {
        	// Cache a result array of the appropriate capacity 
        	results = getResultArray(context, ruleInstance);
			// fire fills the cached array. The same array is returned and is reused by the next
			// instance with the same result count, so the caller must use it before calling
			// execute again.
			ruleInstance.fire(results);

			if(DEBUG.ON) { DEBUG.out("<Executor>::executed rule instance <"+ruleInstance+">."); }

			// If the event is dispatchable, gather the data and fire the event.
			if(engine.dispatchableEvent(RuleEvent.EXECUTOR_FIRE_RULE)) {
				RuleEvent event = (RuleEvent) context.getProperty(EXECUTOR_FIRE_RULE_KEY);
				event.setProperty("ruleInstance", ruleInstance);
				engine.dispatchEvent(context, event);
			}
        }
        catch(ExpressionException ee) {
            // The ExpressionException catch must come before the general Exception catch.
            // Otherwise rule-expression failures would be reported as internal engine errors.
            if(DEBUG.ON) { DEBUG.out("** Caught ExpressionException during RuleInstance execution:", ee); }
            throw new RulesEngineException(
                new RulesExceptionTextFormatter().ruleExecutionError(ruleInstance), ee
            );            
        }
        catch(Exception e) {
            if(DEBUG.ON) { DEBUG.out("** Caught Exception during RuleInstance execution:", e); }
            throw new RulesEngineException(
                new RulesExceptionTextFormatter().internalEngineError(), e
            );
        }

        return results;
    }

    /** 
     * Resets the execution context specified.
     * @param context The context to reset
     * @exception RulesEngineException thrown on error.
     */
    public void reset(Context context) throws RulesEngineException {
        // Does nothing beyond logging. The result storage and the cached event stay in the
        // context.
        if(DEBUG.ON) { DEBUG.out("<Executor> reset."); }
    }
    
   /** 
    * Returns a description of this provider's implementation class and vendor
    * of the Executor. 
    * @return the description of the implementation
    */
    public String toString() {
        return "Executor [provider=BEA Systems, Inc.]";
    }
    
    
    /**
	 * Adjust the cached <code>Result[]</code> size on demand. The storage array for
	 * <code>Result[]</code> must be adjusted to the number of results of the rule instance.
	 * @param context execution context
	 * @param ruleInstance rule instance currently executing 
	 * @return <code>Result[]</code> cached storage array
	 */
	protected static Result[] getResultArray(Context context, RuleInstance ruleInstance) {
		List resultArrayStorage = (List) context.getProperty(RESULT_STORAGE_KEY);
		// Each context's storage only grows and is never trimmed.
		int resultCount = ruleInstance.getResultCount();
		int storageSize = resultArrayStorage.size();
		
		if (resultCount >= storageSize) {
			// add missing arrays so that index resultCount exists (the array at index i has length i)
			// example: 10 entries (lengths 0 to 9) and 11 results:
			// incrementCount = 11 - 10 + 1 = 2 (adds arrays of length 10 and 11)
			int incrementCount = resultCount - storageSize + 1;  
			int newSize = storageSize;
			for (int i = 0; i < incrementCount; i++) {
				// New lengths start at the current size, so index i still holds an array of length
				// i.
				resultArrayStorage.add(new Result[newSize]);
				newSize++;
			}
		}
		
		// The returned array is exactly resultCount long.
		return (Result[]) resultArrayStorage.get(resultCount);
	}
}
