package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.Result;
import com.bea.p13n.rules.internal.RuleInstance;
import com.bea.p13n.rules.internal.RuleInstanceList;
import com.bea.p13n.rules.internal.events.BasicRuleEvent;
import com.bea.p13n.rules.internal.events.RuleEvent;
import com.bea.p13n.util.debug.Debug;

import java.util.Hashtable;

/**
 * Drives one rules pass per Context: adds facts to working memory, fills the agenda through the
 * Selector and Resolver, then fires rule instances until the agenda is empty or a limit is
 * reached.
 */
class ControllerImpl implements Controller {

	private static final Debug debug = Debug.getInstance(ControllerImpl.class);
	private static final String CONTEXT_ADD_OBJECT_KEY = "contextAddObjectKey";
	private static final String CONTROLLER_START_KEY = "controllerStartKey";
	private static final String CONTROLLER_END_KEY = "controllerEndKey";



    /**
     * ControllerImpl constructor
     * @param environment the environment
     */
    ControllerImpl (Hashtable environment) 
    {
	if (debug.ON) debug.out("<Controller>::controller " + this + " online.");
    }

    public void initialize (Context context) throws RulesEngineException
    {
	// initialize RuleEvents
	context.setProperty(CONTEXT_ADD_OBJECT_KEY,
			    new BasicRuleEvent(256));
	// The three events are created once per Context and then reused. Each dispatch overwrites
	// their properties instead of building a new event.
	context.setProperty(CONTROLLER_START_KEY,
			    new BasicRuleEvent(65536));
	context.setProperty(CONTROLLER_END_KEY,
			    new BasicRuleEvent(131072));

	// get WorkingMemory and reset it
	context.getWorkingMemory().reset();

	// initialize Selector, Resolver and Executor
	RulesEngine engine = context.getRulesEngine();
	// The Selector, Resolver and Executor each keep their state in the Context, so all three must
	// be initialized before objects are added or rules are run.
	engine.getSelector().initialize(context);
	engine.getResolver().initialize(context);
	engine.getExecutor().initialize(context);

	if (debug.ON && context.getRuleSet() != null) {
	    debug.out("<Controller>:: <" + context.getRuleSet().getName() + "> initialized.");
	}
    }
    
    /**
     * add a Object to the Context
     * @param context the Context to add the Object to
     * @param workingMemoryObject the Object being added to the Context
     */
    public void addObject (Context context, Object workingMemoryObject) throws RulesEngineException {

	// A null fact is ignored. Nothing is added, no event is dispatched and the agenda is left
	// unchanged.
	if (workingMemoryObject == null) {
	    return;
	}

	RuleInstanceList ril;

	RulesEngine engine = context.getRulesEngine();

	// add Object to WorkingMemory
	if ( context.getWorkingMemory().addObject(workingMemoryObject) ) {

	    if (debug.ON) debug.out("<Controller>::added object <" + workingMemoryObject + "> to working memory.");

	    // dispatch event
	    if (engine.dispatchableEvent( 256 )) {
		// The shared add-object event is reused, so its "workingMemoryObject" property always
		// holds the most recently added fact.
		RuleEvent ruleEvent = (RuleEvent)
		    context.getProperty(CONTEXT_ADD_OBJECT_KEY);
		ruleEvent.setProperty("workingMemoryObject", workingMemoryObject);
		engine.dispatchEvent(context, ruleEvent);
	    }


	    // select "matching" RuleInstances related to Object
	    ril = engine.getSelector().select(context,0,
				    workingMemoryObject);

	    // sort and assign priorities for selected RuleInstances
	    engine.getResolver().resolve(context, 0, ril);
	}
    }


    /**
     * Every non-null element is added and announced one at a time. After that, a single select and
     * resolve covers the whole array, including elements that were nulls or already in memory.
     */
    public void addObject (Context context, Object[] workingMemoryObjects) throws RulesEngineException {

	if (workingMemoryObjects == null) {
	    return;
	}

	RuleInstanceList ril;

	RulesEngine engine = context.getRulesEngine();
	WorkingMemory workingMemory = context.getWorkingMemory();
	Selector selector = engine.getSelector();
	Resolver resolver = engine.getResolver();

	// add objects to WorkingMemory

	for (int i=0; i<workingMemoryObjects.length; i++) {
	    

	    // A null element is logged and skipped, and the remaining elements are still added.
	    if (workingMemoryObjects[i] == null) {
		debug.out("Null objects cannot be added to working memory");
	    } else if ( workingMemory.addObject(workingMemoryObjects[i]) ) {

		if (debug.ON) debug.out("<Controller>::added object <" + workingMemoryObjects[i] + "> to working memory.");

		// dispatch event
		if (engine.dispatchableEvent( 256 )) {
		    RuleEvent ruleEvent = (RuleEvent)
			context.getProperty(CONTEXT_ADD_OBJECT_KEY);
		    ruleEvent.setProperty("workingMemoryObject", workingMemoryObjects[i]);
		    engine.dispatchEvent(context, ruleEvent);
		}
	    }
	}

	// select "matching" RuleInstances related to Object
	ril = selector.select(context,0,
				    workingMemoryObjects);
	
	// sort and assign priorities for selected RuleInstances
	resolver.resolve(context, 0, ril);

    }



    /**
     * Adds a fact produced by a fired rule. The Result itself goes into working memory, but
     * selection runs on the wrapped object. The containsObject check keeps a fact that is already
     * present from starting a new match.
     */
    protected void addObject (Context context, Result  result) throws RulesEngineException {

	Object workingMemoryObject = result.getObject();
	if (workingMemoryObject == null)
	    return;

	RuleInstanceList ril;
	
	RulesEngine engine = context.getRulesEngine();
	WorkingMemory workingMemory = context.getWorkingMemory();

	// add Object to WorkingMemory
	if ( ! workingMemory.containsObject(workingMemoryObject) )
	{
	    if ( workingMemory.addObject(result) ) {
		
		if (debug.ON) debug.out("<Controller>::added object <" + result + "> to working memory.");
	    
		// dispatch event
		if ( engine.dispatchableEvent(256) ) {
		    RuleEvent ruleEvent = (RuleEvent)
			context.getProperty(CONTEXT_ADD_OBJECT_KEY);
		    ruleEvent.setProperty("workingMemoryObject", result);
		    engine.dispatchEvent(context, ruleEvent);
		}
	    
		// select "matching" RuleInstances related to Object
		ril = engine.getSelector()
		    .select(context,0,
			    workingMemoryObject);
		
		// sort and assign priorities for selected RuleInstances
		engine.getResolver().resolve(context, 0, ril);
	    }
	}
    }
 


    /**
     * run rules in Context
     * @param context the Context
     */
    public int run (Context context) throws RulesEngineException  {
	// With no limit given, rules run until the agenda is empty. A rule set whose results keep
	// re-matching can loop without end.
	return run (context, Integer.MAX_VALUE);
    }

    /**
     * Returns how many rule instances fired. When max is 0 or less, nothing fires, but the start
     * and end events are still dispatched.
     */
    public int run (Context context, int max) throws RulesEngineException {
		
	debug.out("Running rules engine");
	boolean done = false;
	RulesEngine engine;
	WorkingMemory workingMemory;
	Selector selector;
	Resolver  resolver;
	Executor  executor;
	int       executionCount;
	Agenda    agenda;
	Result[]  results;
	RuleInstance ri;

	// get needed components from Context
	engine = context.getRulesEngine();
	workingMemory = context.getWorkingMemory();
	selector = engine.getSelector();
	resolver = engine.getResolver();
	executor = engine.getExecutor();

	// set initial conditions
	executionCount = 0;

	// dispatch event
	if (engine.dispatchableEvent(65536)) {
	    RuleEvent ruleEvent = (RuleEvent) context.getProperty(CONTROLLER_START_KEY);
	    engine.dispatchEvent(context, ruleEvent);
	}

	// resolve agenda
	agenda = resolver.resolve(context);

	// loop ...
	while (! done) {

	    // done executing ?
	    if (executionCount >= max) {
		// The limit is checked before the agenda. With max = 3, exactly three instances fire even
		// if more are still waiting.
		done = true;
		continue; // get out of while loop
	    }

	    // check agenda
	    if (agenda.getRuleInstanceCount() == 0) {
		done = true;
		continue; // get out of while loop
	    }

	    // get next RuleInstance on agenda
	    ri = agenda.getRuleInstance();

	    // disabled rule instances are not executed, only removed
	    if(context.isRuleEnabled(ri.getRule().getName())) {

	    // execute it
	    results = executor.execute(context, agenda);
	    // Only executions of enabled rules count toward max. Disabled instances are taken off the
	    // agenda without counting.
	    executionCount += 1;

	    for(int i=0;i<results.length;i++){

		// get result of executing rule instance
		Result result = results[i];

		debug.out("Got result  " + result);
		
		// add new Java objects
		
		switch (result.getType()) {
		// Type 1 results hold new facts. They go back into working memory and can put more rule
		// instances on the agenda during this same run.
		case 1:
		    debug.out("Adding " + result + " to context");
		    addObject(context, result);
		    break;
		// Any other result type is returned by the rule but not fed back into working memory.
		default:
		    break;
		}
	    }
	    }

	    // select new agenda
	    agenda = resolver.resolve(context, 1, ri);

	}

	// dispatch event
	if (engine.dispatchableEvent(131072)) {
	    RuleEvent ruleEvent = (RuleEvent) context.getProperty(CONTROLLER_END_KEY);
	    // The count is boxed as a Long for the end event, even though it is kept as an int.
	    ruleEvent.setProperty("executionCount", new Long(executionCount));
	    engine.dispatchEvent(context, ruleEvent);
	}

	debug.out("Executed " + executionCount + " rule instances");
	return executionCount;

    }


    /**
     * get the current Agenda for the Context
     * @param context the Context
     */

    public Agenda getAgenda (Context context) throws RulesEngineException
    { 
	RulesEngine engine = context.getRulesEngine();
	Resolver    resolver = engine.getResolver();

	return resolver.resolve(context);
    }


    /**
     * reset Controller state and WorkingMemory
     */
    public void reset (Context context) throws RulesEngineException {
	RulesEngine engine = context.getRulesEngine();
	// get Selector, Resolver and Executor and reset them
	engine.getSelector().reset(context);
	// The Selector is reset before working memory. Its matching state belongs to the facts in
	// memory, so both must be cleared together.
	engine.getResolver().reset(context);
	engine.getExecutor().reset(context);

	// need to reset WorkingMemory because we just
	// reset the Selector
	context.getWorkingMemory().reset();

	if (debug.ON) debug.out("<Controller> reset.");
    }

    /**
     * String representation of an Controller
     */
    public String toString () {
	return new StringBuffer("Controller ").append("[provider=Sample Vendor Corp.]").toString();
   }


}
