/*
 * Deletes one data item, identified by URI and application, through the persistence manager and
 * from the database. initData forwards to removeDataItem and wraps any failure in a
 * PersistenceException that carries the remove message built in the constructor. getStatement
 * binds the URI and the application id to the "remove.data.item" statement.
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

public class RemoveDataTx extends AbstractTx {

   public RemoveDataTx(String applicationName, DataItem dataItem) {
        super(applicationName, dataItem);

        action = "REMOVE";
        txErrMsg = DataSyncExceptionTextFormatter .getInstance() .persistenceJdbcRemoveDataItem(
                dataItem);
    }

    Result initData(DataRepository repository, PersistenceManager pm)
            throws PersistenceException
    {
        try
        {
            return pm.removeDataItem(repository, item);
        }
        catch (Exception e)
        {
            throw new PersistenceException(txErrMsg, e);
        }
    }

    protected PreparedStatement getStatement(Connection conn)
            throws SQLException
    {
        PreparedStatement ps = TxFactory.getPreparedStatement(conn, "remove.data.item");

        // The URI and application id together select the row, and the binding order must match the
        // placeholders in the bundle's SQL text.
        ps.setObject(1, item.getUri());
        ps.setLong(2, createApplicationId(conn));

        return ps;
    }

}
