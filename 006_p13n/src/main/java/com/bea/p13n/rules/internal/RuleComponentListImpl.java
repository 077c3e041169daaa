package com.bea.p13n.rules.internal;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements an ordered list of RuleComponents by wrapping a generic
 * java.util.List.
 *
 */
public class RuleComponentListImpl implements RuleComponentList {

    /**
     * Package-private field, so classes in this package can reach the backing list directly and
     * bypass the typed methods.
     */
    List componentList;


    RuleComponentListImpl() {
        // A linked list makes inserts and removes at the ends cheap, but get(index) walks the
        // list, so indexed loops over a long list cost quadratic time.
        componentList = new LinkedList();
    }

    /**
     * Inserts the specified RuleComponent at the specified position in this list.
     * Shifts the RuleComponent currently at that position (if any) and any
     * subsequent RuleComponents to the next list position.
     *
     * @param   index - index at which the specified RuleComponent is to be
     *                  inserted.
     *
     * @param   component - RuleComponent to be inserted.
     *
     * @throws  java.lang.IndexOutOfBoundsException - if the index is out
     *          of range (index < 0 || index > size()).
     *
     */
    public void               add(int index, RuleComponent component) {
        // Any RuleComponent is accepted here, including null; the Condition and Action invariants
        // of the interface are not checked.
        componentList.add(index, component);
    }

    /**
     * Appends the specified RuleComponent to the end of this list.
     *
     * @param   component - the RuleComponent to be appended to this list.
     *
     */
    public void               add(RuleComponent component) {
        componentList.add(component);
    }

    /**
     * Returns the RuleComponent at the specified position in this list.
     *
     * @param   index - index of element to return.
     *
     * @return  the RuleComponent at the specified position in this list.
     *
     * @throws  java.lang.IndexOutOfBoundsException - if the index is out
     *          of range (index < 0 || index >= size()).
     *
     */
    public RuleComponent      get(int index) throws IndexOutOfBoundsException {
        // The cast can only fail if something other than a RuleComponent reached the backing list
        // through the package-private field.
        return (RuleComponent) componentList.get(index);
    }

    /**
     * Removes the RuleComponent at the specified position in this list.
     * Shifts any subsequent RuleComponents to the left (subtracts one from
     * their indices).
     *
     * @param   index - the index of the RuleComponent to removed.
     *
     * @return  the RuleComponent formerly at the specified position in the list.
     *
     * @throws  java.lang.IndexOutOfBoundsException - if the index is out
     *          of range (index < 0 || index >= size()).
     *
     */
    public RuleComponent      remove(int index) throws IndexOutOfBoundsException {
        return (RuleComponent) componentList.remove(index);
    }

    /**
     * Removes all RuleComponents in this list.  The list will be empty after this call
     * returns.
     *
     */
    public void               clear() {
        componentList.clear();
    }

    /**
     * The number of RuleComponents in the list.
     *
     * @return  the number of RuleComponents in the list.
     *
     */
    public int                size() {
        return componentList.size();
    }

    /**
     * Returns an iterator over the RuleComponents in this list.  For maximum
     * performance and reliability, the contents of the list should not be
     * modified while the Iterator is active.
     *
     * @return  an ietrator over the RuleComponents in the list.
     *
     */
    public Iterator           iterator() {
        return componentList.iterator();
    }

    /**
     * Returns an array containing all of the RuleComponents in this list.  Obeys
     * the general contract of the java.util.Collections.toArray method.
     *
     * @see     java.util.List
     *
     * @return  an array containing all of the Components in this list.
     *
     */
    public RuleComponent[]    toArray() {
        // The array is sized exactly to size(), so the toArray call below fills it in place and
        // does not allocate a second array.
        RuleComponent[] components = new RuleComponent[size()];
        return toArray(components);
    }

    /**
     * Returns an array containing all of the RuleComponents in this list.  Obeys
     * the general contract of the java.util.Collections.toArray method.
     *
     * @see     java.util.List
     * @param   components - if this array is large enough to hold the list
     *                       of RuleComponents, returns each RuleComponent in this
     *                       list.  If not, a new, list-large array of the
     *                       same runtime type is allocated for this purpose.
     *
     * @return  an array containing all of the RuleComponents in this list.
     *
     */
    public RuleComponent[]    toArray(RuleComponent[] components) {
        // When the array passed in is longer than the list, List.toArray sets the slot just after
        // the last component to null.
        return (RuleComponent[]) componentList.toArray(components);
    }


}
