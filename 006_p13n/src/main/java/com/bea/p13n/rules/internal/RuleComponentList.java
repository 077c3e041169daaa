package com.bea.p13n.rules.internal;

import java.io.Serializable;
import java.util.Iterator;

/**
 * An ordered list of RuleComponents.  This interface loosely supports Java
 * List interface (without the generic java.util.Collection methods).
 *
 * @invariant   1. All particle components must be of type Condition or
 *                 derived from Condition.
 *
 * @invariant   2. All action components must be isntances of
 *                 Action.
 *
 */

public interface RuleComponentList extends Serializable {
    /**
     * Declares no checked exceptions, so nothing in the signature stops a component that breaks
     * the invariants above from being added.
     */
    public void               add(int index, RuleComponent component);
    public void               add(RuleComponent component);
    public RuleComponent      get(int index) throws IndexOutOfBoundsException;
    public RuleComponent      remove(int index) throws IndexOutOfBoundsException;
    public void               clear();
    public int                size();
    public Iterator           iterator();
    public RuleComponent[]    toArray();
    public RuleComponent[]    toArray(RuleComponent[] components);
}
