package com.bea.p13n.mbeans;

import java.util.Properties;

/**
 * Configuration of a DocumentConnectionPool: the document driver and its
 * connection properties, and the pool's capacity.
 */
public interface DocumentConnectionPoolMBean
{
    /**
     * Getters only: nothing here changes the pool's settings.
     */
    public String getDriverName();
    public String getURL();
    public Properties getProperties();
    public String[] getClassPath();
    public int getInitialCapacity();
    public int getMaxCapacity();
    public int getCapacityIncrement();
    public int getLoginTimeout();
}
