/*
 * Reads loader settings from the file named by the dbloader.properties system property and exposes
 * them through getters. The constructor first loads the file into a shared Properties object and
 * then copies, normalizes and validates each setting. Construction fails with DbLoaderException if
 * the system property is unset, the file cannot be read or a required value is missing. Every
 * field is static, so each new instance overwrites the values seen by all earlier instances.
 */
package com.bea.p13n.db.internal;

import com.bea.p13n.i18n.DbLoaderExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Properties;

/**
 * Loads the dbloader.properties properties file and returns values
 * 
 * @exclude
 */
class LoaderProperties {
	
	/**
	 * Static and loaded again by each constructor; Properties.load adds to existing entries, so
	 * keys from an earlier file remain unless the new file redefines them.
	 */
	private static Properties props = new Properties();
	private static String propertiesFileName;
	private static String jdbcDriver;
	private static String connString;
	private static String dbLogin;
	private static String timestampTables;
	private static String timestampField;
	private static String dateFormat;
	private static SimpleDateFormat timestampFormatter;
	private static String dbPassword;
	private static String encoding;
	private static String delimiter;
	private static String primaryKey;
    private static final String DEFAULT_PRIMARY_KEY_IDENTIFIER = "*"; 
	private static final String LOADER_PROPERTIES = "dbloader.properties";
	private static int commitEveryTxn;
	private final static Debug debug = Debug.getInstance(LoaderProperties.class);
	private static final DbLoaderExceptionTextFormatter
		formatter = new DbLoaderExceptionTextFormatter();
		
	public LoaderProperties()
		throws DbLoaderException
	{
		if (debug.ON)
			debug.out("Loading properties...");
		loadPropertiesFile();
		loadProperties();
		if (debug.ON) {
			debug.out(
		"Properties loaded: \n"+ 
			"\tjdbcDriver=" 		+ jdbcDriver 	+ "\n" +
			"\tconnString=" 		+ connString 	+ "\n" +
			"\tdbLogin=" 	 	+ dbLogin 	+ "\n" +
			"\tdelimiter=" 	 	+ delimiter    	+ "\n" +
			"\tencoding=" 		+ encoding	+ "\n" +
			"\tdateFormat=" 		+ dateFormat	+ "\n"	
			);
		}
	}
	
	private void loadPropertiesFile() throws DbLoaderException {
		// The path comes from the JVM system property of the same name, set with -D on the command
		// line, not from a program argument.
		propertiesFileName = System.getProperty(LOADER_PROPERTIES);
		if (propertiesFileName == null) {
			throw new DbLoaderException(formatter.noPropertiesFileSpecified(
												   LOADER_PROPERTIES));
		}
		try {
			props.load(new FileInputStream(propertiesFileName));
		} catch (FileNotFoundException e) {
			// File specified doesn't exist
			throw new DbLoaderException(
					formatter.propertiesFileNotFound(propertiesFileName), e);
		} catch (IOException e) {
			// die for some other reason when trying to open the file
			throw new DbLoaderException(formatter.propertiesFileCannotBeOpened(
											   propertiesFileName,
			                                           e.getMessage()), e);
		}
	}

	/**
	 * Loads the properties from the property file specified by -Ddbloader.properties
	 */
	private static void loadProperties()	throws DbLoaderException{
		
		jdbcDriver 	      = trimProperty(jdbcDriver,      "jdbcdriver");
		connString 	      = trimProperty(connString,      "connection");
		dbLogin    	      = trimProperty(dbLogin,         "dblogin");
		dbPassword 	      = trimProperty(dbPassword,      "dbpassword");
		timestampTables   = trimProperty(timestampTables, "timestamptable");
		timestampField    = trimProperty(timestampField,  "timestampfield");
		setEncoding();
		delimiter         = trimProperty(delimiter,       "delimiter");
		dateFormat        = trimProperty(dateFormat,      "dateformat");
		timestampFormatter = (new SimpleDateFormat(dateFormat));
		primaryKey        = trimProperty(primaryKey,      "primarykeyidentifier"); 
		// An absent primarykeyidentifier falls back to the wildcard "*"; a blank value is kept as
		// an empty string.
		if (primaryKey == null) { 
			primaryKey    = DEFAULT_PRIMARY_KEY_IDENTIFIER;
		}
		// commitTxn must be present and an integer, or parseInt throws NumberFormatException;
		// values below 1 are raised to 1, so 0 and -5 both become 1.
		commitEveryTxn = Integer.parseInt(props.getProperty("commitTxn"));
		if (commitEveryTxn < 1) {
			commitEveryTxn = 1;
		}
		// Required settings are checked only after all values are read; the first one found null
		// or empty, in the order driver, connection, login, password, date format, decides which
		// message is thrown.
		if (jdbcDriver == null || jdbcDriver.equals("")) {
			throw new DbLoaderException(formatter.propertiesNeedsJdbcDriver());
		}
		if (connString == null || connString.equals("")) {
			throw new DbLoaderException(formatter.propertiesNeedsConnString());
		}
		if (dbLogin == null || dbLogin.equals("")) {
			throw new DbLoaderException(formatter.propertiesNeedsDbLoginId());
		}
		if (dbPassword == null || dbPassword.equals("")) {
			throw new DbLoaderException(formatter.propertiesNeedsDbPassword());
		}
		if (dateFormat == null || dateFormat.equals("")) {
			throw new DbLoaderException(formatter.propertiesNeedsDateFormat());
		}
	}
	
	/**
	 * The value is upper-cased, then "UCS2" becomes "Unicode", "UTF8" is kept, and anything else,
	 * such as "latin1", becomes an empty string. An absent property leaves encoding null.
	 */
	private static void setEncoding() {
		encoding    = trimProperty(encoding, "encoding"); 
		if (encoding != null) {
			encoding = encoding.toUpperCase();
			if ( encoding.equals("UCS2") ) { 
				encoding = "Unicode"; 
			} else if ( !encoding.equals("UTF8") ) { 
				encoding=""; 
			}
		}
	}
	
	/**
	 * Returns the value of propertyName from the loaded properties with surrounding whitespace
	 * removed, or null when the key is absent; a blank value becomes an empty string.
	 */
	private static String trimProperty(String property, String propertyName) {
		   property = props.getProperty(propertyName); 
	   return (property == null ) ? property : property.trim();
	}

	public String getJdbcDriver(){
		return jdbcDriver;
	}
	
	public String getConnString(){
		return connString;
	}
	
	public String getDbLogin(){
		return dbLogin;
	}
        
    public String getTimestampTables() {
        return timestampTables;
    }

    public String getTimestampField() {
        return timestampField;
    }

    
    // formatter built from the dateformat property
    public SimpleDateFormat getTimestampFormatter() {
        return timestampFormatter;
    }
    
	public String getDbPassword(){
		return dbPassword;
	}
	
	public String getEncoding(){
		return encoding;
	}
	
	public String getDelimiter() {
		return delimiter;
	}
	
    public String getPrimaryKey() {
        return primaryKey;
    }

	public int getCommitEveryTxn() {
		return commitEveryTxn;
	}
}
