/*
 * Bulk-creates data items. initData hands the list to an in-memory persistence manager, and when
 * that returns OK, sync runs the inherited doTransaction. There, getStatement adds one
 * create.data.item row per item to a batch, and getUpdateStatement provides the statement through
 * which each item's data is then written.
 */
package com.bea.p13n.management.data.repository.persistence.transactions;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

/**
 * This is an atomic transaction for DataSync.  It is used for bulk creates.
 */
class BulkCreateDataTx
  extends BulkAbstractClobTx {

  public BulkCreateDataTx(String appName, List dataItems) {
    super(appName, dataItems);
    this.action = "BULK_CREATE";
    this.txErrMsg = DataSyncExceptionTextFormatter
      .getInstance().persistenceJdbcCreateDataItem(item);
  }

  Result initData(DataRepository dr, PersistenceManager pm)
    throws PersistenceException {

    try {
      // The manager must be a MemoryPersistenceManager; a failed cast or any other exception is
      // wrapped in a PersistenceException.
      return ((MemoryPersistenceManager)pm).createDataItems(dr, dataItems);

    } catch (Exception e) {
      throw new PersistenceException(txErrMsg, e);
    }
  }

  protected PreparedStatement getStatement(Connection conn)
    throws SQLException {
    // Resolves the application's id, creating it if absent, inside the caller's transaction.
    long applId = createApplicationId(conn);
    PreparedStatement ps = TxFactory.getPreparedStatement(conn, "create.data.item");
    for (int i = 0; i < dataItems.size(); i++) {
      ps.setLong(1, itemIds[i]);
      ps.setLong(2, applId);
      ps.setLong(3, schemaUriIds[i]);
      ps.setLong(4, versionMajors[i]);
      ps.setLong(5, versionMinors[i]);
      ps.setLong(6, checksums[i]);
      // Parameter 7 is bound to a single space; the item data itself is written afterwards by the
      // per-item clob update.
      ps.setString(7, " ");
      ps.setObject(8, createdDate[i]);
      ps.setObject(9, modifiedDate[i]);
      ps.setObject(10, itemUris[i]);
      ps.setObject(11, authors[i]);
      ps.setObject(12, names[i]);
      ps.setObject(13, descriptions[i]);
      // addBatch records the current bindings, so rebinding for the next item leaves earlier rows
      // unchanged.
      ps.addBatch();
    }
    return ps;
  }

  /**
   * @overrides
   */
  protected PreparedStatement getUpdateStatement(Connection conn, String newItemUri,
                                                 long appId)
    throws SQLException {
    PreparedStatement ps = TxFactory.getPreparedStatement(conn, "update.data.item.clob.column");
    // Binds the URI as parameter 2 and the application id as parameter 3, leaving parameter 1 for
    // the clob that doClobUpdates sets.
    for (int i = 0; i < dataItems.size(); i++) {
      ps.setObject(2, newItemUri);
      ps.setLong(3, appId);
    }
    return ps;
  }

  /**
   * @overrides
   */
  String getAction() {
    // Reports the whole list, because this transaction is built from a list rather than a single
    // item.
    return this.action + " DataItems in DB: " + this.dataItems;
  }

  /**
   * @overrides
   */
  protected synchronized long createUniqueId()
    throws SQLException {
    return TxFactory.getSequencer().getNext();
  }
}
