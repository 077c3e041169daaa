/*
 * Rebuilds a repository's contents from the database rows stored for one application. initData
 * saves the repository and persistence manager in fields, then clears the repository.
 * createNewDataItems then reads the rows returned by the "get.data.items" statement and recreates
 * each one as a DataItem through that saved manager. Because createNewDataItems uses those fields,
 * initData must first run on the same instance, or the manager field is still null.
 */
package com.bea.p13n.management.data.repository.persistence.transactions;

import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Version;
import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

class RefreshDataTx extends AbstractTx {

    private DataRepository repository;
    private PersistenceManager persistenceManager;
    private static final Debug debug = Debug.getInstance(AbstractTx.class);

    public RefreshDataTx(String applicationName, DataItem dataItem) {
        super(applicationName, dataItem);

        action = "REFRESH";
        txErrMsg = DataSyncExceptionTextFormatter.getInstance().persistenceJdbcRefreshPersistenceManager();
    }

    Result initData(DataRepository repository, PersistenceManager pm) throws PersistenceException {
        this.repository = repository;
        this.persistenceManager = pm;

        try {

            // Clearing first means the items loaded by createNewDataItems replace what the
            // repository held instead of being merged with it.
            return pm.clear(repository);
        }
        catch (Exception e)
        {
            // The stack trace is printed only when debugging is on; the exception is wrapped and
            // rethrown in either case.
            if (debug.ON) {
                debug.out("Error refreshing " + e.toString() );
                e.printStackTrace();
            }
            throw new PersistenceException(txErrMsg, e);
        }
    }

    protected void createNewDataItems(PreparedStatement statement, Connection connection) throws SQLException, PersistenceException {

        ResultSet resultSet = null;
        try {
            // Column order must match the query behind "get.data.items": major, minor, an unused
            // long, the CLOB data, two timestamps, then URI, author, name and description.
            resultSet = statement.executeQuery();

            while (resultSet.next()) {
                int versionMajor =   resultSet.getInt(1);
                int versionMinor =    resultSet.getInt(2);
                // Column 3 is read, but its value is not carried into the new item.
                resultSet.getLong(3);
                String xmlData =    JdbcHelper.getClobAsString(resultSet, 4);
                java.sql.Timestamp creationDate =  resultSet.getTimestamp(5) ;
                java.sql.Timestamp modifiedDate = resultSet.getTimestamp(6);
                String uri = resultSet.getString(7);
                String author = resultSet.getString(8);
                String name = resultSet.getString(9);
                String description = resultSet.getString(10);

                // A row with major 2 and minor 5 becomes createVersion("", 2, 5, 1): the label is
                // always empty and the last argument is fixed at 1.
                Version version = CommonFactory.createVersion("", versionMajor, versionMinor, 1);
                DataItem newDataItem =  MessageFactory.createDataItem(uri, xmlData);
                newDataItem.setTime(DataItem.CREATION_DATE, creationDate);
                newDataItem.setTime(DataItem.MODIFICATION_DATE, modifiedDate);
                newDataItem.setName(name);
                newDataItem.setDescription(description);
                newDataItem.setAuthor(author);
                newDataItem.setVersion(version);
                // An exception from any row ends the loop at that row, and the items created
                // before it stay as they are.
                persistenceManager.createDataItem(repository, newDataItem);
            }
        }
        finally{
            // Only the result set is closed here; the caller still owns the statement and the
            // connection.
            TxHelper.cleanup(null, resultSet, null);
        }
    }



    protected PreparedStatement getStatement(Connection conn)
            throws SQLException {
        PreparedStatement ps = TxFactory.getPreparedStatement(conn, "get.data.items");
        // The application id is the only filter, so every item stored for this application is
        // returned.
        ps.setLong(1,  createApplicationId(conn));
        return ps;
    }




}
