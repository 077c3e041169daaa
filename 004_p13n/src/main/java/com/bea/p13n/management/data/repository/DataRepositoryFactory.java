package com.bea.p13n.management.data.repository;

import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.i18n.DataSyncLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.management.data.DataManagementException;
import com.bea.p13n.management.data.repository.internal.ClientDataRepository;
import com.bea.p13n.management.data.repository.internal.ProxyDataRepository;
import com.bea.p13n.management.data.repository.internal.ServiceDataRepository;
import com.bea.p13n.management.data.repository.internal.ejbproxy.EjbProxyDataRepository;
import com.bea.p13n.util.StringUtils;
import com.bea.p13n.util.TypedProperties;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.lease.Lease;
import com.bea.p13n.util.lease.LeaseManager;
import com.bea.p13n.util.lease.LeaseManagerUnavailable;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** This factory creates DataRepository objects and holds definitons
 * for values to be used in the creation of them.
 * @see DataRepository
 */
public abstract class DataRepositoryFactory
{
    private static final Debug debug =
            Debug.getInstance(DataRepositoryFactory.class);

    public static final String APPLICATION_UNKNOWN = "";
    public static final String APP_NAME_TOKEN = "${APPNAME}";


    // profile/modes
    public static final String ADMIN_MODE_PREFIX = "ADMIN.";
    public static final String DEVEL_MODE_PREFIX = "DEVEL.";
    public static final String MANAGED_MODE_PREFIX = "MANAGED.";
    public static final String EAR_MODE_PREFIX = "EAR.";

    //-----------------------
    // Initial parameters
    //-----------------------

    // DataRepository type
    public static final String DATA_REPOSITORY_TYPE = "DATA_REPOSITORY_TYPE";

    // Kinds of values that can be supplied with the DATA_REPOSITORY_TYPE key
    public static final String SERVICE_DATA_REPOSITORY =
        "SERVICE_DATA_REPOSITORY";
    public static final String CLIENT_DATA_REPOSITORY =
        "CLIENT_DATA_REPOSITORY";
    public static final String EJB_PROXY_DATA_REPOSITORY =
        "EJB_PROXY_DATA_REPOSITORY";

    // type of DataRepository to use for the managed server proxy
    public static final String PROXY_DATA_REPOSITORY =
        "PROXY_DATA_REPOSITORY";

    // PersistentStore type
    public static final String PERSISTENT_STORE_INSTANCE =
        "PERSISTENT_STORE_INSTANCE";
    public static final String PERSISTENT_STORE = "PERSISTENT_STORE";

    // Kinds of values that can be supplied with the PERSISTENT_STORE key
    public static final String DATABASE_STORE = "DATABASE_STORE";

    //datasource jndi name to be used with connection type in db store
    public static final String DATABASE_STORE_DATASOURCE_JNDI_NAME =
            "DATABASE_STORE_DATASOURCE_JNDI_NAME";

    // connection you need to provide to do database access
    public static final String DATABASE_STORE_CONNECTION =
            "DATABASE_STORE_CONNECTION";

    //Name of the application
    public static final String APPLICATION_NAME = "APPLICATION_NAME";

    public static final String IN_MEMORY_STORE = "IN_MEMORY_STORE";

    // Initial size of the InMemoryStore
    public static final String MEMORY_PERSISTENCE_INITIAL_SIZE =
        "MEMORY_PERSISTENCE_INITIAL_SIZE";

    public static final String FILE_SYSTEM_STORE = "FILE_SYSTEM_STORE";

    // Root dir to use if the FILE_SYSTEM_STORE parameter is specified
    public static final String FILE_PERSISTENCE_ROOT_DIR =
        "FILE_PERSISTENCE_ROOT_DIR";

    public static final String FILE_SYSTEM_AGGREGATING_STORE =
            "FILE_SYSTEM_AGGREGATING_STORE";

    // point to user space
    public static final String FILE_PERSISTENCE_USER_ROOT_DIR =
        "FILE_PERSISTENCE_USER_ROOT_DIR";
    // point to system space
    public static final String FILE_PERSISTENCE_SYSTEM_ROOT_DIR =
        "FILE_PERSISTENCE_SYSTEM_ROOT_DIR";
    public static final String FILE_PERSISTENCE_USER_SELECT_REGEX =
        "FILE_PERSISTENCE_USER_SELECT_REGEX";
    public static final String FILE_PERSISTENCE_SYSTEM_SELECT_REGEX =
        "FILE_PERSISTENCE_SYSTEM_SELECT_REGEX";

      public static final String APPLICATION_FILE_STORE =
            "APPLICATION_FILE_STORE";

      //  root dir for the app
      public static final String APPLICATION_FILE_PERSISTENCE_ROOT_DIR =
          "APPLICATION_FILE_PERSISTENCE_ROOT_DIR";
      public static final String APPLICATION_FILE_PERSISTENCE_ALLOW_WRITES =
          "APPLICATION_FILE_PERSISTENCE_ALLOW_WRITES";
      public static final String APPLICATION_FILE_PERSISTENCE_ALLOW_CLEAR =
          "APPLICATION_FILE_PERSISTENCE_ALLOW_CLEAR";
      public static final String APPLICATION_FILE_PERSISTENCE_ALLOW_POLLER =
          "APPLICATION_FILE_PERSISTENCE_ALLOW_POLLER";
      public static final String APPLICATION_FILE_PERSISTENCE_IGNORE_FILE_REGEX =
          "APPLICATION_FILE_PERSISTENCE_IGNORE_FILE_REGEX";


    public static final String NO_OP_STORE = "NO_OP_STORE";


    // read-only database store
    public static final String DATABASE_STORE_READ_ONLY = "DATABASE_STORE_READ_ONLY";

    // read-only jar file store and its parameters
    public static final String JAR_FILE_STORE_READ_ONLY = "JAR_FILE_STORE_READ_ONLY";

    public static final String JAR_FILE_STORE_FILE_NAME = "JAR_FILE_STORE_FILE_NAME";

    public static final String JAR_FILE_STORE_RESOURCE_NAME = "JAR_FILE_STORE_RESOURCE_NAME";

    public static final String JAR_FILE_STORE_INPUT_STREAM = "JAR_FILE_STORE_INPUT_STREAM";

    // caller can specify an instance of a DataItemFilter
    public static final String DATA_ITEM_FILTER = "DATA_ITEM_FILTER";

    // a metadata object to use instead of using the default values
    public static final String METADATA = "METADATA";

    //-----------------------
    // Additional information
    //-----------------------

    private static MasterDataRepository masterDataRepository = null;

    public static final String DATA_REPOSITORY_DESCRIPTION = "DATA_REPOSITORY_DESCRIPTION";
    public static final String DATA_REPOSITORY_NAME = "DATA_REPOSITORY_NAME";


    public static final String BOOTSTRAP_PREFIX = "BOOTSTRAP_"; //前缀
    public static final String BOOTSTRAP_MODE = "MODE";
    public static final String BOOTSTRAP_MODE_NEVER = "NEVER";
    public static final String BOOTSTRAP_MODE_IF_EMPTY = "IF_EMPTY";
    public static final String BOOTSTRAP_MODE_TIMESTAMP_MERGE = "TIMESTAMP_MERGE";
    public static final String BOOTSTRAP_MODE_ALWAYS = "ALWAYS";

    /**
     * well known name of the application's datasync properties file.
     */
    private static final String APPLICATION_ENVIRONMENT_FILE =
            "META-INF/datasync.properties";

    /**
     * environment of the "Master" Repository; clones of it are handed
     * out by getMasterEnvClone().
     */
    private final static HashMap masterEnvironment = new HashMap();


    /**
     * Creates a DataRepository based on the supplied environment.
     *
     * @param env Environment of the repository to be used during processing
     * @return The new DataRepository.
     *
     * @see DataRepository
     */
    public static DataRepository createDataRepository(Map env)
        throws DataManagementException
    {
        DataRepository returnDataRepository = null;
        // Null or any value other than the repository type constants is rejected with
        // IllegalArgumentException rather than a DataManagementException, so callers see a runtime
        // exception for bad configuration.
        String type = (String) env.get(DATA_REPOSITORY_TYPE);
        if (type == null)
        {
            throw new IllegalArgumentException(
              "A type must be specified for the DataRepository.");
        }


        // Type names are matched exactly and case-sensitively against the constants, so
        // "client_data_repository" falls through to the unrecognized-type error.
        if (type.equals(SERVICE_DATA_REPOSITORY))
        {
            returnDataRepository = new ServiceDataRepository(env);

        }
        else if (type.equals(CLIENT_DATA_REPOSITORY))
        {
            returnDataRepository = new ClientDataRepository(env);

        }
        else if (type.equals(EJB_PROXY_DATA_REPOSITORY))
        {
            returnDataRepository = new EjbProxyDataRepository(env);

        }
        else if (type.equals(PROXY_DATA_REPOSITORY))
        {
            returnDataRepository = new ProxyDataRepository(env);

        }
        else
        {
            throw new IllegalArgumentException(DataSyncExceptionTextFormatter.getInstance().repositoryUnrecognizedDrType(type));
        }

        return returnDataRepository;
    }


    /**
     * Creates the result of a failed data item operation: the cause and the corrective action
     * are message keys, the throwable (may be null) tells what went wrong.
     */
    public static ResultError createResultError(String cause, String corrective, Throwable e)
    {
        return MessageFactory.createResultError(cause, corrective, e);
    }

    /**
     * Get and/or create the "main" MasterDataRepository.  If creation
     * fails, the failure is logged and null may be returned.
     *
     * @return the MasterDataRepository
     */
    public static synchronized MasterDataRepository getMasterDataRepository()
    {

        // the synchronized keyword here keeps competing calls from
        // creating multiple MasterDataRespositories.

        if (masterDataRepository == null)
        {
            // LEASE
            // protects the entire creation / initialization process.
            //
            // account for the possibility of "Unable to obtain" of
            // lease, which is equivalent to an exception failure in
            // expectations.
            Lease lease = null;
            try
            {
                // The lease is taken on top of the class-level synchronization, so creation is
                // serialized by the lease manager as well as within this class loader.
                lease = LeaseManager.getInstance().obtainLease("getMasterDataRespository", true, true);
            }
            catch (LeaseManagerUnavailable e)
            {
                DataSyncLogger.unableToObtainDataSyncBootstrapLease();
                throw new IllegalArgumentException(DataSyncExceptionTextFormatter.getInstance().unableToObtainDataSyncBootstrapLease());
            }
            
            // An invalid lease is treated the same as an unavailable lease manager, and the master
            // is never created; the next call will try again because the field stays null.
            if (!lease.isValid())
            {
                DataSyncLogger.unableToObtainDataSyncBootstrapLease();
                throw new IllegalArgumentException(DataSyncExceptionTextFormatter.getInstance().unableToObtainDataSyncBootstrapLease());
            }
            // Any exception past this point is only logged, so the method can return null, and a
            // later call retries creation from a master environment that may already hold entries
            // from the failed attempt.
            try
            {
                // load the profile named by the "data.sync.profile"
                // system property into the master environment
                loadProfileSettings(System.getProperty("data.sync.profile"), masterEnvironment);

                // add a Metadata object which identifies the Master
                masterEnvironment.put(DataRepositoryFactory.METADATA,
                                        CommonFactory.createMetadata(
                                                "Master Data Repository",
                                                (String)masterEnvironment.get(DATA_REPOSITORY_DESCRIPTION),
                                                "BEA Systems", CommonFactory.createVersion()));

                
                // create the master DataRepository here.
                masterDataRepository = new MasterDataRepository(masterEnvironment);

                // The proxy is added on the admin server, or on any server whose persistence
                // manager is peer-to-peer capable, so a managed server with a capable store also
                // gets one.
                if (isAdminServer() ||
                    masterDataRepository.getPersistenceManager().peerToPeerNoticationCapable())
                {
                    // add the notification proxy to the managed servers
                    addManagedNotificationProxy(masterDataRepository, masterEnvironment);
                }

                // This warns whenever the server is not the admin server or the store lacks
                // peer-to-peer notification, so an admin server with a non-capable store also logs
                // the warning.
                if (!isAdminServer() ||
                    !masterDataRepository.getPersistenceManager().peerToPeerNoticationCapable())
                {
                    DataSyncLogger.mustBeDeployedToAdminServer();

                }

                // Bootstrap logic here for DataSource, if any
                boostrapMasterDataRepository(masterEnvironment);
            }
            catch( Exception e)
            {
                // if exception happens here, logged.
                DataSyncLogger.masterRepositoryCreateFailed(e);
            }
            finally
            {
                // make sure to give up the lease at all costs
                lease.release();
            }

        }

        // Returns the cached instance without any lease once creation has succeeded, or null if
        // creation failed.
        return masterDataRepository;
    }


    /**
     * Builds a repository whose store is NO_OP_STORE, so it keeps no data and only forwards
     * notifications, and registers it in the GROUP-REMOTE-PROXY group. With PROXY_DATA_REPOSITORY
     * unset or empty, nothing is added.
     */
    private static void addManagedNotificationProxy(MasterDataRepository masterDr, Map masterEnv)
        throws DataManagementException
    {
        // This tests the static masterDataRepository field rather than the masterDr parameter, so
        // it relies on that field having been assigned before the call.
        if (isAdminServer() ||
            masterDataRepository.getPersistenceManager().peerToPeerNoticationCapable())
        {
            String proxyType = (String) masterEnv.get(PROXY_DATA_REPOSITORY);
            if (!StringUtils.isEmptyString(proxyType))
            {
                Map env = new HashMap();

                env.put(DATA_REPOSITORY_TYPE, proxyType);

                env.put(PERSISTENT_STORE, NO_OP_STORE);

                String descr = (String) masterEnv.get("PROXY_DATA_REPOSITORY_DESCRIPTION");
                if (StringUtils.isEmptyString(descr))
                    descr = "Proxies messages to managed servers";

                env.put(DataRepositoryFactory.METADATA,
                        CommonFactory.createMetadata("Managed Server Proxy",
                        descr, "BEA Systems", CommonFactory.createVersion()));
                DataRepository proxy = DataRepositoryFactory.createDataRepository(env);

                masterDr.addNotifiedDataRepository("GROUP-REMOTE-PROXY", proxy,
                                                               false);
            }
        }
    }

    /**
     * Runs while the getMasterDataRepository lease is still held, and takes a second lease under a
     * different name, so the two lease names must stay distinct.
     */
    public static void boostrapMasterDataRepository(HashMap env)
        throws DataManagementException
    {
        assert masterDataRepository != null;
        // The bootstrap mode is read from BOOTSTRAP_MODE.  Without a
        // recognized mode (or with NEVER) no bootstrap occurs.  IF_EMPTY
        // bootstraps only when the master is empty (i.e. count==0).

        // LEASE
        // protects the bootstrap process.
        //
        // account for the possibility of "Unable to obtain" of
        // lease, which is equivalent to an exception failure in
        // expectations.
        Lease lease = null;
        try
        {
            lease = LeaseManager.getInstance().obtainLease("protect_master_repository", true, true);
        }
        catch (LeaseManagerUnavailable e)
        {
            DataSyncLogger.unableToObtainDataSyncBootstrapLease();
            throw new IllegalArgumentException(DataSyncExceptionTextFormatter.getInstance().unableToObtainDataSyncBootstrapLease());
        }

        if (!lease.isValid())
        {
            DataSyncLogger.unableToObtainDataSyncBootstrapLease();
            throw new IllegalArgumentException(DataSyncExceptionTextFormatter.getInstance().unableToObtainDataSyncBootstrapLease());
        }

        try
        {
            String bootstrapMode = (String) env.get(BOOTSTRAP_PREFIX + BOOTSTRAP_MODE);
            // ALWAYS leaves this as the default refresh; IF_EMPTY and TIMESTAMP_MERGE override it.
            String syncMode = "refresh-from-client";

            if (BOOTSTRAP_MODE_NEVER.equals(bootstrapMode))
            {
                return;
            }
            else if (BOOTSTRAP_MODE_IF_EMPTY.equals(bootstrapMode))
            {
                // IF_EMPTY bootstraps only when the store holds zero items; a store with even one
                // item is left untouched.
                long count = masterDataRepository.getPersistenceManager().size();
                if (count != 0)
                    return;
                syncMode = "one-way-from-client";
            }
            else if (BOOTSTRAP_MODE_TIMESTAMP_MERGE.equals(bootstrapMode))
            {
                syncMode = "two-way";
            }
            else if (BOOTSTRAP_MODE_ALWAYS.equals(bootstrapMode))
            {
                // refresh from the bootstrap store
            }
            else
            {
                // Unknown mode, do not bootstrap
                return;
            }


            // the BOOTSTRAP_ prefixed PERSISTENT_STORE must be set and
            // differ from the master's PERSISTENT_STORE

            String  bootstrapStore = (String) env.get(BOOTSTRAP_PREFIX + PERSISTENT_STORE);
            // If the bootstrap store were the same as the master's store, the master would refresh
            // from itself, so that case is skipped along with a missing store.
            if (StringUtils.isEmptyString(bootstrapStore) ||
                    bootstrapStore.equals(env.get(PERSISTENT_STORE)))
            {
                return;
            }

            // Starts from a copy of the master environment so that the master map is not changed;
            // unprefixed settings the bootstrap does not override carry over.
            Map bootstrapEnv = new HashMap(env);

            // The master's store and mode are removed so that only the BOOTSTRAP_-prefixed values,
            // with the prefix stripped by subsetMap, can supply them; for example
            // BOOTSTRAP_PERSISTENT_STORE becomes PERSISTENT_STORE.
            bootstrapEnv.remove(PERSISTENT_STORE);

            bootstrapEnv.remove(BOOTSTRAP_MODE);

            // descriptions should be supplied with the BOOTSTRAP prefix
            bootstrapEnv.remove(DATA_REPOSITORY_DESCRIPTION);

            // add bootstrap data
            bootstrapEnv.putAll(TypedProperties.subsetMap(env, BOOTSTRAP_PREFIX));


            // This is set after putAll so that a BOOTSTRAP_DATA_REPOSITORY_TYPE entry cannot
            // override the client type.
            bootstrapEnv.put(DATA_REPOSITORY_TYPE, CLIENT_DATA_REPOSITORY);

            String descr = (String) bootstrapEnv.get(DATA_REPOSITORY_DESCRIPTION);
            if (StringUtils.isEmptyString(descr))
                descr = "Data Repository to bootstrap the Master Data Repository";

            bootstrapEnv.put(DataRepositoryFactory.METADATA,
                    CommonFactory.createMetadata("Boostrap Data Repository",
                    descr, "BEA Systems", CommonFactory.createVersion()));

            DataRepository bootstrapDr = createDataRepository(bootstrapEnv);
            try
            {
                // The master is notified for the duration of the refresh only; the finally block
                // detaches it even if the refresh throws, so later changes to the bootstrap store
                // never reach the master.
                bootstrapDr.addNotifiedDataRepository("GROUP-LOCAL", masterDataRepository, false);
                bootstrapDr.refreshAll(syncMode, false);
            }
            finally
            {
                // when finished the master only needs to be dropped
                // from the GROUP-LOCAL list.
                bootstrapDr.removeNotifiedDataRepository("GROUP-LOCAL", masterDataRepository);
            }
        }
        finally
        {
            lease.release();
        }

    }

    /**
     * Load properties for default.  A single properties file
     * (datasync-default.properties) is loaded via the Classpath.
     * <p>If profileName is null, the application properties file
     * APPLICATION_ENVIRONMENT_FILE is loaded, if present.  Otherwise
     * the named file is loaded, with ${APPNAME} replaced by the
     * application name when it is known.
     * <p>Each server kind (Admin/Development/Managed) also has
     * override values, using the "ADMIN."/"DEVEL."/"MANAGED." prefixes.
     *
     * @param profileName              pass the name of the profile to use. If null,
     *                                 application profile is used.
     */
    public static void loadProfileSettings(String profileName, HashMap env)
            throws IOException
    {
        // stream of the properties currently being loaded
        InputStream propStream = null;
        // Defaults are loaded first so that the profile loaded below, whether the application file
        // or a named file, overrides them key by key through putAll.
        try
        {
            // The defaults file is a classpath resource relative to this class's package; if it is
            // absent the stream is null and Properties.load would throw.
            propStream = DataRepositoryFactory.class.getResourceAsStream("datasync-default.properties");
            loadProfileSettings(propStream, env);
        }
        finally
        {
            try
            {
                if (propStream != null)
                    propStream.close();
            }
            catch(Exception ex) {}

            propStream = null;
        }

        //------------
        // load the particular profile
        //------------

        if (profileName == null)
        {
            // look for Application Profile
            try
            {
                if (ApplicationHelper.resourceExists(APPLICATION_ENVIRONMENT_FILE))
                {
                    propStream = ApplicationHelper.getResourceAsStream(APPLICATION_ENVIRONMENT_FILE);
                    loadProfileSettings(propStream, env);
                }
            }
            catch(IOException ioe)
            {
                DataSyncLogger.errorLoadingApplicationProperties(getApplicationName(),
                        APPLICATION_ENVIRONMENT_FILE, ioe);
            }
            finally
            {
                try
                {
                    if (propStream != null)
                        propStream.close();
                }
                catch(Exception ex) {}

                propStream = null;
            }
        }
        else
        {
            // If an application name can be determined,
            // swap in the application's name for ${APPNAME}
            String appName = getApplicationName();
            // The ${APPNAME} token is replaced only when the application name is known; otherwise
            // the literal token stays in the file path.
            if (!appName.equals(APPLICATION_UNKNOWN))
            {
                profileName = StringUtils.replaceGlobal(profileName, APP_NAME_TOKEN, appName);
            }

            try
            {
                // A named profile is opened as a filesystem path, not a classpath resource; a
                // missing file propagates an IOException to the caller, unlike the
                // application-profile branch, which only logs.
                propStream = new FileInputStream(profileName);
                loadProfileSettings(propStream, env);
            }
            finally
            {
                try
                {
                    if (propStream != null)
                        propStream.close();
                }
                catch(Exception ex) {}

                propStream = null;
            }
        }
    }

    /**
     * Applies a file's plain keys, then the overrides for the current server kind with their
     * prefix stripped, then, for a packed EAR, EAR.-prefixed entries taken from within those
     * overrides. For example ADMIN.EAR.X=1 yields X=1 on a production admin server running from an
     * archive.
     */
    private static void loadProfileSettings(InputStream propStream, Map env)
            throws IOException
    {
        Properties p = new Properties();

        p.load(propStream);
        env.putAll(p);

        String mode = null;

        // The admin server uses ADMIN. in production and DEVEL. otherwise; every non-admin server
        // uses MANAGED.
        if (isAdminServer())
        {
            if (isProductionMode())
            {
                mode = ADMIN_MODE_PREFIX;
            }
            else
            {
                mode = DEVEL_MODE_PREFIX;
            }
        }
        else
        {
            mode = MANAGED_MODE_PREFIX;
        }

        // apply the overrides for the server mode
        Properties overrides = TypedProperties.subsetProperties(p, mode);
        env.putAll(overrides);

        if (isApplicationEar())
        {
            // The EAR subset is taken from the mode overrides rather than the whole file, so a
            // top-level EAR.X key is never applied.
            env.putAll(TypedProperties.subsetProperties(overrides, EAR_MODE_PREFIX));
        }
    }

    /**
     * utility method to get a clone (env)
     */
    public static HashMap getMasterEnvClone()
    {
        // This is a shallow clone, so the values are shared with the master environment even
        // though the map itself is separate.
        return (HashMap) masterEnvironment.clone();
    }

    /**
     * @return  TRUE, if the server is the ADMIN server.
     */
    public static boolean isAdminServer()
    {
        // Any failure, including Errors, is reported as not admin, which routes settings to the
        // MANAGED. prefix.
        boolean retval = false;
        try
        {
            // base decision on bootstrap environment
            retval = ServerConfiguration.isAdminServer();
        }
        catch (Throwable t)
        {
            // assume not if unexpected
            retval = false;
        }

        return retval;
    }

    /**
     * @return  name of application for this client, or
     * APPLICATION_UNKNOWN if it cannot be determined.
     */
    public static String getApplicationName()
    {
        String name = APPLICATION_UNKNOWN;
        try
        {
            name = ApplicationHelper.getNonVersionedAppName();
        }
        catch( Throwable t)
        {
            name = APPLICATION_UNKNOWN;
        }

        return name;
    }

    /**
     * @return TRUE, if the server is in production mode.
     */
    public static boolean isProductionMode()
    {
        boolean retval = false;
        try
        {
            // base decision on bootstrap environment
            retval = ServerConfiguration.isProductionMode();
        }
        catch (Throwable t)
        {
            // assume not if unexpected
            retval = false;
        }

        return retval;
    }

    /**
     * @return TRUE, if the application is not an exploded ear.
     */
    public static boolean isApplicationEar()
    {
        try
        {
            // If the check fails, the application is reported as not an EAR, so EAR.-prefixed
            // overrides are skipped.
            return (!ApplicationHelper.isExplodedEar());
        }
        catch (Throwable t)
        {
            return false;
        }
    }
}
