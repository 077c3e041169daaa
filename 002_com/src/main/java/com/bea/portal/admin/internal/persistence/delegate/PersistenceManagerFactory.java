package com.bea.portal.admin.internal.persistence.delegate;

/**
 * <code>PersistenceManagerFactory</code> is a simple singleton accessor
 * for <code>PersistenceManager</code> objects.
 *
 */
public abstract class PersistenceManagerFactory {

    /** A reference to the manager. */
    private static PersistenceManager persistenceManager = null;

    /**
     * Returns the persistence manager, creating it on first use.
     * Synchronized so that only one instance is created.
     * @return a reference to the manager.
     */
    public static synchronized PersistenceManager getPersistenceManager() 
      throws PersistenceException {

        // The manager is created once per class loader. If the constructor throws, the field stays
        // null and the next call tries again.
        if (persistenceManager == null) {
            persistenceManager = new JdbcPersistenceManager();
        }

        return persistenceManager;
    }    
}
