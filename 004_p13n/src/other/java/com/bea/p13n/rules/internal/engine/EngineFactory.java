package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.i18n.RulesLogger;
import com.bea.p13n.rules.internal.RuleException;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.engine.rete.ReteSelectorImpl;

import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.List;

/**
 * Factory responsible for creating objects contained in the underlying Rules Engine.
 */
public abstract class EngineFactory {

    /** single engine for this JVM */
    private static RulesEngine theEngine = null;


    /**
     * Create a <code>Context</code> based on a <code>RuleSet</code>.
     * @param environment Environment properties
     * @param ruleSet <code>RuleSet</code> context is derived from.
     * @return <code>Context</code> with specified <code>RuleSet</code>
     */
    public static Context createContext (Hashtable environment, RuleSet ruleSet)
	throws IllegalArgumentException, RulesEngineException, RuleException, UnsupportedRuleException
    {
	// Every Context from this factory shares the one process-wide engine. Only the environment
	// passed on the first call is used to build it.
	RulesEngine engine = getRulesEngine(environment);
	return engine.createContext(environment, ruleSet);
    }


    /**
     * Create a <code>Context</code> based on a <code>RuleSet</code>.
     * @param environment Environment properties
     * @param ruleSet <code>RuleSet</code> context is derived from.
     * @param expirationPolicy <code>ExpirationPolicy</code> context is based on.
     * @return <code>Context</code> with specified <code>RuleSet</code> and <code>Expiration Policy</code>
     */
    public static Context createContext (Hashtable environment, RuleSet ruleSet, ExpirationPolicy expirationPolicy)
	throws IllegalArgumentException, RulesEngineException, RuleException, UnsupportedRuleException
    {
	RulesEngine engine = getRulesEngine(environment);
	return engine.createContext(environment, ruleSet, expirationPolicy);
    }

    /**
     * Create a <code>WorkingMemory</code> instance.
     * @param environment Environment properties
     * @return <code>WorkingMemory</code>
     */
    public static WorkingMemory createWorkingMemory(Hashtable environment)
    {
	return new WorkingMemoryImpl(environment);
    }

    /**
     * Create a <code>ConflictSet</code> instance.
     * @param environment Environment properties
     * @return <code>ConflictSet</code>
     */
    public static ConflictSet createConflictSet(Hashtable environment)
    {
	return new ConflictSetImpl(environment);
    }



    /**
     * Create an <code>Agenda</code> instance from a List of <code>RuleInstance</code>s.
     * @param environment Environment properties
     * @param ril <code>List</code> of <code>RuleInstance</code> instances to be initialize with
     * @return <code>Agenda</code> of <code>RuleInstance</code>
     */
    public static Agenda createAgenda(Hashtable environment, List ril)
    {
	return new AgendaImpl(environment, ril);
    }

    /**
     * Create a <code>Controller</code> instance.
     * @param environment Environment properties
     * @return <code>Controller</code>
     */
    public static Controller createController(Hashtable environment)
    {
	return new ControllerImpl(environment);
    }

    /**
     * Create a <code>Selector</code> instance.
     * @param environment Environment properties
     * @return <code>Selector</code>
     */
    public static Selector createSelector(Hashtable environment)
    {
    	Selector selector = null;
    	// The "selectorClass" entry names a Selector class, which must have a public constructor
    	// taking a Hashtable.
    	String selectorClassName = (String) environment.get("selectorClass");
    	
    	if (selectorClassName != null) {
    	   try {
    	   	    Class selectorClass = Class.forName( selectorClassName );
    	   	   
    	   	    // look up the constructor we expect
    	   	    Constructor cons = selectorClass.getConstructor(Hashtable.class);
    	   	   
    	   	    // construct the selector
    	   	    selector = (Selector) cons.newInstance( environment );
    	   } catch (Exception ex) {
				// If loading or building that class fails, the error is logged and not rethrown,
				// and the Rete selector is used in its place.
				RulesLogger.invalidSelectorClass(selectorClassName,ex);
    	   }
    	}
    	
    	// This also covers the case where no "selectorClass" entry is given.
    	if( selector == null ) {
   	    	selector = new ReteSelectorImpl(environment);
    	}
    	
        return selector;
    }

    /**
     * Create a <code>Resolver</code> instance.
     * @param environment Environment properties
     * @return <code>Resolver</code>
     */
    public static Resolver createResolver(Hashtable environment)
    {
	return new ResolverImpl(environment);
    }

    /**
     * Create an <code>Executor</code> instance.
     * @param environment Environment properties
     * @return <code>Executor</code>
     */
    public static Executor createExecutor(Hashtable environment)
    {
	return new ExecutorImpl(environment);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two engines. Every later call
     * returns the first instance whatever environment it passes.
     */
    public static synchronized RulesEngine getRulesEngine(Hashtable environment)
    	throws RulesEngineException
    {
	if(theEngine==null){
	    theEngine = new RulesEngineImpl(environment);
	}
	return theEngine;
    }

    
}
