package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.internal.RuleInstance;

import java.io.Serializable;
import java.util.Iterator;

/**
 * An ordered view of rule instances; the no-argument getRuleInstance gives the first one, or null
 * when empty.
 */
public interface Agenda extends Serializable
{
    int getRuleInstanceCount();
    RuleInstance getRuleInstance();
    RuleInstance getRuleInstance(int index)
        throws IndexOutOfBoundsException;

	/**
	 * Returns an iterator which iterates over the rule instances of an agenda
	 */
	public abstract Iterator iterator();
}
