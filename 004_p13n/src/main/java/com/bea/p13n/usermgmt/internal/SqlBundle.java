/*
 * Loads SQL text from a ResourceBundle and prepares statements from its keyed entries. The bundle
 * name comes from the JNDI entry "SqlBundle" in the application context, or else a default name.
 * getStatement loads the bundle on first use if init was not called.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.util.JndiHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.NamingException;

public class SqlBundle {

    private ResourceBundle bundle = null;

    public static final String SQL_BUNDLE = "SqlBundle";

    private String defaultBundleName = null;

    public SqlBundle() {
    }

    public SqlBundle(String defaultBundleName) {
        this.defaultBundleName = defaultBundleName;
    }

    public void init() {
        init(defaultBundleName);
    }

    public void init(String defaultSqlBundle) {
        String bundleName = null;
        try {
            Context ctx = JndiHelper.getApplicationContext();
            bundleName = (String) ctx.lookup(SQL_BUNDLE);

        } catch (NamingException ne) {
            // Any naming failure, including a missing entry, falls back to the given name; a null
            // name here makes getBundle throw.
            bundleName = defaultSqlBundle;
        }

        bundle = ResourceBundle.getBundle(bundleName);

    }

    public PreparedStatement getStatement(Connection conn, String key)
            throws SQLException {

        if (bundle == null) {
            init();
        }
        // A key absent from the bundle makes getString throw MissingResourceException.
        String sql = bundle.getString(key);

        return conn.prepareStatement(sql);

    }

}
