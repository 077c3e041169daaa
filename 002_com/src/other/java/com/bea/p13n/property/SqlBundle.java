package com.bea.p13n.property;

import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 * A class for providing sql statements through a ResourceBundle, 
 * rather than hard-coded strings in methods.
 * To override the default sql bundle used to construct this class,
 * simply put an entry like the one below in the web.xml/ejb-jar.xml file
 * corresponding to the entity:
 * <env-entry>
 *        <env-entry-name>SqlBundle</env-entry-name>
 *        <env-entry-type>java.lang.String</env-entry-type>
 *        <env-entry-value>com.bea.bstc.my.sql.bundle</env-entry-value>
 *        </env-entry>
 */
public class SqlBundle {
  private ResourceBundle bundle = null;
  public static final String SQL_BUNDLE = "SqlBundle";
  private String defaultBundleName = null;
  private static final Debug debug = Debug.getInstance(SqlBundle.class);

  public SqlBundle() {
  }

  /**
   * Use this constructor in cases when you know what default bundle to use...
   * @param defaultBundleName the bundle used when none is configured
   */
  public SqlBundle(String defaultBundleName) {
    this.defaultBundleName = defaultBundleName;
  }

  public void init() {
    init(defaultBundleName);
  }

  public void init(String defaultSqlBundle) {
    String bundleName = null;
    try {
      // The bundle name from the component environment entry "SqlBundle" overrides the default
      // given to the constructor or to init.
      Context ctx = (Context)JndiHelper.getContext().lookup("java:comp/env");
      bundleName = (String)ctx.lookup(SQL_BUNDLE);
      if (debug.ON) {
        debug.out("Found sql bundle name: " + bundleName);
      }
    }
    catch(NamingException ne) {
      // Any naming failure, including a missing env entry, falls back to the default; if that
      // default is also null, getBundle below throws NullPointerException.
      bundleName = defaultSqlBundle;
      if (debug.ON) {
        debug.out("Didn't find sql bundle name, using default: " +
                  bundleName);
      }
    }
    // A name that matches no bundle makes getBundle throw MissingResourceException, and bundle
    // stays null.
    bundle = ResourceBundle.getBundle(bundleName);
  }

  public PreparedStatement getStatement(Connection conn, String key)
      throws SQLException {
    if (bundle == null) {
      // Lazy init on first use uses the constructor default; with the no-argument constructor and
      // no env entry, this fails.
      init();
    }
    // A key missing from the bundle throws MissingResourceException rather than returning null.
    String sql = bundle.getString(key);
    if (debug.ON) {
      debug.out("Preparing sql <" + key + ">: " + sql);
    }
    return conn.prepareStatement(sql);
  }
}
