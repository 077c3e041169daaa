/*
 * A conflict set backed by one linked list, which it also hands to the agenda factory at
 * construction. An agenda that keeps that list, as AgendaImpl does, therefore sees every add,
 * removal and reset without any copying.
 */
package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.internal.RuleInstance;
import com.bea.p13n.util.debug.Debug;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

class ConflictSetImpl implements ConflictSet
{
    private final static Debug DEBUG = Debug.getInstance(ConflictSetImpl.class);
    private Agenda agenda;
    private List ruleInstances;


    ConflictSetImpl(Hashtable environment) 
    {
        this.ruleInstances = new LinkedList();
        this.agenda = EngineFactory.createAgenda(environment, this.ruleInstances);

        if (DEBUG.ON) DEBUG.out("<ConflictSet>::initialized agenda.");
    }


    public boolean addRuleInstance(RuleInstance ri)
    {
        // Duplicates are kept and insertion order is preserved; the result is always true.
        this.ruleInstances.add(ri);
        return true;
    }


    public boolean removeRuleInstance(RuleInstance ri)
    {
        // Only the first equal entry is removed. The result is false when no entry matched.
        return this.ruleInstances.remove(ri);
    }


    public Agenda getAgenda()
    {
        return this.agenda;
    }
    
    
    public void reset()
    {
        // The list is cleared in place rather than replaced, so the agenda built on it stays
        // attached.
        this.ruleInstances.clear();
    }
}
