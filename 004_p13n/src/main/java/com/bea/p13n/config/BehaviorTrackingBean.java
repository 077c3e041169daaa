package com.bea.p13n.config;

/**
 * Configuration of an application's behavior tracking: which events are persisted, how they are
 * buffered and where they are written.
 */
public interface BehaviorTrackingBean
{
    /**
     * The types of the events that are persisted.
     */
    public String[] getPersistedEventTypes();

    /**
     * The number of events a buffer holds before it is written.
     */
    public int getMaxBufferSize();

    /**
     * The longest time, in seconds, that events stay in a buffer.
     */
    public int getSweepMaxTime();

    /**
     * The time, in seconds, between checks of the buffers.
     */
    public int getSweepInterval();

    /**
     * The JNDI name of the data source events are written to.
     */
    public String getDataSourceJndiName();

    /**
     * The class that writes the buffered events.
     */
    public String getPersistenceClassname();
}
