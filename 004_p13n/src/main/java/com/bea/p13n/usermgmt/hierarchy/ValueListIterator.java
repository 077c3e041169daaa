package com.bea.p13n.usermgmt.hierarchy;

import java.util.List;

/**
 * Pages backwards and forwards through a list using one cursor. Every paging call changes where
 * the next call starts.
 */
public interface ValueListIterator {
    public int size();

    /**
     * Gets the value of the object currently pointed at by the iterator.
     * @return Object
     */
    public Object getCurrentElement();
    /**
     * Gets the values of the previous n elements accessed by the iterator.
     * @param numElements
     * @return List
     */
    public List getPreviousElements(int numElements);

    /**
     * Gets the values of the next n elements accessed by the iterator.
     * @param numElements
     * @return List
     */
    public List getNextElements(int numElements);

    /**
     * Resets the iterator.
     */
    public void reset();
}
