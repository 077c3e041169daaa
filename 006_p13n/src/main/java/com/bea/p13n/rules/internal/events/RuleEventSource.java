package com.bea.p13n.rules.internal.events;

import com.bea.p13n.rules.internal.engine.Context;

import java.util.Iterator;

/**
 * Something that keeps RuleEventListeners and hands events to them.
 */
public interface RuleEventSource
{
    /**
     * Add a RuleEventListener
     */
    void addRuleEventListener(RuleEventListener listener);
    
    /**
     * Remove a RuleEventListener
     */
    void removeRuleEventListener(RuleEventListener listener);
    
    /**
     * Return Iterator of RuleEventListeners
     */
    Iterator getRuleEventListeners();
    
    /**
     * Dispatch an event
     */
    void dispatchEvent(Context context, RuleEvent ruleEvent);
}
