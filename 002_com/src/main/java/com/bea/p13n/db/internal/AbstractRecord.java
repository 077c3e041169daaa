package com.bea.p13n.db.internal;

import com.bea.p13n.i18n.DbLoaderExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;

/** Abstract Record class.  Provides implementation for Record
 * subclasses.  After reading the file and getting a token, the
 * data item is set into the ArrayList object in different ways.
 */
abstract class AbstractRecord implements Record {
    
    /**
     * The debug channel is keyed to HeaderRecord, so its output appears under that class.
     */
    private static final Debug debug = Debug.getInstance(HeaderRecord.class);

    // Error/exception strings
    protected final DbLoaderExceptionTextFormatter formatter = new DbLoaderExceptionTextFormatter();
    
    /**
     * Static, so each constructor call replaces the properties shared by every record instance.
     */
    protected static LoaderProperties properties;
    protected String filename;
    protected String delimiter;
    protected ArrayList parsedData = new ArrayList();
    
    // Allow extension
    protected AbstractRecord() { }

    protected AbstractRecord(LoaderProperties props, String file) {
        properties = props;
        filename = file;
	delimiter = properties.getDelimiter();     // Get it once
    }

    /**
     * Returns the tokens of the next line that is neither blank nor starts with "#"; reaching end
     * of file is always an error, even with no record read yet.
     */
    public ArrayList parse(FileParser parser) throws RecordParsingException {
	parsedData.clear();
        String ln = null;

        // Keep looping until we get a uncommented record.  This means we
        // have to check when the string is null.
        do {
            ln = parser.readLine();
            if (isEOF(ln)) {
                logEOF();
                throw new RecordParsingException(formatter.EOFinHeader(filename));
            }

            // If it's not a comment, but not empty, get tokens.
            // (If we did another readLine() we could get
            // null/comment/null ...)
            if (!isCommentOrBlank(ln)) {
                // The parser's list replaces parsedData, so the list cleared above is not the one
                // returned after the first tokenized line.
                parsedData = parser.tokenizeString(ln, delimiter);
            }            
        }
        while (isCommentOrBlank(ln));

	return parsedData;
    }

    protected abstract void logEOF();
    protected abstract void logException(Exception e);

    /** Template method pattern to set the data into the appropriate
	container within the Data record.
	@param parsedData ArrayList of data tokens parsed from the file. */
    public abstract void setData(ArrayList parsedData) throws DbLoaderException;

    protected boolean isEOF(String s) {
        return (s == null);
    }

    protected boolean isCommentOrBlank(String s) {
        // Null is neither comment nor blank, so the loop stops on end of file only via isEOF.
        return ((s != null) && (s.startsWith("#") || (s.length() == 0))) ;
    }
}
