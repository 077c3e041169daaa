package com.bea.p13n.management.data.repository;

import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.management.data.DataManagementException;
import com.bea.p13n.management.data.repository.internal.AbstractDataRepository;
import com.bea.p13n.xml.schema.TimeInstant;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A <code>MasterDataRepository</code> is a data repository that may be used
 * to affect data items managed by that data repository.
 */
public class MasterDataRepository extends AbstractDataRepository {

  /**
   * Creates a <code>MasterDataRepository</code> whose attributes are
   * initialized from env.
   *
   * @see DataRepositoryFactory#createDataRepository(java.util.Map)
   */
  public MasterDataRepository(Map env) throws PersistenceException {
    super(env);
  }

  public boolean canWrite(DataItem item) throws PersistenceException {
    return getPersistenceManager().canWrite(this, item);
  }

  /*
   * Updates the data associated with the dataItem
   */
  public Result updateDataItem(DataItem item, Object newData) throws DataManagementException {
    // The item is changed in memory before the store is asked, so on a failed update it keeps the
    // new data and date anyway.
    item.setData(newData);
    item.setModificationDate(TimeInstant.createTimeInstant());
    Result result = getPersistenceManager().updateDataItem(this, item);
    // The repository refreshes only on an OK result; any other result is just returned.
    if (result.equals(Result.OK)) {
      refreshAll();
    }
    return result;
  }

  public Result createDataItem(DataItem item) throws DataManagementException {
    // Creating an item refreshes the whole repository, but only on an OK result.
    Result result = getPersistenceManager().createDataItem(this, item);
    if (result.equals(Result.OK)) {
      refreshAll();
    }
    return result;
  }

  /**
   * Sync a MasterDataRepository from a Jar file on the classpath.
   *
   * The method uses the following steps to populate the MasterDataRepository so
   * that it is syncronized with the data contained in the Jar file.
   *
   * 1. <code>syncFromJar</code> creates a temporary DataRepository (the boostrap DataRepository).
   * 2. The boostrap DataRepository is configured (with a JarFileStore as the persistent store).
   * 3. The MasterDataRepository is registered as a notified data repository.
   * 4. A synchronization is performed (refresh-from-client).
   * 5. The MasterDataRepository is de-registered as a notified data repository.
   * 6. We throw away the bootstrap DataRepository.
   *
   * @param jarResourceName The name of a jar on the classpath.
   * @param syncMode A string that indicates the synchronization type (refresh-from-client or 2-way
   * @throws DataManagementException if the synchronization from the repository fails.
   */
  public void syncFromJar(String jarResourceName, String syncMode) throws DataManagementException {
    Map bootstrapEnv = new HashMap();
    // Only the resource name is given here; the shared overload adds the store type and metadata.
    bootstrapEnv.put("JAR_FILE_STORE_RESOURCE_NAME", jarResourceName);
    syncFromJar(bootstrapEnv, syncMode);
  }

  /**
   * Sync a MasterDataRepository from a Jar file supplied in an InputStream.
   *
   * The method uses the following steps to populate the MasterDataRepository so
   * that it is syncronized with the data contained in the Jar file.
   *
   * 1. <code>syncFromJar</code> creates a temporary DataRepository (the boostrap DataRepository).
   * 2. The boostrap DataRepository is configured (with a JarFileStore as the persistent store).
   * 3. The MasterDataRepository is registered as a notified data repository.
   * 4. A synchronization is performed (refresh-from-client).
   * 5. The MasterDataRepository is de-registered as a notified data repository.
   * 6. We throw away the bootstrap DataRepository.
   *
   * @param inStream An InputStream containing the Jar to be used as input
   * @param syncMode A string that indicates the synchronization type (refresh-from-client or 2-way
   * @throws DataManagementException if the synchronization from the repository fails.
   */
  public void syncFromJar(InputStream inStream, String syncMode) throws DataManagementException {
    Map bootstrapEnv = new HashMap();
    // The stream is passed into the env map as it is; this method does not close it.
    bootstrapEnv.put("JAR_FILE_STORE_INPUT_STREAM", inStream);
    syncFromJar(bootstrapEnv, syncMode);
  }

  /**
   * Sync a MasterDataRepository from a Jar file using the supplied boostrapEnv Map (the supplied Map
   * contains information about the input Jar).
   *
   * The method uses the following steps to populate the MasterDataRepository so
   * that it is syncronized with the data contained in the Jar file.
   *
   * 1. <code>syncFromJar</code> creates a temporary DataRepository (the boostrap DataRepository).
   * 2. The boostrap DataRepository is configured (with a JarFileStore as the persistent store).
   * 3. The MasterDataRepository is registered as a notified data repository.
   * 4. A synchronization is performed (refresh-from-client).
   * 5. The MasterDataRepository is de-registered as a notified data repository.
   * 6. We throw away the bootstrap DataRepository.
   *
   * @param bootstrapEnv A Map that contains the Jar file information
   * @param syncMode A string that indicates the synchronization type (refresh-from-client or 2-way
   * @throws DataManagementException if the synchronization from the repository fails.
   */
  private void syncFromJar(Map bootstrapEnv, String syncMode) throws DataManagementException {
    // These entries overwrite any keys of the same name the caller put in the map.
    bootstrapEnv.put("DATA_REPOSITORY_TYPE", "CLIENT_DATA_REPOSITORY");
    bootstrapEnv.put("PERSISTENT_STORE", "JAR_FILE_STORE_READ_ONLY");
    com.bea.p13n.common.Version version = CommonFactory.createVersion();
    Metadata metadata = CommonFactory.createMetadata("Boostrap Data Repository",
                                                     "Data Repository to bootstrap the Master Data Repository",
                                                     "Sample Vendor", version);
    bootstrapEnv.put("METADATA", metadata);
    DataRepository bootstrapDr = DataRepositoryFactory.createDataRepository(bootstrapEnv);
    // The registration happens before the null check on syncMode, so a null mode leaves this
    // repository registered with the bootstrap repository.
    bootstrapDr.addNotifiedDataRepository(this, false);
    if (syncMode == null) {
      throw new IllegalArgumentException("A synchronization mode must be supplied to boostrap (refresh-from-client or two-way for example).");
    }
    // Runs the sync in the given mode; this repository gets the data through the registration made
    // above.
    bootstrapDr.refreshAll(syncMode, false);
    // Deregisters under the "GROUP-LOCAL" group; if refreshAll throws, this step is skipped.
    bootstrapDr.removeNotifiedDataRepository("GROUP-LOCAL", this);
  }
}
