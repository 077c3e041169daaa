/*
 * Looks up and caches the type and size of a table column, keyed by upper-cased table and column
 * names, then uses it to cut strings down to the width of a text column. A configured
 * p13n.jdbc.maxsize.TABLE.COLUMN entry in loader.properties is tried first and marks the column
 * TEXT. JDBC column metadata is used only when CHECK_META_DATA is set and a connection is given.
 * Results, including a NO_COLUMN marker for misses, live in a two-level synchronized map shared by
 * all callers.
 */
package com.bea.p13n.content.document.ref.loader;

import com.bea.p13n.util.TypedProperties;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ColumnSizes {

  /**
   * Type codes produced by fromSQLType and named by getTypeName; truncate acts only on TEXT.
   */
  public static final int BOOLEAN = 0;
  public static final int INTEGER = 1;
  public static final int FLOAT = 2;
  public static final int TEXT = 3;
  public static final int DATETIME = 4;

  public static final int USER_DEFINED = 5;

  public static final int MULTI_VALUED = 6;

  /**
   * Table name to a synchronized map of column name to ColumnInfo or NO_COLUMN.
   */
  private static Map tables = Collections.synchronizedMap(new HashMap());
  private static final TypedProperties columnSizeProperties;

  /**
   * Read once at class load and false when loader.properties can't be read; while false, only
   * configured sizes are used and no connection is consulted.
   */
  public static boolean CHECK_META_DATA = false;

  static {
    TypedProperties p = null;
    try {
        p = new TypedProperties("loader.properties", 
				ColumnSizes.class,
				false,
				false);
    }
    catch (IOException ignore) {
      p = new TypedProperties();
    }
    CHECK_META_DATA = p.getPropertyAsBoolean("p13n.jdbc.maxsize.checkMetaData", false);
    columnSizeProperties = p;
  }

  public static ColumnInfo getColumnInfo(Connection con, String table, 
					 String column)
    throws SQLException {
    // database folds case to uppercase, makes life easier
    table = table.trim().toUpperCase();
    column = column.trim().toUpperCase();

    // A cached NO_COLUMN means an earlier lookup found nothing, so null comes back without asking
    // the properties or the database again.
    ColumnInfo info = getColumnInfo(table, column);
    if (info != null)
      return info == NO_COLUMN ? null : info;

    info = determineColumnInfo(con, table, column);

    // A miss is cached unless metadata checking is on and no connection was passed, so a later
    // call that brings a connection can still query the database.
    if (info != null)
      setColumnInfo(table, column, info);
    else if (!CHECK_META_DATA || CHECK_META_DATA && con != null)
      setColumnInfo(table, column, NO_COLUMN);

    return info;
  }

  /**
   * Returns in unchanged unless it is a String for a TEXT column with a non-negative precision
   * shorter than it; any lookup failure is swallowed. With precision 5, "abcdefgh" becomes
   * "abcde".
   */
  public static Object truncate(Object in, Connection con, String table, 
				String column) {
    if (in == null)
      return in;

    ColumnInfo info = null;
    try {
      info = getColumnInfo(con, table, column);
    }
    catch (Exception ignore) { }

    if (info == null)
      return in;

    int precision = info.getPrecision();

    if (!(in instanceof String) || info.getType() != TEXT || precision < 0)
      return in;

    String str = (String)in;

    if (str.length() > precision)
      return str.substring(0, precision);
    else
      return str;
  }

  public static String truncate(String in, Connection con, String table, 
				String column) {
    return (String)truncate((Object)in, con, table, column);
  }

  /**
   * Negative-cache marker; the public getColumnInfo turns it into null, so callers never see it.
   */
  private static final ColumnInfo NO_COLUMN = new ColumnInfo(-1, -1, -1);

  private static ColumnInfo getColumnInfo(String table, String column) {
    Map tableMap = (Map)tables.get(table);

    if (tableMap == null)
      return null;
    else 
      return (ColumnInfo)tableMap.get(column);
  }

  private static void setColumnInfo(String table, String column, 
				    ColumnInfo info) {
    Map tableMap = null;
    // Creating the inner map under the outer lock stops two threads from each installing a map for
    // one table and losing an entry; the put then relies on the inner map's own lock.
    synchronized (tables) {
      tableMap = (Map)tables.get(table);

      if (tableMap == null) {
	tableMap = Collections.synchronizedMap(new HashMap());
	tables.put(table, tableMap);
      }
    }

    if (info == null)
      tableMap.remove(column);
    else
      tableMap.put(column, info);
  }

  private static ColumnInfo determineColumnInfo(Connection con, String table,
						String column)
    throws SQLException {

    TypedProperties p = columnSizeProperties;
    // Keys use the upper-cased names, e.g. p13n.jdbc.maxsize.USERS.EMAIL; a positive value wins
    // over metadata.
    int size = p.getPropertyAsInt("p13n.jdbc.maxsize." + table + "." + column);
    if (size > 0)
      return new ColumnInfo(TEXT, size, 0);

    if (!CHECK_META_DATA || con == null)
      return null;
    
    DatabaseMetaData md = con.getMetaData();
    ResultSet rs = null;
    try {
      // Null catalog and schema do not narrow the search; only the first matching row is used.
      rs = md.getColumns(null, null, table, column);
      if (rs != null && rs.next())
	return ColumnInfo.getColumnInfo(rs);
      else
	return null;
    }
    finally {
      try { if (rs != null) rs.close(); } catch (SQLException ignore) { }
    }
  }

  public static class ColumnInfo {

    private int type;
    private int precision;
    private int scale;
    
    ColumnInfo(int type, int precision, int scale) {
      this.type = type;
      this.precision = precision;
      this.scale = scale;
    }
    
    public int getType() { return type; }
    public int getPrecision() { return precision; }
    public int getScale() { return scale; }

    public String toString() {
      return (getClass().getName() + "[type=" +
	      getTypeName(type) + ",prec=" + precision + ",scale=" + scale +
	      "]");
    }
    
    static ColumnInfo getColumnInfo(ResultSet rs) 
      throws SQLException {
      // DECIMAL_DIGITS is read only for FLOAT; every other type gets scale 0.
      int type = fromSQLType(rs.getShort("DATA_TYPE"));
      int precision = rs.getInt("COLUMN_SIZE");
      int scale = (type == FLOAT) ? rs.getInt("DECIMAL_DIGITS") : 0;
      
      return new ColumnInfo(type, precision, scale);
    }
  }

  /**
   * Any type not listed, such as CHAR, becomes USER_DEFINED, and BOOLEAN is never produced, so
   * truncate leaves such columns as they are.
   */
  public static int fromSQLType(int sqlType) {
    switch (sqlType) {
    case Types.DATE:
    case Types.TIME:
    case Types.TIMESTAMP:
      return DATETIME;

    case Types.NUMERIC:
    case Types.DECIMAL:
    case Types.FLOAT:
    case Types.REAL:
    case Types.DOUBLE:
      return FLOAT;
      
    case Types.BIGINT:
    case Types.INTEGER:
    case Types.SMALLINT:
    case Types.TINYINT:
      return INTEGER;

    case Types.VARCHAR:
    case Types.LONGVARCHAR:
    case Types.CLOB:
      return TEXT;

    case Types.ARRAY:
      return MULTI_VALUED;
      
    default:
      return USER_DEFINED;
    }
  }

  public static String getTypeName(int type) {
    switch (type) {
    case BOOLEAN: return "Boolean";
    case INTEGER: return "Integer";
    case FLOAT: return "Floating-Point Number";
    case TEXT: return "Text";
    case DATETIME: return "Date/Time";
    case USER_DEFINED: return "User-defined";
    case MULTI_VALUED: return "Multi-valued";
    default: return "Unknown";
    }
  }

}
