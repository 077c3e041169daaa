/*
 * Writes a whole list of data items in one JDBC transaction. The constructor sizes parallel arrays
 * to the list, and fillArrays copies each item's escaped URI, schema URI, checksum, dates,
 * metadata and version into slot i, so slot i of every array describes dataItems.get(i).
 * doTransaction turns off auto-commit, batch-inserts missing version rows, and resolves or creates
 * schema URI ids. It then allocates item ids, runs the subclass's batched getStatement, and writes
 * each item's clob in its own update. Any failure rolls back everything and is rethrown as a
 * PersistenceException.
 */
package com.bea.p13n.management.data.repository.persistence.transactions;

import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Version;
import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.util.StringUtils;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is an abstract class that defines an atomic transaction for DataSync.
 * It houses all of the core logic and some abstract methods to be implemented
 * by the transactions based on this class.  This class also handles the
 * update of the clob column of the data items.
 */
abstract class BulkAbstractClobTx extends AbstractTx {
  private static final Debug debug = Debug.getInstance(BulkAbstractClobTx.class);
  /**
   * All arrays are indexed like dataItems. itemIds and schemaUriIds are filled in doTransaction;
   * the others are filled in the constructor.
   */
  protected long[] itemIds;
  protected long[] schemaUriIds;
  protected String[] itemUris;
  protected String[] authors;
  protected String[] names;
  protected String[] descriptions;
  protected String[] versionDescriptions;
  protected long[] versionBuildNumbers;
  protected String[] schemaUris;
  protected long[] checksums;
  protected Timestamp[] createdDate;
  protected Timestamp[] modifiedDate;
  protected int[] versionMajors;
  protected int[] versionMinors;
  protected PreparedStatement updateStmt;

 /**
  * the returned prepared statement will be filled with all the columns except
  * the clob data, which has to be set individually outside of the batch
  */
  abstract PreparedStatement getUpdateStatement(Connection conn, String newItemUri,
                                                long appId)
    throws SQLException;

  protected BulkAbstractClobTx(String appName, List dataItems) {
    super(appName, dataItems);
    // The list size is captured once here, so the list and the arrays must keep the same length
    // afterwards.
    int length = dataItems.size();
    this.itemIds = new long[length];
    this.schemaUriIds = new long[length];
    this.itemUris = new String[length];
    this.schemaUris = new String[length];
    this.authors = new String[length];
    this.names = new String[length];
    this.descriptions = new String[length];
    this.versionMajors = new int[length];
    this.versionMinors = new int[length];
    this.versionDescriptions = new String[length];
    this.versionBuildNumbers = new long[length];
    this.checksums = new long[length];
    this.createdDate = new Timestamp[length];
    this.modifiedDate = new Timestamp[length];
    // Must run after every array is allocated, since it writes into each one by index.
    fillArrays();
  }

 /**
  * Make the sql calls to individual data repositories
  */
  void doTransaction()
    throws PersistenceException {
    Connection conn = null;
    PreparedStatement ps = null;
    boolean setAutoCommit = false;
    try {
      conn = TxFactory.getConnection();
      // Auto-commit is turned off so that every batch and every clob update belongs to a single
      // commit or rollback.
      if (conn.getAutoCommit()) {
        setAutoCommit(conn, false);
        setAutoCommit = true;
      }
      // Version rows and schema URI ids are set up first, and item ids are allocated before
      // getStatement binds itemIds and schemaUriIds into the batch.
      createVersions(conn);
      createSchemaUriIds("get.schema.uri.id", "create.schema.uri.id", conn);
      createDataItemIds();
      ps = getStatement(conn);
      ps.executeBatch();
      // Runs after the batch insert, so each clob update finds its row.
      doClobUpdates(conn);
      conn.commit();

      if (setAutoCommit) {
        setAutoCommit(conn, true);
      }
    } catch (Throwable t) {
      try {
        conn.rollback();
      } catch (Throwable t2) {
        // ignore
      }
      if (debug.ON) t.printStackTrace();
      throw new PersistenceException("Cannot commit: " + t.toString());
    } finally {
      TxHelper.cleanup(ps, null, conn);
    }
    if (debug.ON) debug.out(getAction());
  }

  private void doClobUpdates(Connection conn)
    throws Throwable {
    PreparedStatement ps = null;
    try {
      // The application id is resolved once and shared by every item's update.
      long applId = createApplicationId(conn);
      DataItem item;
      for (int i = 0; i < dataItems.size(); i++) {
        // Each item gets its own statement, matched by its escaped URI and the application id;
        // parameter 1 then receives the item's data as a clob.
        ps = getUpdateStatement(conn, itemUris[i], applId);
        item = (DataItem)dataItems.get(i);
        JdbcHelper.setClobAsString(ps, 1, item.getData().toString());
        ps.executeUpdate();
      }
    } finally {
      TxHelper.cleanup(ps, null, null);
    }
  }

  private void fillArrays() {
    DataItem item;
    for (int i = 0; i < dataItems.size(); i++) {
      item = (DataItem)dataItems.get(i);
      // Doubles single quotes, e.g. "a'b" becomes "a''b".
      itemUris[i] = StringUtils.replaceGlobal(item.getUri(),"'","''");
      debug.out("CLOB Item URI:", itemUris[i]);
      schemaUris[i] = item.getSchemaUri();
      // Each item must have a checksum; its value is stored as a long.
      checksums[i] = item.getChecksum().getValue();
      createdDate[i] = item.getTime(DataItem.CREATION_DATE);
      modifiedDate[i] = item.getTime(DataItem.MODIFICATION_DATE);

      Metadata metadata = item.getMetadata();
      // A null metadata or a null field falls back to "".
      if ((metadata != null) && (metadata.getAuthor() != null))
        authors[i] = metadata.getAuthor();
      else
        authors[i] = "";
      if ((metadata != null) && (metadata.getName() != null))
        names[i] = metadata.getName();
      else
        names[i] = "";
      if ((metadata != null) && (metadata.getDescription() != null))
        descriptions[i] = metadata.getDescription();
      else
        descriptions[i] = "";

      // With no version, the defaults are major 0, minor 0, description "" and build number 1, the
      // same as the single-item transaction.
      Version version = (metadata != null) ? metadata.getVersion() : null;
      if (version != null) {
        versionMajors[i] = version.getMajor();
        versionMinors[i] = version.getMinor();
        if (version.getDescription() != null)
          versionDescriptions[i] = version.getDescription();
        else
          versionDescriptions[i] = "";
        versionBuildNumbers[i] = version.getBuildNumber();
      } else {
        versionMajors[i] = 0;
        versionMinors[i] = 0;
        versionDescriptions[i] = "";
        versionBuildNumbers[i] = 1;
      }
    }
  }

 /**
  * Version keys are created for the individual data repositories
  */
  private void createVersions(Connection conn)
    throws SQLException {
    PreparedStatement ps1 = null;
    PreparedStatement ps2 = null;
    ResultSet rs = null;
    // Maps each major version to the set of minor versions already handled in this call, so each
    // (major, minor) pair is queried and queued at most once. For items at 1.0, 1.0 and 1.2, the
    // query runs for 1.0 and 1.2 only.
    Map addedMajors = new HashMap();
    Set addedMinors;
    boolean atLeastOneBatch = false;
    try {
      ps1 = TxFactory.getPreparedStatement(conn, "get.version");
      ps2 = TxFactory.getPreparedStatement(conn, "create.version");
      for (int i = 0; i < versionMajors.length; i++) {
        // Keys are always boxed as Long on both get and put, so lookups match.
        addedMinors = (Set)addedMajors.get(new Long(versionMajors[i]));
        if ((addedMinors != null) && (addedMinors.contains(new Long(versionMinors[i])))) {
          // was already added before, skip this version
        } else {
          ps1.setLong(1, versionMajors[i]);
          ps1.setLong(2, versionMinors[i]);
          rs = ps1.executeQuery();

          if (!rs.next()) {
            // existing version not found, create new version
            ps2.setLong(1, versionMajors[i]);
            ps2.setLong(2, versionMinors[i]);
            ps2.setLong(3, versionBuildNumbers[i]);
            ps2.setObject(4, versionDescriptions[i]);
            // Inserts are queued and sent together after the loop. Because the map skips repeated
            // pairs, the same version is never queued twice.
            ps2.addBatch();
            atLeastOneBatch = true;
          }

          // The pair is recorded whether it was found in the database or queued for insert.
          if (addedMinors == null) addedMinors = new HashSet();
          addedMinors.add(new Long(versionMinors[i]));
          addedMajors.put(new Long(versionMajors[i]), addedMinors);
        }
      }
      // executeBatch runs only if at least one insert was queued.
      if (atLeastOneBatch) ps2.executeBatch();
    } finally {
      TxHelper.cleanup(ps1, rs, null);
      TxHelper.cleanup(ps2, null, null);
    }
  }

  private void setAutoCommit(Connection conn, boolean autoCommit)
  throws PersistenceException {
  	try {
		conn.setAutoCommit(autoCommit);
  	} catch (SQLException sqle) {
  		throw new PersistenceException("++++ Cannot set autoCommit. This " +
			"class does not support XA.  Make sure you are not using an " +
			"XA driver for the DataSource ");
  	}
  }

 /**
  * create unique ids for the data items
  */
  private void createDataItemIds()
    throws SQLException {
    // Draws one sequencer id per item, in list order.
    for (int i = 0; i < dataItems.size(); i++) {
      itemIds[i] = createUniqueId();
    }
  }

    /**
   * @return the data as a string
   */
  protected String getData() {
    if (item.getData() == null) {
      throw new IllegalArgumentException(DataSyncExceptionTextFormatter
          .getInstance().persistenceJdbcNullData());
    }
    return item.getData().toString();
  }

 /**
  * Schema Uri keys are created for the individual data repositories
  */
  protected void createSchemaUriIds(String selectStatement, String insertStatement, Connection conn)
    throws SQLException {
    PreparedStatement ps1 = null;
    PreparedStatement ps2 = null;
    ResultSet rs = null;
    long result = 0;
    // Caches schema URI to id for this call. Repeated URIs hit the database once, and a URI
    // created earlier in the loop reuses its new id instead of being inserted again.
    Map foundUris = new HashMap();

    try {
      ps1 = TxFactory.getPreparedStatement(conn, selectStatement);
      ps2 = TxFactory.getPreparedStatement(conn, insertStatement);
      for (int i = 0; i < schemaUris.length; i++) {
        // try to find in map first
        if (foundUris.containsKey(schemaUris[i])) {
          schemaUriIds[i] = ((Long)foundUris.get(schemaUris[i])).longValue();
        } else {
          // else select from DB
          ps1.setObject(1, schemaUris[i]);
          rs = ps1.executeQuery();

          if (!rs.next()) {
            // existing schema uri not found, create new id
            result = createUniqueId();
            ps2.setLong(1, result);
            ps2.setObject(2, schemaUris[i]);
            ps2.executeUpdate();
          } else {
            result = rs.getLong(1);
          }
          foundUris.put(schemaUris[i], new Long(result));
          schemaUriIds[i] = result;
        }
      }
    } finally {
      TxHelper.cleanup(ps1, rs, null);
      TxHelper.cleanup(ps2, null, null);
    }
  }
}
