package com.bea.p13n.rules.internal;

import java.io.Serializable;
import java.util.Iterator;

/**
 * An unordered container of Rules, indexed by a unique key.  This interface
 * loosely supports Java Map interface (without the generic
 * java.util.Collection methods).
 *
 * @invariant   1. All collection components must be of type Rule.
 *
 * @invariant   2. Key index is unique name of Rule.
 *
 */

public interface RuleContainer extends Serializable {
    /**
     * An empty name is rejected too, because rules are looked up by name.
     */
    public void               add(Rule rule) throws IllegalArgumentException,
                                                    NullPointerException;
    /**
     * Returns null when no rule has the name; null is returned both for a missing name and for a
     * missing rule.
     */
    public Rule               get(String rName) throws NullPointerException;
    public Rule               remove(String rName) throws NullPointerException;
    public void               clear();
    public int                size();
    /**
     * The iterator runs in insertion order, even though the container is described as unordered.
     */
    public Iterator           iterator();
    public Rule[]             toArray();
    public Rule[]             toArray(Rule[] r);
}
