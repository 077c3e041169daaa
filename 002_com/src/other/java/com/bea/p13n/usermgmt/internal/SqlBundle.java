package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.util.JndiHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 * An encapsulation of ResourceBundle which allows certain
 * keys to resolve to SQL statement strings. Once the initialization
 * of this class is complete, the SQL statements can be retrieved for
 * use.
 */
public class SqlBundle  {

  /**
   * JNDI name under java:comp/env that may override the bundle name.
   */
  public static final String SQL_BUNDLE = "SqlBundle";
  private ResourceBundle bundle = null;
  private String defaultBundleName = null;

  public SqlBundle  () {  }

  public SqlBundle(String defaultBundleName) {
	  this.defaultBundleName = defaultBundleName;
  }

  public void init() {
    init(defaultBundleName);
  }

  /**
   * Any NamingException, including a missing entry, falls back to the given default; if that
   * default is null, getBundle throws.
   */
  public void init(String defaultSqlBundle) {
    String bundleName = null;
    try {
      // Attempt to get the Bundle name from environment
      Context ctx = (Context)JndiHelper.getContext().lookup("java:comp/env");
      bundleName = (String)ctx.lookup(SQL_BUNDLE);
    } catch (NamingException ne) {
      // Otherwise use the given default bundle
      bundleName =  defaultSqlBundle;
    }
    // Initialize the Bundle object
    bundle =
        ResourceBundle.getBundle(bundleName);
  }


  /**
   * Returns the SQL statement for the same key, but set up
   * as a PreparedStatement. Replacement arguments are
   * designated with ? (question marks).
   *
   * @param conn the connection used to prepare the statement
   * @param key the bundle key of the SQL statement
   * @return the prepared statement
   * @throws SQLException
   */
  public PreparedStatement getStatement(Connection conn, String key)
      throws SQLException {

    // The bundle loads lazily on first use with the constructor's default name, so a SqlBundle
    // built with the no-argument constructor needs an environment entry or an explicit
    // init(String) first.
    if (this.bundle == null)
      init();

    // A missing key throws MissingResourceException from the bundle, not SQLException.
    String sql = this.bundle.getString(key);
    return conn.prepareStatement(sql);
  }

}
