package com.bea.p13n.cache;

import java.io.Serializable;

/**
 * Interface to implement by clients to select cache keys to flush
 */
public interface IKeySelector extends Serializable {
    /**
     * Returns true if the given key is selected
     */
    public boolean selectKey(Object key);
}
