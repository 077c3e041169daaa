/*
 * Chooses and builds a PersistenceManager from an environment map, using keys declared in
 * DataRepositoryFactory. It also builds the query and result set value objects that managers work
 * with. The two JDBC managers are created by reflection through a constructor that takes a Map, so
 * this class has no compile-time reference to them. The memory, file and no-op managers are
 * constructed directly.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.repository.internal.DataItemQueryImpl;
import com.bea.p13n.management.data.repository.internal.DataItemResultSetImpl;
import com.bea.p13n.management.data.repository.persistence.FilePersistenceManager;
import com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager;
import com.bea.p13n.management.data.repository.persistence.NoOpPersistenceManager;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

/**
 *  Application-level factory class for persistence managers.
 */
public class PersistenceManagerFactory 
{
    /**
     *  Creates a new persistence manager.
     *
	 *	@param env A map containing the persistence manager constructor properties.
     *  @return A vaild <code>PersistenceManager</code>.
	 */
    public static PersistenceManager createPersistenceManager(Map env)
    throws TypeUnsupportedException
    {
        Integer type;
        // A manager supplied under PERSISTENT_STORE_INSTANCE is returned as is, and
        // PERSISTENT_STORE is then never read.
        PersistenceManager manager = (PersistenceManager)env.get(DataRepositoryFactory.PERSISTENT_STORE_INSTANCE);

        if (manager == null) {
            // Without an instance, the PERSISTENT_STORE entry must be an Integer; a missing entry
            // makes the first equals call throw NullPointerException. For example, Integer 1
            // matches IN_MEMORY_STORE and builds a MemoryPersistenceManager.
            type = (Integer)env.get(DataRepositoryFactory.PERSISTENT_STORE);

            if (type.equals(DataRepositoryFactory.DATABASE_STORE)) {
                manager = createJdbcPersistenceManager(env); 
            }
	        else if (type.equals(DataRepositoryFactory.IN_MEMORY_STORE)) {
                manager = new MemoryPersistenceManager(env); 
            }
    	    else if (type.equals(DataRepositoryFactory.FILE_SYSTEM_STORE)) {
                manager = new FilePersistenceManager(env); 
            }
        	else if (type.equals(DataRepositoryFactory.NO_OP_STORE)) {
                manager = new NoOpPersistenceManager(env); 
            }
	        else if (type.equals(DataRepositoryFactory.DATABASE_STORE_READ_ONLY)) {
				manager = createReadOnlyJdbcPersistenceManager(env);
			}
    	    else {
            	// Any other Integer, such as 5, ends here, with the type named in the message.
            	String err = MessageCatalog.getExceptionMessage("persistence.unsupported.type", new Object[] { type });
            	throw new TypeUnsupportedException(err);
            }
        }

        return manager;
    }
	
	/**
	 * Cached Map class used to look up the JDBC constructors; loadClass fills it on first use.
	 */
	static Class mapClass;
	
	private static PersistenceManager createJdbcPersistenceManager(Map env)
			throws TypeUnsupportedException {

		PersistenceManager manager = null;

		try {
			// Any failure becomes a TypeUnsupportedException that keeps the original exception as
			// its cause. This covers an absent class, a class with no public Map constructor, and
			// a constructor that throws.
			Class pmClass = Class.forName("com.bea.p13n.management.data.repository.persistence.JdbcPersistenceManager");
			Constructor ctor = pmClass.getConstructor(new Class[] {
					mapClass == null
							? (mapClass = loadClass("java.util.Map"))
							: mapClass });
			manager = (PersistenceManager) ctor.newInstance(new Object[] { env });
		} catch (Exception e) {
			String err = MessageCatalog.getExceptionMessage("persistence.failed.to.create.jdbc");
			throw new TypeUnsupportedException(err, e);
		}

		return manager;
	}

	private static PersistenceManager createReadOnlyJdbcPersistenceManager(Map env)
			throws TypeUnsupportedException {

		PersistenceManager manager = null;

		try {
			// Follows the same reflective path as the writable JDBC manager, including the same
			// catalog message on failure.
			Class pmClass = Class.forName("com.bea.p13n.management.data.repository.persistence.ReadOnlyJdbcPersistenceManager");
			Constructor ctor = pmClass.getConstructor(new Class[] {
					mapClass == null
							? (mapClass = loadClass("java.util.Map"))
							: mapClass });
			manager = (PersistenceManager) ctor.newInstance(new Object[] { env });
		} catch (Exception e) {
			String err = MessageCatalog.getExceptionMessage("persistence.failed.to.create.jdbc");
			throw new TypeUnsupportedException(err, e);
		}

		return manager;
	}

    /** Creates a newinstance of a <code>DataItemQuery</code>
     * used for querying a <code>DataRepository</code>
     */
    public static DataItemQuery createDataItemQuery(String uriFilter, String schemaUriFilter, boolean retrieveData) {
		return new DataItemQueryImpl(uriFilter, schemaUriFilter,retrieveData);
	}

     /** Creates a newinstance of a <code>DataItemResultSet</code>.
      * Used by a <code>PersistenceManager</code> to return query results.
      */
    public static DataItemResultSet createDataItemResultSet(List dataItemList) {
		return new DataItemResultSetImpl(dataItemList);

	}	
	
	/**
	 * Turns a ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so callers
	 * need no checked-exception handling.
	 */
	static Class loadClass(String name) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
	}	
}
