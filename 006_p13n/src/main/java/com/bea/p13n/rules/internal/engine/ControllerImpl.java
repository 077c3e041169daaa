package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.Result;
import com.bea.p13n.rules.internal.RuleInstance;
import com.bea.p13n.rules.internal.RuleInstanceList;
import com.bea.p13n.rules.internal.events.BasicRuleEvent;
import com.bea.p13n.rules.internal.events.RuleEvent;
import com.bea.p13n.util.debug.Debug;

import java.util.Hashtable;

/**
 * Drives one rules run by calling the selector, resolver and executor held by the context's
 * RulesEngine. Its only per-context state is the cached events, which it stores as context
 * properties.
 */
class ControllerImpl implements Controller {
    //-------------------------------------------------------------------------
    // S T A T I C    V A R I A B L E S
    //-------------------------------------------------------------------------

    private static final Debug debug = Debug.getInstance(ControllerImpl.class);
    
   /**
    * Available <code>RuleEvent</code> key for adding an object to
    * working memory.
    */
    private static final String CONTEXT_ADD_OBJECT_KEY   = "contextAddObjectKey";
    
    /**
     * Available <code>RuleEvent</code> key for the process execution
     * start.
     */
    private static final String CONTROLLER_START_KEY   = "controllerStartKey";
    
    /**
     * Available <code>RuleEvent</code> key for the process execution
     * end.
     */
    private static final String CONTROLLER_END_KEY   = "controllerEndKey";
    
    //-------------------------------------------------------------------------
    // C O N S T R U C T O R S
    //-------------------------------------------------------------------------

   /** 
    * Constructs an instance of the rules engine Controller. 
    * @param environmentProperties  properties to configure the engine 
    */
    ControllerImpl(Hashtable environmentProperties) {
        if(debug.ON) { debug.out("<Controller>::controller "+this+" online."); }
    }
    
    //-------------------------------------------------------------------------
    // I N T E R F A C E    M E T H O D S
    //-------------------------------------------------------------------------

    /**
     * Initializes the controller for the context specified. This method
     * clears the working memory and initializes the selector, resolver
     * and executor.
     * 
     * @param context the context to initialize
     * @exception RulesEngineException thrown on error.
     * 
     * @see com.bea.p13n.rules.internal.engine.Context
     * @see com.bea.p13n.rules.internal.engine.ConflictSet
     * @see com.bea.p13n.rules.internal.engine.Selector
     * @see com.bea.p13n.rules.internal.engine.Resolver
     * @see com.bea.p13n.rules.internal.engine.Executor
     */
    public void initialize(Context context) throws RulesEngineException {
        // Cache events in the context
        context.setProperty(CONTEXT_ADD_OBJECT_KEY, new BasicRuleEvent(RuleEvent.CONTEXT_ADD_OBJECT));
        // Each context keeps one event object per event type, and that same object is reused and
        // changed on every dispatch. The type code given here must match the code later passed to
        // dispatchableEvent: 256, 65536 or 131072.
        context.setProperty(CONTROLLER_START_KEY, new BasicRuleEvent(RuleEvent.CONTROLLER_START));
        context.setProperty(CONTROLLER_END_KEY, new BasicRuleEvent(RuleEvent.CONTROLLER_END));
        
        // Clear working memory
        context.getWorkingMemory().reset();
        
        // Initialize rules engine components
        RulesEngine engine = context.getRulesEngine();
        // The order matters. The resolver clears the conflict set, and the executor sets up the
        // cached result storage that execute depends on.
        engine.getSelector().initialize(context);
        engine.getResolver().initialize(context);
        engine.getExecutor().initialize(context);
        
        // A context may have no rule set. The name is only read for logging.
        if(debug.ON && context.getRuleSet() != null) {
            debug.out("<Controller>:: <" + context.getRuleSet().getName() + 
                         "> initialized.");
        }
    }
    
    /**
     * Adds an object to the context's working memory. If the working memory
     * contains the same logical object already, this method is a no-op. This
     * method will trigger <code>Selection</code> of rule instances relevant
     * to the object added, and add those rules to the Context's 
     * <code>ConflictSet</code>
     * 
     * @param context the context on which to add the object
     * @param o the object to be added to working memory
     * @exception RulesEngineException thrown on error.
     * 
     * @see com.bea.p13n.rules.internal.engine.Context
     * @see com.bea.p13n.rules.internal.engine.WorkingMemory
     */
    public void addObject(Context context, Object o) 
    throws RulesEngineException {

        // Check input
        if(o == null) return;
        
        // Working memory addObject returns true only for a newly added object. For a duplicate it
        // returns false, so no event fires and no selection runs.
        RulesEngine engine = context.getRulesEngine();
        
        // Check if the object is in working memory
        if(context.getWorkingMemory().addObject(o)) {

            if(debug.ON) { debug.out("<Controller>::added object <"+o+"> to working memory."); }

            // If the event is dispatchable, gather the data and fire the event.
            if(engine.dispatchableEvent(RuleEvent.CONTEXT_ADD_OBJECT)) {
                // This event was stored by initialize. Its workingMemoryObject property is
                // overwritten on each add, so listeners should read it during dispatch.
                RuleEvent event = (RuleEvent) context.getProperty(CONTEXT_ADD_OBJECT_KEY);
                event.setProperty("workingMemoryObject", o);
                engine.dispatchEvent(context, event);
            }
            
            // Select rule instances relevant to this new addition
            RuleInstanceList selectedInstances = 
                engine.getSelector().select(context, 0, o);
                
            // Add the selected rule instances to the agenda
            engine.getResolver().resolve(context, 
                Resolver.RULE_SELECTION_FLAG, selectedInstances);                
        }
    }
    
    /**
     * Adds an array of objects to the context's working memory. If the working
     * memory contains the same logical object already, this method will continue
     * adding objects. This method will trigger <code>Selection</code> with the
     * array of objects, adding the resulting rules to the Context's 
     * <code>ConflictSet</code>
     * 
     * @param context the context on which to add the objects
     * @param objects the objects to be added to working memory
     * @exception RulesEngineException thrown on error.
     * 
     * @see com.bea.p13n.rules.internal.engine.Context
     * @see com.bea.p13n.rules.internal.engine.WorkingMemory
     */
    public void addObject(Context context, Object[] objects)
    throws RulesEngineException {
                
        // Check input
        if(objects == null) return;
        
        // Unlike the single-object form, selection runs once over the whole array after the loop.
        // It runs even when every element was null or already in memory.
        RulesEngine engine = context.getRulesEngine();
        WorkingMemory memory = context.getWorkingMemory();
        
        // Events fire only for elements that were newly added. Null elements are skipped and the
        // loop goes on.
        for(int i = 0; i < objects.length; i++) {
            
            // Null objects are not added to working memory.
            if(objects[i] == null) {
                debug.out("Null objects cannot be added to working memory");
                continue;
            }

            // Check if the object is in working memory        
            if(memory.addObject(objects[i])) {

                if(debug.ON) { debug.out("<Controller>::added object <"+objects[i]+"> to working memory."); }

                // If the event is dispatchable, gather the data and fire the event.
                if(engine.dispatchableEvent(RuleEvent.CONTEXT_ADD_OBJECT)) {
                    RuleEvent event = (RuleEvent) context.getProperty(CONTEXT_ADD_OBJECT_KEY);
                    event.setProperty("workingMemoryObject", objects[i]);
                    engine.dispatchEvent(context, event);
                }
            }

        }
        
        // Select rule instances relevant to this new addition
        RuleInstanceList selectedInstances = 
            engine.getSelector().select(context, 0, objects);

        // Add the selected rule instances to the agenda
        engine.getResolver().resolve(context, 
            Resolver.RULE_SELECTION_FLAG, selectedInstances);                        
    }
    
	/**
	 * Adds an object from an execute to the context's working memory. If the working
	 * memory contains the same logical object already, this method is a no-op. This
	 * method will trigger <code>Selection</code> of rule instances relevant
	 * to the object added, and add those rules to the Context's 
	 * <code>ConflictSet</code>
	 * 
	 * @param context the context on which to add the object
	 * @param result the result to be added to working memory
	 * @exception RulesEngineException thrown on error.
	 * 
	 * @see com.bea.p13n.rules.internal.engine.Context
	 * @see com.bea.p13n.rules.internal.engine.WorkingMemory
	 */
	protected void addObject(Context context, Result result)
		throws RulesEngineException {

		// Check input
		Object o = result.getObject();
		// A Result with no object is ignored.
		if (o == null)
			return;

		RulesEngine engine = context.getRulesEngine();
		// The check uses the wrapped object, but the Result itself is stored and sent in the
		// event. Selection is still driven by the wrapped object.
		WorkingMemory workingMemory = context.getWorkingMemory();
		
		// Check if the object is in working memory
		if (!workingMemory.containsObject(o) && workingMemory.addObject(result)) {

			if (debug.ON)
				debug.out("<Controller>::added object <" + result + "> to working memory.");

			// If the event is dispatchable, gather the data and fire the
			// event.
			if (engine.dispatchableEvent(RuleEvent.CONTEXT_ADD_OBJECT)) {
				RuleEvent event = (RuleEvent) context.getProperty(CONTEXT_ADD_OBJECT_KEY);
				event.setProperty("workingMemoryObject", result);
				engine.dispatchEvent(context, event);
			}

			// Select rule instances relevant to this new addition
			RuleInstanceList selectedInstances =
				engine.getSelector().select(context, 0, o);

			// Add the selected rule instances to the agenda
			engine.getResolver().resolve(context,
				Resolver.RULE_SELECTION_FLAG, selectedInstances);
		}
	}
    
    /** 
     * This is a convenience method to run. This executes until there are
     * no more rule instances left in the agenda. 
     * 
     * @param context the context to run
     * @return count the number of rule instances executed
     * @exception RulesEngineException thrown on error.
     * 
     * @see #run(Context context, int steps)
     */
    public int run(Context context) throws RulesEngineException {
        // With Integer.MAX_VALUE as the limit, the run in practice ends only when the agenda is
        // empty.
        return run(context, Integer.MAX_VALUE);
    }
    
    /** 
     * Runs the context specified through the number of steps, given in
     * <code>int</code>. A step is considered to be one rule instance execution.
     * This method will execute the RulesEngines resolver on the Context's
     * conflict set, and execute the resulting rule instance, namely the
     * top priority rule instance.
     * 
     * @param context the context to running for a specified number of steps
     * @param steps the run <code>int</code> steps to run
     * @return count the number of rule instances executed
     * @exception RulesEngineException thrown on error.
     * 
     * @see com.bea.p13n.rules.internal.engine.Context
     * @see com.bea.p13n.rules.internal.engine.Resolver
     * @see com.bea.p13n.rules.internal.engine.Agenda
     * @see com.bea.p13n.rules.internal.engine.Executor
     */
    public int run(Context context, int steps) throws RulesEngineException {
    	debug.out("Running rules engine");
        RulesEngine engine = context.getRulesEngine();
        Resolver resolver = engine.getResolver();
        Executor executor = engine.getExecutor();

        // Fire controller start event
        if(engine.dispatchableEvent(RuleEvent.CONTROLLER_START)) {
            RuleEvent event = (RuleEvent) context.getProperty(CONTROLLER_START_KEY);
            engine.dispatchEvent(context, event);
        }

        // The count covers only rule instances that actually executed. A disabled top instance is
        // removed from the agenda without using up a step. With steps at zero or less, nothing
        // executes, but the start and end events still fire.
        int count = 0;
        RuleInstance ruleInstance;
        Agenda currentAgenda;
        Result[] results;
        
        // Handle initial agenda contents
        currentAgenda = resolver.resolve(context);

        // Run until the steps are used up or the agenda is empty
        while(count < steps && currentAgenda.getRuleInstanceCount() > 0) {

            // The top instance is kept so that it can be removed after this pass, whether it
            // executed or not.
            ruleInstance = currentAgenda.getRuleInstance();

            // Rules are enabled or disabled by name, so every instance of a disabled rule is
            // skipped.
            if(context.isRuleEnabled( ruleInstance.getRule().getName() )) {

                // Execute the firing rule instance if the rule is not disabled
                results = executor.execute(context, currentAgenda);
                
                count++;
                
	            // Process results
	            for(int i=0; i<results.length; i++) {
	                // The executor returns cached storage that the next execute call overwrites.
	                // Results must therefore be handled here, before the loop runs again.
	                Result r = results[i];
	                debug.out("Got result  "+r);
	                switch(r.getType()) {
	                    // Type 1 results go into working memory, which can select new instances
	                    // and grow the agenda during this run. All other types are ignored here.
	                    case 1:
	                    	debug.out("Adding " + r + " to context");
	                        addObject(context, r);
	                        break;
						default:
							break;
	                }
	            }
            }
            
            // Get the resulting agenda. The agenda is changed based on
            // each loop.
            currentAgenda = resolver.resolve(context, Resolver.RULE_EXECUTION_FLAG, ruleInstance);
            
        }
        
        // Fire controller end event
        if(engine.dispatchableEvent(RuleEvent.CONTROLLER_END)) {
            RuleEvent event = (RuleEvent) context.getProperty(CONTROLLER_END_KEY);
            // The executed count is sent as a Long under executionCount.
            event.setProperty("executionCount", new Long(count));
            engine.dispatchEvent(context, event);
        }
        
        debug.out("Executed "+count+" rule instances");
        return count;
        
    }
    
    /**
     * Returns the current agenda. The Agenda contents are equivalent to the
     * conflict set.
     * 
     * @param context the context to get the agenda
     * @return a current Agenda
     * @exception RulesEngineException thrown on error.
     * 
     * @see com.bea.p13n.rules.internal.engine.Agenda
     * @see com.bea.p13n.rules.internal.engine.ConflictSet
     */
    public Agenda getAgenda(Context context) throws RulesEngineException {
        // Reads the agenda from the conflict set without changing it.
        return context.getRulesEngine().getResolver().resolve(context);
    }
    
    /**
     * Resets the context provided. This will reset all components of the
     * engine.
     * 
     * @param context the context to reset
     * @exception RulesEngineException thrown on error.
     * 
     * @see com.bea.p13n.rules.internal.engine.ConflictSet
     * @see com.bea.p13n.rules.internal.engine.WorkingMemory
     * @see com.bea.p13n.rules.internal.engine.Selector
     * @see com.bea.p13n.rules.internal.engine.Resolver
     * @see com.bea.p13n.rules.internal.engine.Executor
     */
    public void reset(Context context) throws RulesEngineException {
        // Components are reset first and working memory last. The cached events from initialize
        // stay in the context.
        RulesEngine engine = context.getRulesEngine();
        engine.getSelector().reset(context);
        engine.getResolver().reset(context);
        engine.getExecutor().reset(context);
        context.getWorkingMemory().reset();
        if(debug.ON) { debug.out("<Controller> reset."); }
    }
    
    /**
     * Returns a description of this provider's implementation class and the
     * vendor of the engine. 
     * 
     * @return the implementation description
     */
    public String toString() {
        return "Controller [provider=BEA Systems, Inc.]";
    }
}
