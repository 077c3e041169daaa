package com.bea.p13n.db.internal;

import com.bea.p13n.i18n.DbLoaderExceptionTextFormatter;
import com.bea.p13n.i18n.DbLoaderLogger;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;

/**
 * Parses the first header record of the input file, which contains:
 * number of records and table name
 * 
 * @exclude
 */
class HeaderRecord extends AbstractRecord {

	private final static Debug debug = Debug.getInstance(HeaderRecord.class);

	private static final DbLoaderExceptionTextFormatter
		formatter = new DbLoaderExceptionTextFormatter();
	
	private static final int		NUM_RECORD_INDEX = 0;
	private static final int		TABLE_NAME_INDEX = 1;
	private static final int		NUM_FIELDS = 2;
	
	private int recordCount;
	/**
	 * Static, so the table name set by the latest header is shared across all instances and read
	 * without an instance.
	 */
	private static String table;
	/**
	 * Static and reset by each header, so it reports only whether the latest header's table is
	 * timestamped.
	 */
	private static boolean timestamped;
	private static String timestamp;
	
	/**
	 * @param props loader configuration
	 * @param filename input file being processed
	 */
	public HeaderRecord(LoaderProperties props, String filename) {
		super(props, filename);
	}
	
	public void logEOF() {
		DbLoaderLogger.inputFileEmpty(filename);
		DiscardsLog
			.log(filename, "Input file '" + filename + "' is empty", LogLevel.FATAL);
	}

	public void logException(Exception e) {
		DbLoaderLogger
			.headerFailed(e.getMessage(), properties.getEncoding());
		DiscardsLog.log(
			filename,
			"Fail to process header because " + e.getMessage(),
							LogLevel.FATAL
		);
	}
	
	public void setData(ArrayList parsedData)
									throws DbLoaderException {
		
		// The header must have exactly two fields, the record count first and the table name
		// second; any other count is logged as fatal and rejected.
		if (parsedData.size() != NUM_FIELDS) {
			DbLoaderException dbe = new DbLoaderException(formatter.wrongHeaderFields());
			logException(dbe);
			throw dbe;
		} 
		else {
		    try {
		    	 recordCount = Integer.parseInt((String)parsedData.get(NUM_RECORD_INDEX));
		    }
			catch (NumberFormatException e) {
				 // A non-numeric count is wrapped with the original exception kept as the cause,
				 // and is logged before being thrown.
				 DbLoaderException dbe = new DbLoaderException(formatter.wrongFirstHeaderField(), e);
				 logException(dbe);
				 throw dbe;
			}
			table = (String) parsedData.get(TABLE_NAME_INDEX);
			// Must run after the table is stored, because the match against the timestamp-table
			// property reads that static field.
			setTimestamp();
				
			if (debug.ON) {
				debug.out("Header stored: [recCnt=" + recordCount +
							"] [table=" + table + "]");
		    }
		}
	}
	
	/**
	 * The match ignores case and compares the whole property value, so a list of several table
	 * names never matches.
	 */
	private void setTimestamp() throws DbLoaderException {
		
		String timestampTables = properties.getTimestampTables();
		timestamped = false;
		//If a timestamp-tables property is specified and matches our table
		//name, set the table to be timestamped and get the timestamp field
		//name; throw an exception if no timestamp-field was configured.
		if (   timestampTables != null && 
			   timestampTables.compareToIgnoreCase(table) == 0 ) {
			timestamped = true;
			timestamp = properties.getTimestampField();
			// A matching table with no timestamp field configured is an error; the flag has
			// already been set to true at that point.
			if (timestamp == null) {
				throw new DbLoaderException(formatter.expectedTimestamp(table));
			}
		}
        if (debug.ON) {
        	debug.out("Entries in table " + table + 
        			((timestamped) ? " will " : " will not ") +
        			"be timestamped.");
        }
	}
	
	public int getRecordCount() {
		return recordCount;
	}
	
	public String getTableName() {
		return table;
	}
	
	public static boolean isTimestamped() {
		return timestamped;
	}

	public static String getTimestamp() {
		return timestamp;
	}

}
