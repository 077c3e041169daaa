package com.bea.p13n.management.data.repository.persistence.transactions;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.util.debug.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * This is an abstract class that defines an atomic transaction for DataSync.
 * It houses all of the core logic and some abstract methods to be implemented
 * by the transactions based on this class.
 */
abstract class AbstractTx
  implements DataSyncTx {
  private static final Debug debug = Debug.getInstance(AbstractTx.class);
  protected DataItem item;
  protected List dataItems;
  protected String applicationName;
  protected String action;
  protected String txErrMsg;

  protected AbstractTx(String appName, DataItem item) {
    this.item = item;
    applicationName = appName;
  }

  protected AbstractTx(String appName, List dataItems) {
     this.dataItems = dataItems;
     applicationName = appName;
   }


 /**
  * This abstract method is to initialize the necessary objects, query data,
  * or set up objects
  */
  abstract Result initData(DataRepository dr, PersistenceManager pm)
    throws PersistenceException;

 /**
  * This abstract method is to retrieve the statement to use when making
  * SQL calls to the repositories
  */
  abstract PreparedStatement getStatement(Connection conn)
    throws SQLException;

 /**
  * This method provides the logic to sync the data for the various
  * repositories.  It first initializes the data through initData and, if
  * that returns OK, runs the transaction.
  * If an error occurs, a PersistenceException will be thrown.
  * @return the result of initData
  * @throws PersistenceException
  */
  public Result sync(DataRepository dr, PersistenceManager pm)
    throws PersistenceException {
    Result result = Result.OK;
    try {
      // Rows are written only when initData returns OK; any other result is returned without
      // touching the database.
      result = initData(dr, pm);
      if (result.equals(Result.OK)) {
        doTransaction();
      }
    } catch (Exception e) {
      // Checked and unchecked failures alike are wrapped with the message set by the subclass.
      throw new PersistenceException(this.txErrMsg, e);
    }
    return result;
  }

 /**
  * Make the sql calls to individual data repositories
  */
  void doTransaction()
    throws PersistenceException {
    Connection conn = null;
    PreparedStatement ps = null;
    try {
      conn = TxFactory.getConnection();
      ps = getStatement(conn);
      // A RefreshDataTx runs its own statements on the prepared statement instead of one
      // executeUpdate.
      if(this instanceof RefreshDataTx) {
        RefreshDataTx tx = (RefreshDataTx)this;
        tx.createNewDataItems(ps,conn);
      }
      else {
        ps.executeUpdate();
      }
      // The commit assumes auto-commit is off; this base version does not change that setting.
      conn.commit();
    } catch (Throwable t) {
      try {
        // conn is null if getConnection failed; the resulting exception is swallowed.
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

  String getAction() {
    // For list-based transactions item is null, so this prints "null" unless overridden.
    return this.action + " DataItem in DB: " + this.item;
  }

 /**
  * Application keys are created for the individual data repositories
  */
  protected long createApplicationId(Connection conn)
    throws SQLException {
    return createStringId("get.application.id", "create.application.id", applicationName, conn);
  }

  protected long createStringId(String selectStatement, String insertStatement, String itemName, Connection conn)
    throws SQLException {
    PreparedStatement ps1 = null;
    PreparedStatement ps2 = null;
    ResultSet rs = null;
    long result = 0;

    try {
      ps1 = TxFactory.getPreparedStatement(conn, selectStatement);
      ps1.setObject   (1, itemName);
      rs = ps1.executeQuery();

      // Look up first and insert only when missing, so the same name keeps one id across calls.
      if (!rs.next()) {
        // existing id not found, create new id
        ps2 = TxFactory.getPreparedStatement(conn, insertStatement);
        // The new id comes from the sequencer, not the database, so it is known before the insert.
        result = createUniqueId();
        ps2.setLong   (1, result);
        ps2.setObject   (2, itemName);
        ps2.executeUpdate();
      } else {
        result = rs.getLong(1);
      }

    } finally {
      TxHelper.cleanup(ps1, rs, null);
      TxHelper.cleanup(ps2, null, null);
    }
    return result;
  }

  /**
   * synchronized locks only this instance, not other transactions sharing the sequencer.
   */
  protected synchronized long createUniqueId()
    throws SQLException {
    return TxFactory.getSequencer().getNext();
  }
}
