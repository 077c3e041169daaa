package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.PortalManagerPersistenceExceptionTextFormatter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.sql.DataSource;

/**
 * The base class for JDBC managers. The prepared statements implemented
 * by the subclasses are read from a resource bundle (mapped from
 * statement ID to plain SQL). 
 * @exclude
 * <p>
 */
public abstract class JdbcManager
{ 
    /**
     * Shared by all instances; used only to build exception messages for invalid or null database
     * values.
     */
    private static final PortalManagerPersistenceExceptionTextFormatter textFormatter = new PortalManagerPersistenceExceptionTextFormatter();
    
    // Column names
    protected static final String DISPLAY_NAME = "DISPLAY_NAME";
    protected static final String NAVBAR_ORIENTATION = "NAVBAR_ORIENTATION";

    protected static final String PORTAL_P13N_ID = "PORTAL_P13N_ID";
    protected static final String PAGE_P13N_ID = "PORTAL_PAGE_P13N_ID";
    protected static final String PORTLET_P13N_ID = "PORTLET_P13N_ID";

    protected static final String INDEX_NUMBER = "INDEX_NUMBER";
    protected static final String IS_AVAILABLE = "IS_AVAILABLE";
    protected static final String IS_MANDATORY = "IS_MANDATORY";
    protected static final String IS_VISIBLE = "IS_VISIBLE";
    protected static final String IS_FLOATABLE = "IS_FLOATABLE";
    protected static final String IS_MINIMIZABLE = "IS_MINIMIZEABLE";
    protected static final String IS_MAXIMIZABLE = "IS_MAXIMIZEABLE";
    protected static final String IS_MOVABLE = "IS_MOVEABLE";
    protected static final String IS_MINIMIZED = "IS_MINIMIZED";
    protected static final String IS_ENTITLED = "IS_ENTITLED";
    protected static final String IS_DISPLAY_MUTABLE = "IS_DISPLAY_MUTABLE";
    protected static final String DISPLAY_TYPE = "DISPLAY_TYPE";
    protected static final String USER_IDENTIFIER = "USER_NAME";
    protected static final String GROUP_IDENTIFIER = "GROUP_NAME";

    protected static final String HOME_PAGE_ID = "HOME_PORTAL_PAGE_ID";
    protected static final String PORTAL_ID = "PORTAL_ID";
    protected static final String PORTAL_REF = "PORTAL_XML_REF";
    protected static final String PAGE_ID = "PORTAL_PAGE_ID";
    protected static final String PAGE_REF = "PORTAL_PAGE_XML_REF";
    protected static final String PORTLET_ID = "PORTLET_ID";
    protected static final String PORTLET_REF = "PORTLET_XML_REF";
    protected static final String SKIN_ID = "SKIN_ID";
    protected static final String SKIN_REF = "SKIN_XML_REF";
    protected static final String LAYOUT_ID = "LAYOUT_ID";
    protected static final String LAYOUT_REF = "LAYOUT_XML_REF";
    protected static final String PLACEHOLDER_ID = "PORTLET_PLACEHOLDER_ID";
    protected static final String PLACEHOLDER_REF = "PORTLET_PLACEHOLDER_XML_REF";
    protected static final String PLACEHOLDER_INDEX = "PLACEHOLDER_INDEX_NUMBER";
    
    /**
     * Written in place of a null string so the column never holds SQL NULL; getNullableString
     * turns any blank back into null, so null survives a write and read.
     */
    private static final String DUMMY_STRING = " ";
    
    private ResourceBundle jdbcStatementBundle = null;

    protected JdbcSequencerManager jdbcSequencerManager = null;
   
    //Entity
    protected static final int ENTITY_UNSPECIFIED = -1;

    /**
     * Cached by the debug initializer below, so loadClass runs at most once per class load.
     */
    static Class jdbcManagerClass;

    /**
     * Runs during static initialization; if loadClass cannot find the class, the
     * NoClassDefFoundError aborts loading of JdbcManager itself.
     */
    private static Debug debug = Debug.getInstance(jdbcManagerClass == null ?
         (jdbcManagerClass = loadClass("com.bea.portal.manager.internal.persistence.jdbc.JdbcManager")) : jdbcManagerClass);
    /**
     * Shared by all managers and incremented without synchronization, so numbers in the debug
     * output may repeat or skip under concurrent use.
     */
    public static int stmtCount = 0;

    /**
     * Stores the statement bundle and creates the sequencer manager
     * for the given data source.
     */
    public JdbcManager(DataSource dataSource, ResourceBundle jdbcStatementBundle)
    { 
       this.jdbcStatementBundle = jdbcStatementBundle;
       jdbcSequencerManager = new JdbcSequencerManager(dataSource);  
    }
    
    /**
     * Returns the prepared statement for the given ID.
     * 
     * @param con the DataSource connection
     * @param key the statement ID
     * @return the prepared statement
     * @throws MissingResourceException occurs when the key is not found
     */
    protected PreparedStatement getPreparedStatement(Connection con, String key)
        throws MissingResourceException, SQLException
    {
       String statement = jdbcStatementBundle.getString(key);
       // The counter is incremented even when debug output is off, and before prepareStatement, so
       // a failed prepare still uses a number.
       debug.out("PStmt ("+ stmtCount++ + "): " + statement);
       return con.prepareStatement(statement);
    }
    
    /**
     * Converts the given boolean value to an integer.
     * @param value the boolean value
     * @return 1 for true, 0 for false
     */
    protected static int convertBooleanToNumber(boolean value){
        return (value) ? 1 : 0;
    }
    
    /**
     * Sets the given Boolean value in the SQL statement; a null value
     * is stored as ENTITY_UNSPECIFIED.
     * @param pStmt the prepared statement used to insert or update a row
     * @param index the table column index, or the corresponding placeholder
     * in the prepared statement
     * @param value the Boolean parameter to be set for the table column
     */
    protected void setNullableBoolean(PreparedStatement pStmt, int index, Boolean value)
      throws SQLException
    {
        // Three-state encoding: true is 1, false is 0, null is ENTITY_UNSPECIFIED (-1).
        // getNullableBoolean decodes the same three values.
        if(value != null)
            pStmt.setInt(index, convertBooleanToNumber(value));
        else
            pStmt.setInt(index, ENTITY_UNSPECIFIED);
    }
    
    /**
     * Sets the given integer value as an index or entity key in the SQL
     * statement.
     * @param pStmt the prepared statement used to insert or update a row
     * @param index the table column index, or the corresponding placeholder
     * in the prepared statement
     * @param value the integer (index) parameter to be set for the table column
     */
    protected void setNullableIndex(PreparedStatement pStmt, int index, int value)
      throws SQLException
    {
        //index or (default) id
        pStmt.setLong(index, value);
    }
    
    /**
     * Sets the given string value in the SQL statement; a null value is
     * stored as a single blank, a blank value is rejected.
     * @param pStmt the prepared statement used to insert or update a row
     * @param index the table column index, or the corresponding placeholder
     * in the prepared statement
     * @param value the String parameter to be set for the table column
     */
    protected void setNullableString(PreparedStatement pStmt, int index, String value)
      throws SQLException
    {
        // Null and blank are kept apart on write: null becomes DUMMY_STRING, but an explicitly
        // blank or whitespace-only value throws, because it would read back as null.
        if(value != null) {
            if (value.trim().length() < 1)
               throw new IllegalArgumentException(textFormatter.errorSettingEmptyStringIntoDatabase());
            else
               pStmt.setString(index, value);
        }
        else
            pStmt.setString(index, DUMMY_STRING);
    }
    /**
     * Static methods for returning data for entity attributes
     */
    protected static Boolean getNullableBoolean(ResultSet rs, String name)
      throws SQLException
    {
        // getInt returns 0 for SQL NULL, so wasNull must be checked next, or a NULL would read as
        // false.
        int number = rs.getInt(name);

        if (rs.wasNull()) {
           throw new IllegalStateException(textFormatter.nullDataInDatabase(name));
        }
        // -1 is the stored null written by setNullableBoolean; any value other than -1, 0 or 1 is
        // rejected as corrupt data.
        if (number == ENTITY_UNSPECIFIED)
           return null;
        else {
           if (number==1)
              return new Boolean(true);
           else if (number==0)
              return new Boolean(false);
           else
              throw new IllegalStateException(textFormatter.invalidDataInDatabase(name, number));
        }
    }
    
    protected static String getNullableString(ResultSet rs, String name)
      throws SQLException
    {
        String string = rs.getString(name);
        // Any whitespace-only value, including the single blank from DUMMY_STRING, reads as null;
        // a value that was blank on write cannot be told apart.
        if (rs.wasNull() || (string == null) || (string.trim().length() < 1)) {
            // blank values are treated as null
            string = null;
        }
        return string;
    }
    
    /**
     * Retrieves an index value (i.e., current index or entity key) from the
     * object or entity attributes with the given ResultSet and column name.
     */
    protected static int getNullableIndex(ResultSet rs, String name)
      throws SQLException
    {
        // SQL NULL reads as 0 here; wasNull is not checked.
        int index = rs.getInt(name); 
        return index;
    }

    /**
     * Tries to close the statement resource but catches and ignores any resulting
     * exception.
     * @param stmt the statement resource to close
     */
    protected void closeResource(Statement stmt)
    {
        closeResources(stmt, null);
    }

    /**
     * Tries to close the result set resource but catches and ignores any resulting
     * exception.
     * @param rs the result set resource to close
     */
    protected void closeResources(ResultSet rs)
    {
        closeResources(null, rs);
    }

    /**
     * Tries to close the statement and result set resources but catches and ignores
     * any resulting exception.
     * @param stmt the statement resource to close
     * @param rs the result set resource to close
     */
    protected void closeResources(Statement stmt, ResultSet rs)
    {
        // The result set is closed before its statement; each close is guarded separately so a
        // failure on one still lets the other be closed.
        if (rs != null)
        {
           try
           { rs.close(); }
           catch(Exception e) // ignore any exception
           { debug.out("Unable to close result set: " + e.getMessage()); }
        }
        if (stmt != null)
        {
           try
           { stmt.close(); }
           catch(Exception e) // ignore any exception
           { debug.out("Unable to close statement: " + e.getMessage()); }
        }
    }

    /**
     * A missing class becomes an Error, not a checked exception, because this runs inside a static
     * initializer.
     */
    static Class loadClass(String className) {
       try {
          return Class.forName(className);
       } catch (ClassNotFoundException e) { 
          throw new NoClassDefFoundError(e.getMessage());
       }
    }
}
