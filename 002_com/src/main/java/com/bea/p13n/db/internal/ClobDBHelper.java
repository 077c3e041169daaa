package com.bea.p13n.db.internal;

import com.bea.p13n.i18n.DbLoaderLogger;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.Database;
import com.bea.p13n.util.jdbc.DatabaseFactory;

import java.sql.Clob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

/** Class to handle database interactions for tables with CLOB
 *columns.
 */
class ClobDBHelper extends DBHelper {
    
    private static final Debug debug = Debug.getInstance(ClobDBHelper.class);

    /**
     * Static, so every helper shares the parser built by the latest prepareStatement; update uses
     * whichever ran last.
     */
    private static ClobSQLParser sqlParser; 
    private static String emptyClob;
    // Used for WHERE (0..N) "=" in the WHERE clause
    private ArrayList pkeys = new ArrayList();
    private StringBuffer whereBuffer = new StringBuffer();

    protected ClobDBHelper() { super(); }

    public ClobDBHelper(LoaderProperties lp, String tName, SchemaRecord sp,
                        SchemaDataRecord dp, Action action, String filename)
                    throws DbLoaderException
    {
        super(lp, tName, sp, dp, action, filename);
    }

    public void prepareStatement() throws DbLoaderException {

        try {
            sqlParser = new ClobSQLParser(schema, dataSchema);
            sqlParser.getSQLStuff().clear();
            sqlParser.generateSQL(action, tableName);
        }
        catch (SQLParsingException e) {
            throw new DbLoaderException(formatter.cannotGenerateSQL(e.getMessage()));
        }
    }

    public int update(DataRecord record, long dataLineStart, int commitLimit)
                      throws DatabaseUpdateException, DbLoaderException
    {
        // One entry per generated statement: for inserts, the main insert followed by one update
        // per CLOB column.
        ArrayList sqlStuff = sqlParser.getSQLStuff();
        int numUpdates = sqlStuff.size();
        ArrayList sqlSchema;

        int resultSet = 0;
        boolean doExecute = true;
        
        // Loop through once (or more) for each prepared statement
        try {
            for (int i = 0; i < numUpdates; i++) {

                // Get the prepared statement and use it to set the
                // statement interface.
                String pstmtString = sqlParser.getSQL(i);
                // Each pass replaces stmt, so setClob and execute always act on the statement
                // prepared in this pass.
                stmt = con.prepareStatement(pstmtString);
                if (debug.ON) debug.out("Prepared statement is "+pstmtString);

                sqlSchema = sqlParser.getSchema(i);

                // Ideally, the non-clob case is zero.  It means a
                // separate update
                boolean isClob = sqlParser.isClob(i);
                if (! isClob) {
                    debug.out("NON-CLOB column!");
                    // Non-CLOB statements use the superclass binding, not the override below,
                    // which leaves the CLOB to setClob.
                    doExecute = super.setPreparedStatement(sqlSchema, record);
                    debug.out("doExecute = "+doExecute);
                }
                else {
                    debug.out("CLOB column! - Calling setClob()");
                    // This result is discarded; only setClob decides whether the statement runs,
                    // while this call still binds the other parameters.
                    doExecute = setPreparedStatement(sqlSchema, record);
                    doExecute = setClob(sqlSchema, record);
                    debug.here();
                    // If setClob returns false the statement is not executed, so 1 is reported as
                    // the result count.
                    resultSet = 1;
                }

                if (doExecute) {
                    resultSet = execute();
                    debug.here();

                    if (debug.ON) debug.out("--- Updated database, result set is "+resultSet);
                }
            }
            // Commit happens once per record, after all statements for it have run.
            doCommit(dataLineStart, record.getDataCount(), commitLimit);
            return resultSet;
        }
        catch (SQLException e) {
	    throw new DbLoaderException("Error "+e.getMessage()+" code "+e.getErrorCode());
        }
    }

    /** @return true if we can use setPreparedStatement(), false if we have
	a CLOB field that's been updated. */
    protected boolean setClob(ArrayList sqlSchema, DataRecord record)
                        throws DatabaseUpdateException, DbLoaderException
    {
        int clobColumnIndex = 0;
        String clobColumnName = null;
        String clobData = null;
        int position;

        String schemaName, pkey = null, pkeyData = null;
        DataType dataType;

        // Cleared per call because the same helper is reused across records.
        pkeys.clear();

        debug.here();

        // If several CLOB columns appear, the last one wins; getClobsSchema builds each CLOB
        // statement with exactly one.
        for (int i = 0; i < sqlSchema.size(); i++) {
            schemaName = (String) sqlSchema.get(i);
            position = schema.getSchemaIndexFor(schemaName);
            dataType = dataSchema.getDataTypeAt(position);

            debug.out("Schema name "+schemaName+" at pos "+position+" data type "+dataType);

            // We're only interested in setting the clob information.
            if (DataType.CLOB.equals(dataType)) {
                clobColumnIndex = position;
                clobColumnName = schemaName;
                clobData = (String) record.getDataRecord().get(clobColumnIndex);
            }

            // Stash the primary keys when we see them -- for the WHERE
            // clause
            if (schema.isPrimaryKey(schemaName))
                pkeys.add(schemaName);
        }

        debug.here();

        boolean executeRequired =
            setClobWithDelegate(clobData, clobColumnName, clobColumnIndex, record);

        debug.here();

        return executeRequired;
    }

    // Sets the clob data through the database-specific delegate, using a
    // clob locator selected by the primary keys.
    private boolean setClobWithDelegate(String clobData, String clobColumnName, int clobColumnIndex,
                                        DataRecord record) throws DatabaseUpdateException
    {
        boolean executeRequired = true;
        Database database;
        Clob clob;

	// The fixed question mark location that is used regardless of the database
        int pos = 1;

        try {
            database = DatabaseFactory.getInstance(con);
            String whereClause = createWhereClause(record);
            if (debug.ON) debug.out("Table name is "+tableName+", clob column is "+
                    clobColumnName+", data field "+clobColumnIndex+", WHERE clause "+whereClause);
            // The WHERE clause matches the row by primary-key values; with no keys it is an empty
            // string.
            clob = database.getClobLocator(con, tableName, clobColumnName, whereClause);

            // Actual insertion of the clob data into the CLOB field.
            if ( clob == null ) {
                debug.out(formatter.cannotGetClobLocator());
            }

            // The delegate receives the locator even when it is null.
            executeRequired = database.setClob(stmt, pos, clob, clobData);
            debug.out("ExecuteRequired = "+executeRequired);
            return executeRequired;

        } catch (SQLException e) {
            DbLoaderLogger.cannotSetClob( e.getMessage(), e.getErrorCode(), e );
            debug.out(formatter.cannotSetClob(e.getMessage(), e.getErrorCode()));
            throw new DatabaseUpdateException( formatter.cannotSetClob(e.getMessage(),
                                               e.getErrorCode()));
        }
    }

    /** @return true if we can use execute(), false if we have
	a CLOB field that's been updated. */
    protected boolean setPreparedStatement(ArrayList sqlSchema, DataRecord record)
                        throws DatabaseUpdateException, DbLoaderException
    {
        // With an empty schema no parameter is set and false is returned, so the statement is not
        // executed.
        boolean executeRequired = false;

        // Parameters are numbered from 1 in schema order, so sqlSchema order must match the
        // placeholder order in the SQL.
        for (int j = 0; j < sqlSchema.size(); j++) {
            String schemaName = (String) sqlSchema.get(j);
            int schemaIndex = schema.getSchemaIndexFor(schemaName);
            DataType type = dataSchema.getDataTypeAt(schemaIndex);
            String fieldValue = (String) record.getDataRecord().get(schemaIndex);

            if (debug.ON)
                debug.out("Schema: "+schemaName+"\t position: "+j+
                          1+"\ttype: "+type+"\tdata: "+fieldValue);

            executeRequired = setDataIntoPS(type, j+1, fieldValue);
        }

        return executeRequired;
    }

    private boolean setDataIntoPS(DataType type, int pos, String fieldValue)
                      throws DatabaseUpdateException
    {
        try {
            // STRING values are set here, other types but CLOB by their datatype; the CLOB is
            // left to setClob.
            if (type == DataType.STRING) {
                debug.out("String Value = "+fieldValue);
                stmt.setString(pos, fieldValue);
            }
            else if (type != DataType.CLOB)
                setValue(pos, type, fieldValue);

            return true;
        }
        catch (SQLException e) {
            DbLoaderLogger.cannotSetPreparedStatement( e.getMessage(), e.getErrorCode());
            throw new DatabaseUpdateException( formatter.cantSetPreparedStatement(e.getMessage(),
                                               e.getErrorCode()), e);
        }
    }

    /** Use the primary keys (potentially more than one and assume the
     *data are Strings */
    private String createWhereClause(DataRecord data) {
        // Reused buffer; must be reset since the helper serves many records.
        whereBuffer.setLength(0);
        int position;
        int numPrimaryKeys = pkeys.size();
        for (int i = 0; i < numPrimaryKeys; i++) {
            String pkeyName = (String) pkeys.get(i);
            position = schema.getSchemaIndexFor(pkeyName);
            String pkeyValue = data.getDataAt(position);
            // Escape quotes so the value stays a string literal
            if (pkeyValue != null) pkeyValue = pkeyValue.replace("'", "''");
            // Put in an AND only if we have a key value
            if (whereBuffer.length() > 0) whereBuffer.append(" AND ");
            // Example: keys ID and NAME with values 7 and O'Hara give "ID = '7' AND NAME =
            // 'O''Hara'".
            whereBuffer.append(pkeyName).append(" = '").append(pkeyValue).append("'");
        }
        return whereBuffer.toString();
    }

    private void showClasspath() {
        Properties props = System.getProperties();
        debug.out("Classpath is: "+props.getProperty("java.class.path"));
    }
}
