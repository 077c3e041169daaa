package com.bea.p13n.rules.internal;

import java.io.Serializable;
import java.util.Iterator;

/**
 * An ordered list of RuleInstances.  RuleInstance is an intermediary object
 * holding a Rule and an Evaluator.
 *
 */

public interface RuleInstanceList extends Serializable {
    public void               add(int index, RuleInstance ruleInstance);
    public void               add(RuleInstance ruleInstance);
    /**
     * Indexes run from 0 to size() - 1.
     */
    public RuleInstance       get(int index) throws IndexOutOfBoundsException;
    public RuleInstance       remove(int index) throws IndexOutOfBoundsException;
    public void               clear();
    public int                size();
    /**
     * The list should not be changed while this iterator is in use.
     */
    public Iterator           iterator();
    public RuleInstance[]     toArray();
    public RuleInstance[]     toArray(RuleInstance[] ruleInstanceList);
}
