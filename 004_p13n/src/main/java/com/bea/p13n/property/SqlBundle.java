/*
 * Loads SQL text from a ResourceBundle and prepares JDBC statements from it. init picks the bundle
 * name: an application-scoped JNDI entry under SQL_BUNDLE wins, and the given default is used only
 * when that lookup throws NamingException. getStatement runs init on first use, so calling init
 * beforehand is optional, and the loaded bundle is reused afterwards.
 */
package com.bea.p13n.property;

import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.naming.NamingException;

public class SqlBundle
{
    private ResourceBundle bundle = null;

    /**
     * The application-scoped JNDI name holding the SQL bundle name.
     */
    public static final String SQL_BUNDLE = "SqlBundle";

    private String defaultBundleName = null;

    private static final Debug debug = Debug.getInstance(SqlBundle.class);


    public SqlBundle()
    {
    }

    public SqlBundle(String defaultBundleName)
    {
        this.defaultBundleName = defaultBundleName;
    }


    public void init()
    {
        init(defaultBundleName);
    }

    public void init(String defaultSqlBundle)
    {
        String bundleName = defaultSqlBundle;

        try
        {
            bundleName = (String) JndiHelper.lookupApplicationScope(SQL_BUNDLE,
                                                                    String.class);
            if (debug.ON)
                debug.out("Found sql bundle name: " + bundleName);
        }
        catch (NamingException ne)
        {
            if (debug.ON)
                debug.out("Didn't find sql bundle name, using default: " + bundleName);
        }
        // With no JNDI entry and no default name (the no-argument constructor), bundleName is null
        // here and getBundle throws NullPointerException; an unknown name throws
        // MissingResourceException.
        bundle = ResourceBundle.getBundle(bundleName);
    }

    public PreparedStatement getStatement(Connection conn, String key)
    throws SQLException
    {
        if (bundle == null)
        {
            init();
        }
        // A key missing from the bundle raises MissingResourceException instead of returning null.
        String sql = bundle.getString(key);
        if (debug.ON)
            debug.out("Preparing sql <" + key + ">: " + sql);
        // Nothing here closes the statement, so the caller must close it.
        return conn.prepareStatement(sql);
    }

}
