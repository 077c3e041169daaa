/*
 * Updates one stored data item, located by URI and application id, through the persistence manager
 * and in the database. initData forwards to updateDataItem and wraps any failure with the update
 * message set in the constructor. getStatement fills the "update.data.item.clob" statement with
 * the item's fields and puts the row key last. getUpdateStatement prepares the CLOB column
 * statement with the same key.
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

class UpdateDataTx extends AbstractClobTx {

    UpdateDataTx(String applicationName, DataItem dataItem)
    {
        super(applicationName, dataItem);

        action = "UPDATE";
        txErrMsg = DataSyncExceptionTextFormatter .getInstance() .persistenceJdbcUpdateDataItem(
                dataItem);
    }

    Result initData(DataRepository repository, PersistenceManager pm)
        throws PersistenceException
    {
        try
        {
            return pm.updateDataItem(repository, item);
        }
        catch (Exception e)
        {
            throw new PersistenceException(txErrMsg, e);
        }
    }


   
    protected PreparedStatement getStatement(Connection conn)
        throws SQLException
    {
        PreparedStatement ps = TxFactory.getPreparedStatement(conn, "update.data.item.clob");

        // Parameters 1 to 10 carry the new values, and parameters 11 and 12, the URI and
        // application id, identify the row; unlike the create statement, no placeholder is bound
        // for the data column.
        ps.setLong(1, itemId);
        ps.setLong(2, schemaUriId);
        ps.setLong(3, versionMajor);
        ps.setLong(4, versionMinor);
        ps.setLong(5, item.getChecksum().getValue());
        ps.setObject(6, item.getTime(DataItem.CREATION_DATE));
        ps.setObject(7, item.getTime(DataItem.MODIFICATION_DATE));
        ps.setObject(8, getAuthor());
        ps.setObject(9, getName());
        ps.setObject(10, getDescription());
        ps.setObject(11, item.getUri());
        ps.setLong(12, createApplicationId(conn));

        return ps;
    }

   
    protected PreparedStatement getUpdateStatement(Connection conn)
        throws SQLException
    {
        PreparedStatement ps = TxFactory.getPreparedStatement(conn,
                "update.data.item.clob.column");

        // As in CreateDataTx, parameter 1 is not bound here and must be set before the statement
        // runs.
        ps.setObject(2, item.getUri());
        ps.setLong(3, createApplicationId(conn));

        return ps;
    }
}
