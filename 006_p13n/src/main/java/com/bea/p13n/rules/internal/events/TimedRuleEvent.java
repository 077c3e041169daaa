/*
 * A BasicRuleEvent that stores the current time, or a given time in milliseconds, as its timestamp
 * at discriminator 0, and shows that time in toString.
 */
package com.bea.p13n.rules.internal.events;

public class TimedRuleEvent extends BasicRuleEvent
{
    public TimedRuleEvent(int mask)
    {
        this(mask, System.currentTimeMillis());
    }

    public TimedRuleEvent(int mask, long time)
    {
        super(mask);
        setTime(0, new java.sql.Timestamp(time));
    }

    public String toString()
    {
        return "TimedRuleEvent [mask=" + getMask() + ", time=" + getTime(0) + "]";
    }
}
