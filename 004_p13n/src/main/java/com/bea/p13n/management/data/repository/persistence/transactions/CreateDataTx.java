/*
 * Creates one data item through the persistence manager and prepares the matching database
 * statements. The constructor sets the action label and a localized error text. initData forwards
 * to createDataItem and wraps any failure in a PersistenceException that carries that text.
 * getStatement fills the "create.data.item" statement's thirteen parameters from the item and
 * inherited fields, and getUpdateStatement prepares the CLOB column statement keyed by URI and
 * application id.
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

class CreateDataTx extends AbstractClobTx {

    public CreateDataTx(String applicationName, DataItem dataItem) {
        super(applicationName, dataItem);

        action = "CREATE";
        txErrMsg = DataSyncExceptionTextFormatter .getInstance() .persistenceJdbcCreateDataItem(
                dataItem);
    }



   
    Result initData(DataRepository repository, PersistenceManager pm)
        throws PersistenceException
    {
        try
        {
            return pm.createDataItem(repository, item);
        }
        catch (Exception e)
        {
            // Any exception, checked or runtime, is rewrapped so callers always receive a
            // PersistenceException with the create message.
            throw new PersistenceException(txErrMsg, e);
        }
    }

    protected PreparedStatement getStatement(Connection conn)
        throws SQLException
    {
        PreparedStatement ps = TxFactory.getPreparedStatement(conn, "create.data.item");

        ps.setLong(1, itemId);
        ps.setLong(2, createApplicationId(conn));
        ps.setLong(3, schemaUriId);
        ps.setLong(4, versionMajor);
        ps.setLong(5, versionMinor);
        ps.setLong(6, item.getChecksum().getValue());
        // Parameter 7 receives a one-space placeholder rather than the item's data.
        ps.setString(7, " ");
        ps.setObject(8, item.getTime(DataItem.CREATION_DATE));
        ps.setObject(9, item.getTime(DataItem.MODIFICATION_DATE));
        ps.setObject(10, item.getUri());
        ps.setObject(11, getAuthor());
        ps.setObject(12, getName());
        ps.setObject(13, getDescription());

        return ps;
    }

   
    protected PreparedStatement getUpdateStatement(Connection conn)
        throws SQLException
    {
        PreparedStatement update = TxFactory.getPreparedStatement(conn,
                "update.data.item.clob.column");

        // Parameter 1 is not bound here, so it must be set before the statement runs; parameters 2
        // and 3 pick the row by URI and application id.
        update.setObject(2, item.getUri());
        update.setLong(3, createApplicationId(conn));
        return update;
    }
}
