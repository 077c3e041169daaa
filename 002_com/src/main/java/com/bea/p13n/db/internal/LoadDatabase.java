package com.bea.p13n.db.internal;

import com.bea.p13n.i18n.DbLoaderLogger;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;

/**
 * Uses DBLoader's left-to-right delimited database loading syntax to 
 * insert, update, or delete entries to/from a database table.  Invoked by
 * DBLoader; responsible for invoking all appropriate methods to complete
 * the import.
 *
 * <p>LoadDatabase uses some or all of the following 
 *    property values when it executes, as declared in 
 *    dbloader.properties:<br>
 *    jdbcdriver=Name of the appropriate JDBC driver for your implementation 
 *    (i.e., weblogic.jdbc.mssqlserver4.Driver)<br>
 *    connection=Database connection string for your implementation<br>
 *    dblogin=Name of the database connection user (i.e., weblogic)<br>
 *    dbpassword=Password of the database connection user<br>
 *    timestamptable=An optional property that, if used, will set the name of
 *    an input table (as listed in the header record) whose entries will be
 *    timestamped.<br>
 *    timestampfield=The name of the field that receives the timestamp; 
 *    required if timestamptable matches the table in the header.<br>
 *    encoding=An optional configuration specified to set the default 
 *    encoding that will be assumed when reading an input file<br>
 *    delimiter=The default delimiter fields should be separated with<br>
 *    dateformat=The date format used for timestamps<br>
 *    primarykeyidentifier=Defines which fields must be identified in 
 *    a WHERE clause when preparing DELETE and UPDATE statements.  If
 *    undeclared, the wildcard value * will be assumed.<br>
 *    commitTxn=the number of entries to import before a transaction is
 *    committed; values below 1 are treated as 1.
 *    </p>
 */
public class LoadDatabase  {

	private LoadDatabase(){}
	
	/**
	 * These are static, so each new LoadDatabase overwrites the action and file of any earlier
	 * instance, and load() reads whichever was set last.
	 */
	private static Action action;
	private static String filename;
	private static LoaderProperties properties;
	private static FileParser parser;
	
	private static HeaderRecord header;
	private static SchemaRecord schema;
	private static SchemaDataRecord dataSchema;
	private static DBHelper dbHelper;
	
	private static final Debug debug = Debug.getInstance(LoadDatabase.class);

	/**
	 * @param action Action to perform (INSERT, UPDATE or DELETE)
	 * @param filename Data file to process
	 * @exclude
	 */
	public LoadDatabase(Action action, String filename) throws DbLoaderException {
		LoadDatabase.action = action;
		LoadDatabase.filename = filename;
	}
    

    /**
	 * @throws DbLoaderException if unable to create the Properties file.
	 * @throws RecordParsingException if record is malformed.
	 * @throws SQLParsingException if cannot execute statement
	 * @exclude
	 */
	public void load() throws DbLoaderException, RecordParsingException, SQLParsingException {
	    //load config settings from the properties file
		properties = new LoaderProperties();
		//parse header information, create SQL statement, and connect 
		//to the database
		DbLoaderLogger.startProcessing(filename);
		parser = new FileParser(properties, filename);
		// Order matters: the header, schema and schema data records are read in sequence from the
		// same parser, and the helper needs all three before it can connect.
		parseHeaderInfo();
		connectToDatabase();
		//update the database one row at a time
		int numRecords = updateDatabase();
		if (debug.ON) {
			debug.out(
				 filename + "\t" 
			   + action.toString() + "ed " + numRecords + " records " 
			   + "in "    + header.getTableName() + " table.");	
		}	
		// Results are shown before the final commit, so the count reflects rows sent, not rows
		// committed.
		dbHelper.showUpdateResults(numRecords);
		//send an explicit commit to the database to ensure data updates
		dbHelper.commitLastBatch();
    }

	/**
	 * Initializes the dbHelper and connects to the database.
	 * @throws DbLoaderException if prepareStatement fails
	 */
	private static void connectToDatabase() throws DbLoaderException {
		
		//if the presence of clobs has been detected, use a ClobDBHelper
		if (dataSchema.containsClobs()) {
			debug.out("Using ClobDbHelper!!!");
			dbHelper = new ClobDBHelper(
				properties,
				header.getTableName(),
				schema,
				dataSchema,
				action,
				filename
			);
		}
		else { //no clobs anywhere to be found
			dbHelper = new DBHelper(
				properties,
				header.getTableName(),
				schema,
				dataSchema,
				action,
				filename
			);
		}
		dbHelper.connect();
		dbHelper.prepareStatement();
    }

	/**
	 * Parses the header, schema, and schema data information to prepare
	 * the database table for loading and validate it's enclosed values
	 * 
	 * @throws RecordParsingException if a record is malformed
	 * @throws DbLoaderException if an input file is missing information
	 */
	private static void parseHeaderInfo()
						throws RecordParsingException, DbLoaderException {
		
        header = new HeaderRecord(properties, filename);
		ArrayList parsedData = header.parse(parser);
		header.setData(parsedData);
		
        schema = new SchemaRecord(properties, filename, action);
		parsedData = schema.parse(parser);
        schema.setData(parsedData);
		
        dataSchema = new SchemaDataRecord(schema, properties, filename);
        parsedData = dataSchema.parse(parser);
        dataSchema.setData(parsedData);
    }


	/**
	 * Loop over all the records in the file and update the database
	 * with each one; failed records are logged and skipped.
	 */
	private static int updateDatabase() {
		long startTS = System.currentTimeMillis();
		int numSchema = schema.getNumOfSchema();
        DataRecord data = createDataRecord(numSchema);
		String line = null;
		ArrayList parsedData = null;
		//Get commit value from the properties and set the commit
		//- this will be sent to the database helper object
		int commitEveryTxn = properties.getCommitEveryTxn();
		int numDataRecordsUpdated = 0;
		int resultSet = 0;
		
		// Runs at least once; a file holding only the three header records still makes one parse
		// attempt.
		do {
			try {
				parsedData = data.parse(parser);
				//If there was a blank line or comment, just
				//start looking at the next record
				if (parsedData.isEmpty()) {
					// In a do-while, continue jumps to the allDataRead() test, so blank lines and
					// comments end the loop correctly at end of file.
					continue;
				}
				//otherwise, store the data and update the database
				//or log an error message if there was a problem
				data.setData(parsedData);
				debug.here();
				resultSet = dbHelper.update(data, startTS, commitEveryTxn);
				debug.here();
				numDataRecordsUpdated += resultSet;
			}
			catch (Exception e) {
				data.logException(e);//log the failure
				if (debug.ON) {
					debug.out( 
					"Cannot update data record "+data.getDataCount()+
					" in "+ filename+": "+e.getMessage()+
					". -- Skipping...");
					e.printStackTrace();
				}
			}
		}
		while (!data.allDataRead());
		debug.out("numDataRecordsUpdated = "+numDataRecordsUpdated+" >>>");
		return numDataRecordsUpdated; 
		
	}
    
    private static DataRecord createDataRecord(int numSchema) {
        boolean useClobs = dataSchema.containsClobs();
        if (!useClobs) {
            return new DataRecord(
                properties,
                filename,
                numSchema,
                dataSchema );
        }
        return new ClobDataRecord(
            properties,
            filename,
            numSchema,
            dataSchema );
        
	}

	/**
	 * Closes the JDBC Connection, PreparedStatement, and the input
	 * and discards streams
	 */
	public void cleanUp() {
		// The helper is null if load() failed before connectToDatabase() created it.
		if (dbHelper != null) {
			dbHelper.cleanUp();
		}
		DiscardsLog.close();
	}
}
