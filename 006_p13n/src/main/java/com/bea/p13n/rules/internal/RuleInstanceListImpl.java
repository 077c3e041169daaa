package com.bea.p13n.rules.internal;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements an ordered list of RuleInstances by wrapping a generic
 * java.util.List.
 *
 * @invariant   1. All list components must be of type RuleInstance.
 *
 */

public class RuleInstanceListImpl implements RuleInstanceList {

    //  A List of RuleInstance elements.
    private List ruleInstanceList;

    RuleInstanceListImpl() {
        // Linked storage makes get(index) walk the list, so indexed loops take quadratic time.
        ruleInstanceList  = new LinkedList();
    }

    /**
     * Inserts the specified RuleInstance at the specified position in this list.
     * Shifts the RuleInstance currently at that position (if any) and any
     * subsequent RuleInstances to the next list position.
     *
     * @param   index - index at which the specified RuleInstance is to be
     *                  inserted.
     *
     * @param   ruleInstance - RuleInstance to be inserted.
     *
     * @throws  java.lang.IndexOutOfBoundsException - if the index is out
     *          of range (index < 0 || index > size()).
     *
     */
    public void               add(int index, RuleInstance ruleInstance) {

        // Any index from 0 to size() inclusive is allowed; inserting at size() is the same as
        // appending.
        ruleInstanceList.add(index, ruleInstance);
    }

    /**
     * Appends the specified RuleInstance to the end of this list.
     *
     * @param   ruleInstance - the RuleInstance to be appended to this list.
     *
     */
    public void               add(RuleInstance ruleInstance) {

        // Null and duplicate instances are accepted; nothing checks the RuleInstance invariant
        // beyond the parameter type.
        ruleInstanceList.add(ruleInstance);
    }

    /**
     * Returns the RuleInstance at the specified position in this list.
     *
     * @param   index - index of element to return.
     *
     * @return  the RuleInstance at the specified position in this list.
     *
     * @throws  java.lang.IndexOutOfBoundsException - if the index is out
     *          of range (index < 0 || index >= size()).
     *
     */
    public RuleInstance       get(int index) throws IndexOutOfBoundsException {

        return (RuleInstance) ruleInstanceList.get(index);
    }

    /**
     * Removes the RuleInstance at the specified position in this list.
     * Shifts any subsequent RuleInstances to the left (subtracts one from
     * their indices).
     *
     * @param   index - the index of the RuleInstance to removed.
     *
     * @return  the RuleInstance formerly at the specified position in the
     *          list.
     *
     * @throws  java.lang.IndexOutOfBoundsException - if the index is out
     *          of range (index < 0 || index >= size()).
     *
     */
    public RuleInstance       remove(int index) throws IndexOutOfBoundsException {

        // Later instances each shift down by one index, so removing during an index loop skips the
        // next element unless the loop index is adjusted.
        return (RuleInstance) ruleInstanceList.remove(index);
    }

    /**
     * Removes all RuleInstances in this list.  The list will be empty after
     * this call returns.
     *
     */
     public void               clear() {

        ruleInstanceList.clear();
    }

    /**
     * The number of RuleInstances in the list.
     *
     * @return  the number of RuleInstances in the list.
     *
     */
    public int                size() {

        return ruleInstanceList.size();
    }

    /**
     * Returns an iterator over the RuleInstances in this list.  For maximum
     * performance and reliability, the contents of the list should not be
     * modified while the Iterator is active.
     *
     * @return  an ietrator over the RuleInstance objects in the list.
     *
     */
    public Iterator           iterator() {

        return ruleInstanceList.iterator();
    }

    /**
     * Returns an array containing all of the RuleInstances in this list.
     * Obeys the general contract of the java.util.Collections.toArray method.
     *
     * @see     java.util.List
     *
     * @return  an array containing all of the elements in this list.
     *
     */
    public  RuleInstance[]    toArray() {

        // The array is sized exactly to size(), so the call below fills it and does not allocate
        // another.
        RuleInstance[] ruleInstanceArray = new RuleInstance[size()];
        return toArray(ruleInstanceArray);
    }

    /**
     * Returns an array containing all of the RuleInstances in this list.
     * Obeys the general contract of the java.util.Collections.toArray method.
     *
     * @see     java.util.List
     *
     * @param   ruleInstanceArray - if this array is large enough to hold a List
     *                     of RuleInstances, returns each RuleInstance in this
     *                     list.  If not, a new, list-large array of the
     *                     same runtime type is allocated for this purpose.
     *
     * @return  an array containing all of the elements in this list.
     *
     */
    public RuleInstance[]     toArray(RuleInstance[] ruleInstanceArray) {

        // When the array passed in is longer than the list, the slot just after the last instance
        // is set to null.
        return (RuleInstance[]) ruleInstanceList.toArray(ruleInstanceArray);
    }

    public String toString() {
        // Entries are joined with no separator between them.
        Iterator iter = ruleInstanceList.iterator();
        StringBuffer buf = new StringBuffer();

        while(iter.hasNext()) {
            RuleInstance ri = (RuleInstance)iter.next();
            Rule rule = ri.getRule();
            RuleSet ruleSet = ri.getRuleSet();

            // A missing rule set or rule is printed as the text "NULL" instead of throwing.
            buf.append("Rule set: " + (ruleSet != null ? ruleSet.getName() : "NULL") + ", rule: " + (rule != null ? rule.getName() : "NULL"));
        }

        return buf.toString();
    }
}
