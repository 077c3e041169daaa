/*
 * Writes one data item to the database as a single JDBC transaction. doTransaction turns off
 * auto-commit if it is on, makes sure a row exists for the item's version, allocates the item id
 * and the schema URI id, and runs the subclass's getStatement. It then writes the item data into
 * the clob column through getUpdateStatement and commits. The fields itemId, schemaUriId,
 * versionMajor and versionMinor are filled before getStatement is called, so subclass statements
 * can bind them. Missing metadata falls back to empty strings, major and minor version 0, and
 * build number 1; any failure rolls back and surfaces as a PersistenceException.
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
import java.util.List;

/**
 * This is an abstract class that defines an atomic transaction for DataSync.
 * It houses all of the core logic and some abstract methods to be implemented
 * by the transactions based on this class.  This class also handles the
 * update of the clob column of a data item.
 */
abstract class AbstractClobTx extends AbstractTx {
  private static final Debug debug = Debug.getInstance(AbstractClobTx.class);
  /**
   * These fields hold valid values only once doTransaction has set them, which happens before
   * getStatement and getUpdateStatement are called.
   */
  protected long itemId;
  protected long schemaUriId;
  protected int versionMajor;
  protected int versionMinor;
  protected PreparedStatement updateStmt;

 /**
  * the returned prepared statement will be filled with the columns of the
  * clob row, but will not have the clob column set or have been executed
  */
  abstract PreparedStatement getUpdateStatement(Connection conn)
    throws SQLException;

  protected AbstractClobTx(String appName, DataItem item) {
    super(appName, item);
  }

  protected AbstractClobTx(String appName, List dataItems) {
    super(appName, dataItems);
  }

 /**
  * Make the sql calls to individual data repositories
  */
  void doTransaction()
    throws PersistenceException {
    Connection conn = null;
    PreparedStatement ps = null;
    // Remembers whether auto-commit was switched off here, so it is switched back on only in that
    // case.
    boolean setAutoCommit = false;
    try {
      conn = TxFactory.getConnection();
      // With auto-commit off, the version insert, the schema URI insert, the main statement and
      // the clob update commit or roll back as one unit.
      if (conn.getAutoCommit()) {
        setAutoCommit(conn, false);
        setAutoCommit = true;
      }
      // These must be read before createVersion, which binds them to look up and insert the
      // version row.
      versionMajor = getVersionMajor();
      versionMinor = getVersionMinor();
      createVersion(conn);
      itemId = createDataItemId();
      schemaUriId = createSchemaUriId(conn, item.getSchemaUri());
      ps = getStatement(conn);
      ps.executeUpdate();
      // The clob update runs after the main statement, so the row it targets already exists within
      // this transaction.
      doClobUpdate(conn);
      conn.commit();

      // Auto-commit is restored only on this successful path, after the commit.
      if (setAutoCommit) {
        setAutoCommit(conn, true);
      }      
    } catch (Throwable t) {
      // A failure of the rollback itself is swallowed, so the original error is the one reported.
      try {
        conn.rollback();
      } catch (Throwable t2) {
        // ignore
      }
      if (debug.ON) t.printStackTrace();
      // Only the throwable's toString text is carried into the new exception; the cause is not
      // chained.
      throw new PersistenceException("Cannot commit: " + t.toString());
    } finally {
      TxHelper.cleanup(ps, null, conn);
    }
    if (debug.ON) debug.out(getAction());
  }

  private void doClobUpdate(Connection conn)
    throws Throwable {
    PreparedStatement ps = null;
    try {
      ps = getUpdateStatement(conn);
      // Parameter 1 is the clob; getUpdateStatement has already bound the other columns. When the
      // data is null, getData throws, and doTransaction's catch turns that into a
      // PersistenceException.
      JdbcHelper.setClobAsString(ps, 1, getData());
      ps.executeUpdate();
    } finally {
      TxHelper.cleanup(ps, null, null);
    }
  }

  // Single quotes have to be escaped
  protected String getItemUri() {
    String retval = item.getUri();
    // Doubles each single quote, so "it's" becomes "it''s".
    retval = StringUtils.replaceGlobal(retval,"'","''");
    debug.out("CLOB Item URI:", retval);
    return retval;
  }

  /**
   * Returns "" when either the metadata or its author is null; getName and getDescription follow
   * the same rule.
   */
  protected String getAuthor() {
    String retval = "";
    Metadata metadata = item.getMetadata();
    if ((metadata != null) && (metadata.getAuthor() != null))
      retval = metadata.getAuthor();

    return retval;
  }

  protected String getName() {
    String retval = "";
    Metadata metadata = item.getMetadata();
    if ((metadata != null) && (metadata.getName() != null))
      retval = metadata.getName();

    return retval;
  }

   protected String getDescription() {
    String retval = "";
    Metadata metadata = item.getMetadata();
    if ((metadata != null) && (metadata.getDescription() != null))
      retval = metadata.getDescription();

    return retval;
  }

 /**
  * Version keys are created for the individual data repositories
  */
  private void createVersion(Connection conn)
    throws SQLException {
    PreparedStatement ps1 = null;
    PreparedStatement ps2 = null;
    ResultSet rs = null;

    try {
      // Looks up the (major, minor) pair. A new row is inserted only when none exists, and an
      // existing row keeps its build number and description.
      ps1 = TxFactory.getPreparedStatement(conn, "get.version");
      ps1.setLong   (1, versionMajor);
      ps1.setLong   (2, versionMinor);
      rs = ps1.executeQuery();

      if (!rs.next()) {
        // existing version not found, create new version
        ps2 = TxFactory.getPreparedStatement(conn, "create.version");
        ps2.setLong   (1, versionMajor);
        ps2.setLong   (2, versionMinor);
        ps2.setLong   (3, this.getVersionBuildNumber());
        ps2.setObject (4, this.getVersionDescription());
        ps2.executeUpdate();
      }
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
  		// Any SQLException from changing auto-commit becomes a PersistenceException with this
  		// fixed message.
  		throw new PersistenceException("++++ Cannot set autoCommit. This " +
			"class does not support XA.  Make sure you are not using an " +
			"XA driver for the DataSource ");
  	}
  }

 /**
  * Schema Uri keys are created for the individual data repositories
  */
  private long createSchemaUriId(Connection conn, String schemaUri)
    throws SQLException {
    // createStringId returns the id already stored for the URI, or draws a new one from the
    // sequencer and inserts it.
    return createStringId("get.schema.uri.id", "create.schema.uri.id", schemaUri, conn);
  }
  
  private long createDataItemId()
    throws SQLException {
    return createUniqueId();
  }

  private int getVersionMajor() {
    // Falls back to 0 when the metadata or version is missing; getVersionMinor does the same.
    int retval = 0;

    Metadata metadata = item.getMetadata();
    if (metadata != null) {
      Version version = metadata.getVersion();
      if (version != null) retval = version.getMajor();
    }

    return retval;
  }

  private int getVersionMinor() {
    int retval = 0;

    Metadata metadata = item.getMetadata();
    if (metadata != null) {
      Version version = metadata.getVersion();
      if (version != null) retval = version.getMinor();
    }

    return retval;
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

  private long getVersionBuildNumber() {
    // The build number falls back to 1, not 0 as major and minor do.
    long retval = 1;

    Metadata metadata = item.getMetadata();
    if (metadata != null) {
      Version version = metadata.getVersion();
      if (version != null) retval = version.getBuildNumber();
    }

    return retval;
  }

  private String getVersionDescription() {
    String retval = "";

    Metadata metadata = item.getMetadata();
    if (metadata != null) {
      Version version = metadata.getVersion();
      if ((version != null) && (version.getDescription() != null))
        retval = version.getDescription();
    }

    return retval;
  }
}
