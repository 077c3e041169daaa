/*
 * Wraps a list with one ListIterator cursor so callers can page forward and backward through its
 * values in batches. The constructors set up the cursor through setList, getNextElements and
 * getPreviousElements move it, and reset puts it back before the first element.
 */
package com.bea.p13n.usermgmt.hierarchy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class ValueListHandler implements ValueListIterator {
    protected List list;
    protected List aSetList;
    protected ListIterator listIterator;

    public ValueListHandler(List list) {
        setList(list);
    }

    /**
     * Constructs a Value List from a set.
     *
     * @param set
     */

    public ValueListHandler(Set set) {
        if (aSetList == null) {
            // The Set is copied into an ArrayList in the set's iteration order, which gives its
            // values indexes.
            aSetList = new ArrayList(set);
        } else {
            aSetList.clear();
        }
        this.setList(aSetList);
    }

    private ValueListHandler() {
    }

    protected void setList(List aList) {
        list = aList;
        // A null list is refused with a RuntimeException, so list and listIterator are set once
        // construction succeeds.
        if (aList != null) {
            listIterator = aList.listIterator();
        } else {
            throw new RuntimeException("Empty list");
        }
    }

    public List getList() {
        return list;
    }

    public int size() {
        return list.size();
    }

    public Object getCurrentElement() {
        // nextIndex is the index next() would return; once the cursor is past the last element it
        // equals size() and get throws IndexOutOfBoundsException.
        int currentIndex = listIterator.nextIndex();
        return list.get(currentIndex);
    }


    public List getPreviousElements(int count) {
        LinkedList prevList = new LinkedList();
        int i;

        // Elements come back in reverse order, stopping early at the start: with the cursor at
        // index 3 and count 2, this returns elements 2 then 1.
        for (i = 0; (listIterator.hasPrevious()) && (i < count); i += 1) {

            Object object = listIterator.previous();
            prevList.add(object);
        }
        return prevList;
    }

    public List getNextElements(int count) {
        LinkedList nextList = new LinkedList();
        int i;

        for (i = 0; listIterator.hasNext() && (i < count); i += 1) {

            Object object = listIterator.next();
            nextList.add(object);
        }
        return nextList;
    }

    /**
     * Resets the list iterator.
     *
     */
    public void reset() {
        listIterator = list.listIterator();
    }
}
