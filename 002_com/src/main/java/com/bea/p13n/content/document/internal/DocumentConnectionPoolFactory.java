package com.bea.p13n.content.document.internal;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.mbeans.DocumentConnectionPoolMBean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.sql.DataSource;

/**
 * Keeps the DocumentConnectionPools of the application, one for each
 * DocumentConnectionPool configuration, by name.
 */
public class DocumentConnectionPoolFactory
{
    /**
     * Keyed by pool name; every access is made under the class lock.
     */
    private static final Map pools = new HashMap();

    private DocumentConnectionPoolFactory() {}

    /**
     * Creates the pool of the name from its configuration, unless it exists.
     * @return whether the pool was created (and so still has to be started)
     * @exception InstanceNotFoundException if there is no such configuration
     */
    public static synchronized boolean initialize(String poolName)
        throws InstanceNotFoundException
    {
        // A repeated initialize keeps the first pool and returns false, so the caller starts each
        // pool only once.
        if (pools.containsKey(poolName))
            return false;
        DocumentConnectionPoolMBean mbean = (DocumentConnectionPoolMBean)
            ApplicationHelper.getServiceConfigurationMBean("DocumentConnectionPool", poolName);
        // The pool is stored before it is started; start() must follow to open its connections.
        pools.put(poolName, new DocumentConnectionPool(mbean));
        return true;
    }

    /**
     * Starts the pool of the name: opens its initial connections.
     */
    public static synchronized void start(String poolName)
        throws SQLException, InstanceNotFoundException
    {
        getPool(poolName).start();
    }

    /**
     * Gets the pool of the name as a DataSource.
     */
    public static synchronized DataSource getDataSource(String poolName)
        throws InstanceNotFoundException
    {
        return getPool(poolName);
    }

    private static DocumentConnectionPool getPool(String poolName)
        throws InstanceNotFoundException
    {
        DocumentConnectionPool pool = (DocumentConnectionPool)pools.get(poolName);
        // A name that was never initialized is reported like a missing configuration.
        if (pool == null)
            throw new InstanceNotFoundException("No DocumentConnectionPool " + poolName);
        return pool;
    }
}
