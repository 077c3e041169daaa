/*
 * Creates data repositories and related value objects from environment maps keyed by the string
 * constants declared here. createDataRepository picks a proxy, service or client repository from
 * DATA_REPOSITORY_TYPE. getMasterDataRepository lazily builds one shared master repository and
 * chooses its store kind from system properties and from whether the server reports itself as the
 * admin server. That admin check and the application name lookup reach helper classes by
 * reflection, so those classes are needed only at runtime, and fixed defaults apply when the
 * lookups fail. The remaining methods are thin wrappers over the internal result and data item
 * implementations.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Version;
import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.repository.internal.ClientDataRepository;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;
import com.bea.p13n.management.data.repository.internal.MasterDataRepository;
import com.bea.p13n.management.data.repository.internal.ProxyDataRepository;
import com.bea.p13n.management.data.repository.internal.ResultErrorImpl;
import com.bea.p13n.management.data.repository.internal.ResultWarningImpl;
import com.bea.p13n.management.data.repository.internal.ServiceDataRepository;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;

/**
 *  Abstract factory for <code>DataRepository</code> instances.
 */
public abstract class DataRepositoryFactory {

    // keys for DataRepository environment properties
    public static final String APPLICATION_UNKNOWN = "unknown";

    /**
     * Environment key whose value selects which repository createDataRepository builds; the three
     * tags below are its accepted values.
     */
    public static final String DATA_REPOSITORY_TYPE = "DATA_REPOSITORY_TYPE";
    public static final String PROXY_DATA_REPOSITORY = "PROXY_DATA_REPOSITORY";
    public static final String SERVICE_DATA_REPOSITORY = "SERVICE_DATA_REPOSITORY";
    public static final String CLIENT_DATA_REPOSITORY = "CLIENT_DATA_REPOSITORY";

    public static final String PROXY_TRANSPORT_INSTANCE = "PROXY_TRANSPORT_INSTANCE";

    /**
     * Key for a ready PersistenceManager; PersistenceManagerFactory returns it as is and then
     * ignores PERSISTENT_STORE.
     */
    public static final String PERSISTENT_STORE_INSTANCE = "PERSISTENT_STORE_INSTANCE";
    public static final String PERSISTENT_STORE = "PERSISTENT_STORE";
    /**
     * Store kinds are Integer values 0 to 4 stored under PERSISTENT_STORE.
     * PersistenceManagerFactory compares them with equals, so any Integer of equal value selects
     * the same store.
     */
    public static final Integer DATABASE_STORE = new Integer(0);
    public static final String DATABASE_STORE_DATASOURCE_JNDI_NAME = "DATABASE_STORE_DATASOURCE_JNDI_NAME";
    public static final String DATABASE_STORE_CONNECTION = "DATABASE_STORE_CONNECTION";
    public static final String APPLICATION_NAME = "APPLICATION_NAME";
    public static final Integer IN_MEMORY_STORE = new Integer(1);
    public static final String MEMORY_PERSISTENCE_INITIAL_SIZE = "MEMORY_PERSISTENCE_INITIAL_SIZE";
    public static final Integer FILE_SYSTEM_STORE = new Integer(2);
    public static final String FILE_PERSISTENCE_ROOT_DIR = "FILE_PERSISTENCE_ROOT_DIR";
    public static final Integer NO_OP_STORE = new Integer(3);
    public static final Integer DATABASE_STORE_READ_ONLY = new Integer(4);

    // DataItemQuery injection properties
    public static final String URI_FILTER = "URI_FILTER";
    public static final String SCHEMA_URI_FILTER = "SCHEMA_URI_FILTER";

    // Metadata injection property
    public static final String METADATA = "METADATA";

    // The master data repository.
	private static DataRepository masterDataRepository = null;


    /**
     *  Use <code>createDataRepository()</code> to create <code>DataRepository</code>
     *  of various subtypes: <code>ServiceDataRepository</code>, <code>ProxyDataRespository</code>, etc.
     *  Use <code>DATA_REPOSITORY_TYPE</code> with the environment properties to control 
     *  creation of data repository instances of various types.
     *    
     *  Recognized data repository types are tagged with:
     *  <dl>
     *  <dt><code>PROXY_DATA_REPOSITORY</code></dt>
     *  <dd> Creates a proxy <code>DataRepository</code></dd>
     *  <dt><code>CLIENT_DATA_REPOSITORY</code></dt>
     *  <dd> Creates a client <code>DataRepository</code>.</dd>
     *  <dt><code>SERVICE_DATA_REPOSITORY</code></dt>
     *  <dd> Creates a service <code>DataRepository</code>.</dd>
     *  </dl>
     *  
     *  @param env The type of <code>DataRespository</code> returned by <code>createDataRepository()</code> 
     *         is controlled by <code>DATA_REPOSITORY_TYPE</code> property.
     *  
     *  @return A <code>DataRepository</code> instance depending on the <code>DataRepository</code> type.
     *  @throws IllegalArgumentException if <code>DATA_REPOSITORY_TYPE</code> is not set.
     *  @throws TypeUnsupportedException if <code>DATA_REPOSITORY_TYPE</code> is not recognized.
     */
    public static DataRepository createDataRepository(Map env)
    throws TypeUnsupportedException,
    PersistenceException
    {
        DataRepository returnDataRepository = null;
        String type = (String)env.get(DATA_REPOSITORY_TYPE);

        // argument check
        if (type == null) {
            // A missing type is rejected here with an IllegalArgumentException that carries no
            // message.
            throw new IllegalArgumentException();
        }

        // The whole env map goes to the chosen constructor, so the store, filter and metadata
        // entries travel with it for that constructor to use.
        if (type.equals(DataRepositoryFactory.PROXY_DATA_REPOSITORY)) {
            returnDataRepository = new ProxyDataRepository(env);
        }
        else if (type.equals(DataRepositoryFactory.SERVICE_DATA_REPOSITORY)) {
            returnDataRepository = new ServiceDataRepository(env);
        }
        else if (type.equals(DataRepositoryFactory.CLIENT_DATA_REPOSITORY)) {
            returnDataRepository = new ClientDataRepository(env);
        } else {
        	// Unlike the other factories, this catalog message gets no arguments, so the
        	// unrecognized type is not part of the error text.
        	String err = MessageCatalog.getExceptionMessage("repository.unrecognized.dr.type");
        	throw new TypeUnsupportedException(err);
        }

        return returnDataRepository;
    }
	
    /**
     * Synchronized so that concurrent first calls build only one master repository. If
     * construction throws, the error is logged and null is returned. The field stays null, so the
     * next call tries again.
     */
    public static synchronized DataRepository getMasterDataRepository() {
		try {
			if (masterDataRepository == null) {
				Version version = CommonFactory.createVersion();
				Metadata metadata = null;
				Map env = new HashMap();

				// Branches are tried in order and the first match wins: the file property; then
				// the JDBC property or an admin server; then the read-only property or a non-admin
				// server; otherwise the memory store. For example, with none of the properties
				// set, an admin server gets the JDBC store and a non-admin server gets the
				// read-only JDBC store.
				if (System.getProperty("data.sync.file.master.dr") != null) {
					// start the master DR backed by FILE store
					env.put(PERSISTENT_STORE, FILE_SYSTEM_STORE);
					// The file store root is a fixed path that callers cannot configure through
					// this method.
					env.put(FILE_PERSISTENCE_ROOT_DIR, "/data_sync/master");
					metadata = CommonFactory.createMetadata(
							"Master Data Repository",
							"Singleton Master Data Repository backed by a File persistent store", 
							"BEA Systems",
							version);
				} else if(System.getProperty("data.sync.jdbc.master.dr") != null || isAdminServer()) {
					// and here we go with the JDBC one
					env.put(PERSISTENT_STORE, DATABASE_STORE);
					env.put(DATABASE_STORE_DATASOURCE_JNDI_NAME, "weblogic.jdbc.jts.dataSyncPool");	
					env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
					metadata = CommonFactory.createMetadata(
						"Master Data Repository",
						"Singleton Master Data Repository backed by a JDBC persistent store", 
						"BEA Systems",
						version);					
				} else if(System.getProperty("data.sync.jdbc.read.only.master.dr") != null || !isAdminServer()) {
					//set up a non-admin server against the ro datasource
					env.put(PERSISTENT_STORE, DATABASE_STORE_READ_ONLY);
					// Uses the same datasource name and context factory as the JDBC branch above;
					// only the store kind differs, and it selects the read-only manager.
					env.put(DATABASE_STORE_DATASOURCE_JNDI_NAME, "weblogic.jdbc.jts.dataSyncPool");	
					env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
					metadata = CommonFactory.createMetadata(
						"Master Data Repository",
						"Singleton Master Data Repository backed by a read-only JDBC persistent store", 
						"BEA Systems",
						version);					
				} else {
					// start the master DR backed by in-memory store
					env.put(PERSISTENT_STORE, IN_MEMORY_STORE);
					metadata = CommonFactory.createMetadata(
							"Master Data Repository",
							"Singleton Master Data Repository backed by a non-persistent store", 
							"BEA Systems",
							version);
				}

				// Every branch sets metadata, so the master repository always receives a METADATA
				// entry in its environment.
				env.put(METADATA, metadata);

				masterDataRepository = new MasterDataRepository(env);
			}
		} catch (Exception e) {
			String msg = MessageCatalog.getLogMessage("repository.create.master");
			// The exception is logged with the catalog message and not rethrown, so callers must
			// handle a null result.
			com.bea.p13n.management.data.common.CommonFactory.createLogger().log(1, DataRepositoryFactory.class, msg, e);
		}

		return masterDataRepository;
	}

	/**
	 * Asks ServerConfiguration.isAdminServer through reflection. Returns false when the class or
	 * method cannot be found, when the call throws, or when the result is not a Boolean.
	 */
	public static boolean isAdminServer() {
		boolean result = false;
		
		try {
			Class clazz = Class.forName("com.bea.p13n.management.ServerConfiguration");
			Method isAdminServerMethod = clazz.getMethod("isAdminServer", new Class[0]);
			if(isAdminServerMethod != null) {
				Object retval = isAdminServerMethod.invoke(null, new Object[0]);
				if(retval instanceof Boolean) {
					result = ((Boolean)retval).booleanValue();
				}
			}
		} catch(Exception e) { }
	
		return result;
	}
	
	/**
	 * Works by reflection like isAdminServer. Any failure or non-String result yields
	 * APPLICATION_UNKNOWN, so callers always get a non-null name.
	 */
	public static String getApplicationName() {
		
		String result = APPLICATION_UNKNOWN;
		
		try {
			Class clazz = Class.forName("com.bea.p13n.management.ApplicationHelper");
			Method getApplicationNameMethod = clazz.getMethod("getApplicationName", new Class[0]);
			if(getApplicationNameMethod != null) {
				Object retval = getApplicationNameMethod.invoke(null, new Object[0]);
				if(retval instanceof String) {
					result = (String)retval;
				}
			}
		} catch(Exception e) { }

		return result;
	}
	
	/**
	 * The error and warning creators each come in two forms: one keeps a Throwable, and the other
	 * keeps a stack trace already turned into a string.
	 */
	public static ResultError createResultError(String cause, String action, Throwable throwable) {
		return new ResultErrorImpl(cause, action, throwable);
	}

	public static ResultError createResultError(String cause, String action, String stack) {
		return new ResultErrorImpl(cause, action, stack);
	}

	public static ResultWarning createResultWarning(String cause, String action, Throwable throwable) {
		return new ResultWarningImpl(cause, action, throwable);
	}

	public static ResultWarning createResultWarning(String cause, String action, String stack) {
		return new ResultWarningImpl(cause, action, stack);
	}

	/**
	 * Wraps the three values in a DataItemImpl; by the DataItem contract, xmlData is an XML DOM
	 * document or null.
	 */
	public static DataItem createDataItem(String resourceUri, Object xmlData, Metadata metadata) {
		DataItem newItem = new DataItemImpl(resourceUri, xmlData, metadata);
		if (xmlData != null) {
			String schemaUri = newItem.getSchemaUri();
		}

		return newItem;
	}
	

}
