/*
 * Contract for the engine returned by EngineFactory.getRulesEngine. It creates contexts for a rule
 * set, adds objects to a context's working memory, runs a context, and exposes its controller,
 * selector, resolver and executor. As a RuleEventSource it serves callers such as ControllerImpl
 * and ExecutorImpl, which call dispatchableEvent before filling an event and then dispatchEvent.
 */
package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.rules.internal.RuleException;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.events.RuleEvent;
import com.bea.p13n.rules.internal.events.RuleEventSource;

import java.io.Serializable;
import java.util.Hashtable;

public interface RulesEngine extends RuleEventSource, Serializable {

    Context createContext(Hashtable environmentProperties, RuleSet ruleSet) throws
        IllegalArgumentException,
        RulesEngineException,
        RuleException,
        UnsupportedRuleException;

    Context createContext(Hashtable environmentProperties, RuleSet ruleSet,
                          ExpirationPolicy expirationPolicy) throws
        IllegalArgumentException,
        RulesEngineException,
        RuleException,
        UnsupportedRuleException;
    
    void addObject(Context context, Object contextObject)
        throws RulesEngineException;

    void addObject(Context context, Object[] contextObjectArray)
        throws RulesEngineException;

    int run(Context context) throws RulesEngineException;

    /**
     * In ControllerImpl's matching run, each iteration is one rule instance execution, and the
     * returned count is how many executed.
     */
    int run(Context context, int iterations) throws RulesEngineException;

    void reset(Context context) throws RulesEngineException;

    void release(Context context) throws RulesEngineException;

    Agenda getAgenda(Context context) throws RulesEngineException;

    Controller getController();

    Selector getSelector();

    Resolver getResolver();

    Executor getExecutor();

    /**
     * A false result lets callers skip filling and sending that event type.
     */
    boolean dispatchableEvent(int eventType);

    void dispatchEvent(Context context, RuleEvent event);
}
