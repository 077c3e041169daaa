/*
 * Marks its target expired once a fixed number of milliseconds have passed since the policy was
 * created, or as soon as expire() is called, and the expired state then stays set.
 */
package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.common.ExpirationPolicy;

import java.io.Serializable;

public class TimedExpirationPolicy implements ExpirationPolicy, Serializable {

    private long ttl;

    /**
     * Taken at construction, so the clock starts when the policy is built, not when it is first
     * checked.
     */
    private long creationTime = System.currentTimeMillis();

    private boolean expired;

    public TimedExpirationPolicy() {
        this(-1);
    }

    public TimedExpirationPolicy(long ttl) {
        this.ttl = ttl;
    }

    public boolean hasExpired(Object target) {
        if (expired) {
            return true;
        }

        // a negative ttl never expires on its own
        if (ttl < 0) {
            return false;
        }

        // Example: with ttl 5000 and creation at time t, a check at t+4999 returns false and one
        // at t+5000 returns true and latches expired; a ttl of 0 expires on the first check.
        if ((System.currentTimeMillis() - creationTime) >= ttl) {
            expired = true;
            return true;
        }

        return false;
    }

    public void expire() {
        expired = true;
    }
}
