/*
 * Clears every stored data item of one application. initData asks the persistence manager to clear
 * the repository, and only if that returns OK does the inherited doTransaction run
 * clear.data.items, bound to the application's id.
 */
package com.bea.p13n.management.data.repository.persistence.transactions;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.Result;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * This is an atomic transaction for DataSync.
 */
class ClearDataTx
  extends AbstractTx {
  public ClearDataTx(String appName, DataItem item) {
    super(appName, item);
    this.action = "CLEAR";
    this.txErrMsg = DataSyncExceptionTextFormatter.getInstance().persistenceJdbcClearPersistenceManager();
  }

  Result initData(DataRepository dr, PersistenceManager pm)
        throws PersistenceException {
    try {
      // The Result returned by clear decides whether the database delete runs at all.
      return pm.clear(dr);
    } catch (Exception e) {
      throw new PersistenceException(txErrMsg, e);
    }
  }

  protected PreparedStatement getStatement(Connection conn)
    throws SQLException {
    PreparedStatement ps = TxFactory.getPreparedStatement(conn, "clear.data.items");
    // If the application has no id yet, createApplicationId inserts one within the same
    // transaction before the delete is bound to it.
    long applId = createApplicationId(conn);
    ps.setLong(1, applId);
    return ps;
  }
}
