/*
 * An agenda that reads straight from the list of rule instances it is given; the environment
 * argument is ignored. The list is kept by reference rather than copied, so whoever owns it can
 * add or remove instances and the agenda shows the change at once.
 */
package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.internal.RuleInstance;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

class AgendaImpl implements Agenda
{
    private List agenda;


    AgendaImpl(Hashtable environment, List ruleInstances) 
    {
        if (ruleInstances == null)
        {
            throw new IllegalArgumentException();
        }

        this.agenda = ruleInstances;
    }


    public int getRuleInstanceCount()
    {
        return this.agenda.size();
    }


    public RuleInstance getRuleInstance()
    {
        // The first list element is the next instance. An empty agenda yields null rather than
        // throwing.
        if (this.agenda.size() < 1)
        {
            return null;
        }
        else
        {
            return (RuleInstance)this.agenda.get(0);
        }
    }


    public RuleInstance getRuleInstance(int index)
        throws IndexOutOfBoundsException
    {
        // An index out of range throws IndexOutOfBoundsException from the list itself.
        return (RuleInstance)this.agenda.get(index);
    }
    
    /**
     * Return the rule instances of an agenda as an iterator
     * 
     * @see com.bea.p13n.rules.internal.engine.Agenda#iterator()
     */
    public Iterator iterator()
    {
        return this.agenda.iterator();
    }
}
