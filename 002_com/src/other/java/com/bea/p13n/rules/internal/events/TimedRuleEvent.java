package com.bea.p13n.rules.internal.events;

import java.sql.Timestamp;

/**
 * This extended event represents events that occur at a particular
 * point in time.
 */
public class TimedRuleEvent extends BasicRuleEvent {

    /**
     * Constructor for a timed event using the current system time as
     * its start time.
     * @param mask The bitmask representing this event.
     */
    public TimedRuleEvent(int mask) {
        // Uses the current wall-clock time in milliseconds, so two events built in the same
        // millisecond get equal start times.
        this(mask, System.currentTimeMillis());
    }

    /**
     * Constructor for a timed event using a specific start time.
     * @param mask The bitmask representing this event.
     * @param time The time for when the event occurs.
     */
    public TimedRuleEvent(int mask, long time) {
        super(mask);
        // Slot 0 holds the start time, which toString reads back; setting slot 0 later replaces
        // it.
        setTime(0, new Timestamp(time));
    }

    /**
     * Return a String representation of this object.
     */
    public String toString() {
        return new StringBuffer().append("TimedRuleEvent [")
            .append("mask=")
            .append(this.getMask())
            .append(", ")
            .append("time=")
            .append(this.getTime(0))
            .append("]")
            .toString();
    }
}
