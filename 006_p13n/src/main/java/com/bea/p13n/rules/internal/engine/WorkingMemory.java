package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.common.ObjectFilter;

import java.io.Serializable;
import java.util.Iterator;

/**
 * A WorkingMemory is a collection of facts used in a rules engine session.
 * An implementation of WorkingMemory should typically allow objectChanges
 * (add/retract) and be ordered for queries.
 *
 */
public interface WorkingMemory extends Serializable {

    /**
     * Returns true if working memory contains the specified object.
     */
    boolean containsObject(Object object);

    /**
     * Adds the given object to working memory, returning
     * true if it has not previously existed in working memory.
     *
     * @param o The object to add to working memory.
     *
     * @return <code>true</code> if the object did not previously
     * reside in working memory, <code>false</code> if it previously existed.
     */
    boolean addObject(Object o);

    /**
     * Returns unfiltered Iterator through the Objects in order.  The
     * order in which the objects are return is pseudo-random.
     *
     * @return an Iterator over all the objects in the WorkingMemory
     */
    public Iterator getObjects();

    /**
     * Returns Iterator through the Objects filtered using the given
     * objectFilter in order.  The order in which the objects are
     * return is pseudo-random.
     *
     * @param objectFilter - a filter to determine which objects to return.
     *
     * @return an Iterator over all the filtered objects in the WorkingMemory
     */
    public Iterator getObjects(ObjectFilter objectFilter);

    /**
     * Returns the number of objects in this WorkingMemory.
     *
     * @return - an int representing the number of objects in the memory
     */
    int getObjectCount();

    /**
     * Removes the given object from working memory, returning
     * it if it did indeed exist in working memory.
     *
     * @param o The object to remove from working memory.
     *
     * @return its parameter if it previously resided in working memory,
     * <code>null</code> otherwise.
     */
    Object removeObject(Object o);


    /**
     * Reverts this WorkingMemory to the state it was in when initialized.
     */
    void reset();
}
