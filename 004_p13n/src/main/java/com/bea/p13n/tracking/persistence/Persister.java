package com.bea.p13n.tracking.persistence;

import java.util.List;

/**
 * The main interface for persisting events.
 */
public interface Persister {
    void persist(List events);
}
