/*
 * Keeps a fixed set of objects built up front by a PoolMemberFactory and hands them out and takes
 * them back. Objects move between a free list and an allocated list, and both operations lock the
 * free list. getInstance blocks while the free list is empty until returnInstance notifies a
 * waiter.
 */
package com.soldarex.commerce.util;

import java.util.LinkedList;

public class Pool {
    private PoolMemberFactory poolMemberFactory;
    private LinkedList freeList, allocatedList;
    /**
     * Each wait lasts up to 5000 ms, and the loop allows Integer.MAX_VALUE attempts. The exception
     * after the loop is reached only after that many empty waits, so a caller effectively waits
     * without end.
     */
    private static final int
        FREE_LIST_WAIT = 5000,
        WAIT_ATTEMPTS = Integer.MAX_VALUE;

    public Pool(PoolMemberFactory factory, int size) {
        poolMemberFactory = factory;

        if (size <= 0 || factory == null) return;

        freeList = new LinkedList();
        allocatedList = new LinkedList();
        for (int i = 0; i < size; i++) {
            Object newObject = poolMemberFactory.getInstance();
            // Null members from the factory are skipped, so the pool may hold fewer than size
            // objects; for example, size 4 with one null member gives three.
            if (newObject == null) continue;
            freeList.add(newObject);
        }
    }

    public Object getInstance() {
        synchronized(freeList) {
            Object retval = null;
            for (int i = 0; i < WAIT_ATTEMPTS; i++) {
                if (freeList.size() > 0) {
                    retval = freeList.remove(0);
                    allocatedList.add(retval);
                    return retval;
                } else {
                    try {
                        freeList.wait(FREE_LIST_WAIT);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
        throw new IllegalStateException("No object available from com.soldarex.commerce.util.Pool");
    }

    public void returnInstance(Object o) {
        synchronized(freeList) {
            allocatedList.remove(o);
            freeList.add(o);
            freeList.notify();
        }
    }
}
