package com.bea.p13n.rules.internal.events;

import java.sql.Timestamp;

/**
 *  The TimedRuleEvent class represents a rule event in the Rule Engine.
 *  This class extends BasicRuleEvent. Each rule event is
 *  associated with a time, by default the time when it was created.
 */
public class TimedRuleEvent extends BasicRuleEvent {
    
    /**
     *  Basic constructor, using the current time.
     */
    public TimedRuleEvent(int eventType) {
        // Delegates so both constructors store the time the same way; the event is stamped at
        // construction, not when it is handled.
        this(eventType, System.currentTimeMillis());
    }

    /**
     * The time is kept as slot 0 of the base event's times, so getTime(0) in toString reads back
     * exactly this value.
     */
    public TimedRuleEvent(int eventType, long time) {
        super(eventType);
        setTime(0, new Timestamp(time));
    }

    /**
     *  Return string representation of this rule event.
     *
     *  @return string representation of this rule event.
     */
    public String toString() {
        return "TimedRuleEvent [mask="+getMask()+", time="+getTime(0)+"]";
    }

}
