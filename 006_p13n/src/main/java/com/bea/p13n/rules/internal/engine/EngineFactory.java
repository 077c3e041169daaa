/*
 * Static factory for the rules engine components, each built from the same environment properties
 * Hashtable. Context creation always goes through one shared RulesEngine, built lazily on the
 * first getRulesEngine call; later calls return that engine whatever properties they pass, so only
 * the first caller's properties configure it. createSelector can load a selector class named by
 * the "selectorClass" property through reflection, and falls back to ReteSelectorImpl when the key
 * is absent or loading fails.
 */
package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.i18n.RulesLogger;
import com.bea.p13n.rules.internal.RuleException;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.engine.rete.ReteSelectorImpl;

import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.List;

public abstract class EngineFactory {

   /**
    * Shared engine, set once inside the synchronized getRulesEngine and never cleared by this
    * class.
    */
   private static RulesEngine theEngine = null;
    public static Context createContext(Hashtable environmentProperties, RuleSet ruleSet) throws 
        IllegalArgumentException, 
        RulesEngineException, 
        RuleException,
        UnsupportedRuleException {
        
        // The properties given here configure the engine only if this is the first engine request;
        // after that they reach only createContext.
        return getRulesEngine(environmentProperties).createContext(environmentProperties, ruleSet);
       }
    
    public static Context createContext(Hashtable environmentProperties, RuleSet ruleSet,
						    ExpirationPolicy expirationPolicy) throws 
        IllegalArgumentException, 
        RulesEngineException, 
        RuleException,
        UnsupportedRuleException {
        
        return getRulesEngine(environmentProperties).createContext(environmentProperties, ruleSet, expirationPolicy);
       }

    public static WorkingMemory createWorkingMemory(Hashtable environmentProperties) {
        return new WorkingMemoryImpl(environmentProperties);
    }

    public static ConflictSet createConflictSet(Hashtable environmentProperties) {
        return new ConflictSetImpl(environmentProperties);
    }

    public static Agenda createAgenda(Hashtable environmentProperties, List orderedRuleInstances) {
        return new AgendaImpl(environmentProperties, orderedRuleInstances);
    }

    public static Controller createController(Hashtable environmentProperties) {
        return new ControllerImpl(environmentProperties);
    }

    public static Selector createSelector(Hashtable environmentProperties) {
    	Selector result = null;
    	
    	// environmentProperties must be non-null here, since Hashtable.get is called on it.
    	String selectorClassName = (String)environmentProperties.get("selectorClass");
    	if (selectorClassName != null) {
    		try {
	    		Class selectorClass = Class.forName(selectorClassName);
	    		Constructor c = selectorClass.getConstructor(new Class[] { Hashtable.class });
	    		// The class needs a public constructor taking exactly one Hashtable; the same
	    		// properties are handed to it.
	    		return (Selector)c.newInstance(new Object[] { environmentProperties });
    		}
    		catch (Exception ex) {
    			// Any failure, such as an unknown class, no matching constructor, a constructor
    			// that throws or a class that is not a Selector, is logged and does not propagate,
    			// so control falls through to the default selector.
    			RulesLogger.invalidSelectorClass(selectorClassName, ex);
    		}
    	}

        return new ReteSelectorImpl(environmentProperties);
    }

    public static Resolver createResolver(Hashtable environmentProperties) {
        return new ResolverImpl(environmentProperties);
    }

    public static Executor createExecutor(Hashtable environmentProperties) {
        return new ExecutorImpl(environmentProperties);
    }
    
    public static synchronized RulesEngine getRulesEngine(Hashtable environmentProperties) throws RulesEngineException {
    	// The class-level lock makes concurrent first calls build only one engine.
    	if (theEngine == null)
    		theEngine = new RulesEngineImpl(environmentProperties);
    	
    	return theEngine;
    }
}
