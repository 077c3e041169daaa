package com.bea.p13n.db.internal;

import com.bea.p13n.i18n.DbLoaderExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Writes the data records of a database loader input file into its table:
 * connects with the loader properties, prepares the INSERT, UPDATE or
 * DELETE statement that SQLParser makes for the action, sets each record's
 * values by their schema datatypes, and commits every commitTxn records.
 */
class DBHelper
{
    private static final Debug debug = Debug.getInstance(DBHelper.class);

    protected static final DbLoaderExceptionTextFormatter formatter = new DbLoaderExceptionTextFormatter();

    protected LoaderProperties properties;
    protected String tableName;
    protected SchemaRecord schema;
    protected SchemaDataRecord dataSchema;
    protected Action action;
    protected String filename;

    protected Connection con;
    protected PreparedStatement stmt;
    protected SQLParser sqlParser;
    protected int uncommitted = 0;

    protected DBHelper() {}

    public DBHelper(LoaderProperties lp, String tName, SchemaRecord sp, SchemaDataRecord dp,
                    Action action, String filename)
        throws DbLoaderException
    {
        this.properties = lp;
        this.tableName = tName;
        this.schema = sp;
        this.dataSchema = dp;
        this.action = action;
        this.filename = filename;
    }

    /**
     * Opens the connection that the loader properties name, without
     * auto-commit.
     */
    public void connect() throws DbLoaderException
    {
        try {
            // Loading the driver class lets DriverManager find the driver.
            Class.forName(properties.getJdbcDriver());
            con = DriverManager.getConnection(properties.getConnString(),
                                              properties.getDbLogin(),
                                              properties.getDbPassword());
            // With auto-commit off, doCommit decides when records are committed. Call
            // commitLastBatch before cleanUp, or the records since the last commit are never
            // committed here.
            con.setAutoCommit(false);
        }
        catch (ClassNotFoundException ex) {
            throw new DbLoaderException("JDBC driver " + properties.getJdbcDriver() + " not found", ex);
        }
        catch (SQLException ex) {
            throw new DbLoaderException("Unable to connect to " + properties.getConnString() +
                                        ": " + ex.getMessage(), ex);
        }
    }

    /**
     * Makes the statement of the action.
     */
    public void prepareStatement() throws DbLoaderException
    {
        try {
            sqlParser = new SQLParser(schema, dataSchema);
            // The list is cleared so that index 0 holds this action's statement.
            sqlParser.getSQLStuff().clear();
            sqlParser.generateSQL(action, tableName);
            stmt = con.prepareStatement(sqlParser.getSQL(0));
        }
        catch (SQLParsingException e) {
            throw new DbLoaderException(formatter.cannotGenerateSQL(e.getMessage()));
        }
        catch (SQLException e) {
            throw new DbLoaderException("Unable to prepare " + sqlParser.getSQL(0) + ": " +
                                        e.getMessage(), e);
        }
    }

    /**
     * Writes one record.
     * @return the number of rows changed
     */
    public int update(DataRecord record, long dataLineStart, int commitLimit)
        throws DatabaseUpdateException, DbLoaderException
    {
        try {
            stmt.clearParameters();
            int resultSet = 0;
            // Here this always returns true, but a subclass returning false skips the record. A
            // skipped record still counts toward the next commit.
            if (setPreparedStatement(sqlParser.getSchema(0), record))
                resultSet = execute();
            doCommit(dataLineStart, record.getDataCount(), commitLimit);
            return resultSet;
        }
        catch (SQLException e) {
            throw new DatabaseUpdateException(formatter.cantSetPreparedStatement(e.getMessage(),
                                              e.getErrorCode()), e);
        }
    }

    /**
     * Sets the record's values of the statement's columns.
     * @return whether the statement is to be executed
     */
    protected boolean setPreparedStatement(ArrayList sqlSchema, DataRecord record)
        throws DatabaseUpdateException, DbLoaderException
    {
        for (int j = 0; j < sqlSchema.size(); j++) {
            // The column names come in placeholder order. JDBC parameters are 1-based, hence j +
            // 1.
            String schemaName = (String)sqlSchema.get(j);
            int schemaIndex = schema.getSchemaIndexFor(schemaName);
            DataType type = dataSchema.getDataTypeAt(schemaIndex);
            String value = record.getDataAt(schemaIndex);
            setValue(j + 1, type, value);
        }
        return true;
    }

    /**
     * Sets a value by its datatype; an empty value of any type but a string
     * is NULL.
     */
    protected void setValue(int pos, DataType type, String value)
        throws DatabaseUpdateException
    {
        try {
            // A null type counts as a string. Strings and CLOBs are set unchanged, so an empty
            // value stays empty instead of becoming NULL.
            if (type == null || type == DataType.STRING || type == DataType.CLOB) {
                stmt.setString(pos, value);
            }
            else if (value == null || value.length() == 0) {
                stmt.setNull(pos, sqlType(type));
            }
            else if (type == DataType.DATE) {
                // The loader's timestamp formatter parses dates. DataRecord writes the timestamp
                // column with the same formatter, so those values parse back.
                stmt.setTimestamp(pos, new Timestamp(
                    properties.getTimestampFormatter().parse(value).getTime()));
            }
            else if (type == DataType.INT) {
                // INT is read as a long, so values beyond int range fit. A value past 64 bits
                // throws NumberFormatException and is reported as invalid.
                stmt.setLong(pos, Long.parseLong(value));
            }
            else if (type == DataType.FLOAT) {
                stmt.setFloat(pos, Float.parseFloat(value));
            }
            else if (type == DataType.DOUBLE) {
                stmt.setDouble(pos, Double.parseDouble(value));
            }
            else if (type == DataType.BOOL) {
                // Only true, 1, y and yes, ignoring case, give true. Any other text gives false
                // without an error.
                stmt.setBoolean(pos, "true".equalsIgnoreCase(value) || "1".equals(value)
                                || "y".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value));
            }
        }
        catch (SQLException e) {
            throw new DatabaseUpdateException(formatter.cantSetPreparedStatement(e.getMessage(),
                                              e.getErrorCode()), e);
        }
        catch (ParseException e) {
            throw new DatabaseUpdateException("Invalid date '" + value + "' at column " + pos +
                                              ": " + e.getMessage(), e);
        }
        catch (NumberFormatException e) {
            throw new DatabaseUpdateException("Invalid " + type + " '" + value + "' at column " + pos, e);
        }
    }

    /**
     * This is the SQL type passed to setNull; strings and unknown types map to VARCHAR.
     */
    private static int sqlType(DataType type)
    {
        if (type == DataType.DATE) return Types.TIMESTAMP;
        if (type == DataType.INT) return Types.BIGINT;
        if (type == DataType.FLOAT) return Types.REAL;
        if (type == DataType.DOUBLE) return Types.DOUBLE;
        if (type == DataType.BOOL) return Types.BOOLEAN;
        return Types.VARCHAR;
    }

    /**
     * Runs the statement.
     * @return the number of rows changed
     */
    protected int execute() throws SQLException
    {
        return stmt.executeUpdate();
    }

    /**
     * Commits when commitLimit records have been written since the last
     * commit.
     */
    protected void doCommit(long dataLineStart, int dataCount, int commitLimit) throws SQLException
    {
        // A commitLimit of 1 or less commits every record. With 100, commits happen after records
        // 100, 200, and so on.
        if (++uncommitted >= commitLimit) {
            con.commit();
            // dataCount is the number of data records read so far, not a line number.
            if (debug.ON) debug.out("Committed at record " + dataCount);
            uncommitted = 0;
        }
    }

    /**
     * Reports how many records were written.
     */
    public void showUpdateResults(int numRecords)
    {
        // This forms the past tense. Verbs ending in e add only d, giving "inserted", "updated"
        // and "deleted".
        String verb = action.toString().toLowerCase();
        System.out.println(filename + ": " + numRecords + " record(s) " +
                           verb + (verb.endsWith("e") ? "d" : "ed") + " in " + tableName);
    }

    /**
     * Commits the records written since the last commit.
     */
    public void commitLastBatch()
    {
        try {
            con.commit();
            uncommitted = 0;
        }
        catch (SQLException e) {
            // A failed commit is logged, not thrown, so the caller still reaches cleanUp.
            DiscardsLog.log(filename, "Failed to commit the last records because " +
                            e.getMessage(), LogLevel.ERROR);
        }
    }

    /**
     * Closes the statement and the connection.
     */
    public void cleanUp()
    {
        // Each close has its own try, so a failure closing the statement still lets the connection
        // close.
        try {
            if (stmt != null)
                stmt.close();
        }
        catch (SQLException ignore) {}
        try {
            if (con != null)
                con.close();
        }
        catch (SQLException ignore) {}
        stmt = null;
        con = null;
    }
}
