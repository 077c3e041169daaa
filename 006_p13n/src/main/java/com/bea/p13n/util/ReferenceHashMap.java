package com.bea.p13n.util;

import java.util.WeakHashMap;

/**
 * A hash map that holds its keys by weak reference: an entry drops out of the
 * map once its key is no longer referenced anywhere else.
 */
public class ReferenceHashMap extends WeakHashMap
{
    public ReferenceHashMap()
    {
        super();
    }

    public ReferenceHashMap(int initialCapacity)
    {
        // WeakHashMap rejects a negative capacity with IllegalArgumentException.
        super(initialCapacity);
    }
}
