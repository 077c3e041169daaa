/*
 * Resolves a JDBC driver class from a connection URL and creates a driver instance by reflection.
 * The two-argument getDriver uses an explicit class name if one is given. Otherwise it asks
 * getDriverClass to find one from the URL prefix. It then passes the name to the one-argument
 * getDriver, which loads and instantiates the class. A static block fills the shared
 * connection-wait properties when the class loads.
 */
package com.bea.p13n.content.document;

import java.sql.Driver;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class DataSourceHelper {

    /**
     * Public, shared and mutable; the static initializer fills it once at class load, so callers
     * see the entries only after loading.
     */
    public static final Properties jdbcProperties = new Properties();
    private static final Map driverCache = Collections.synchronizedMap(new HashMap());

    static {
        jdbcProperties.put("weblogic.t3.waitForConnection", "true");
        jdbcProperties.put("weblogic.t3.waitSecondsForConnection", "999999999999");
        jdbcProperties.put("weblogic.jts.waitSecondsForConnectionSecs", "999999999999");
    }

    public DataSourceHelper() {
    }

    /**
     * A non-null driverCl skips the URL lookup; if neither it nor the URL prefix yields a class,
     * null is returned rather than an exception.
     */
    public static Driver getDriver(String url, String driverCl) throws java.sql.SQLException {
        if (driverCl == null) {
            driverCl = getDriverClass(url);
        }
        if (null != driverCl) {
            return getDriver(driverCl);
        } else {
            return null;
        }
    }

    public static String getDriverClass(String url) {
        if (url.startsWith("jdbc:weblogic:pool"))
            return "weblogic.jdbc.pool.Driver";
        if (url.startsWith("jdbc:weblogic:jts"))
            return "weblogic.jdbc.jts.Driver";
        if (url.startsWith("jdbc20:weblogic:pool"))
            return "weblogic.jdbc20.pool.Driver";
        if (url.startsWith("jdbc20:weblogic:jts"))
            return "weblogic.jdbc20.jts.Driver";
        if (url.startsWith("jdbc:weblogic:oracle"))
            return "weblogic.jdbc.oci.Driver";
        if (url.startsWith("jdbc20:weblogic:oracle"))
            return "weblogic.jdbc20.oci.Driver";
        if (url.startsWith("jdbc:sybase:Tds:"))
            return "com.sybase.jdbc.SybDriver";
        if (url.startsWith("jdbc:weblogic:mssqlserver4"))
            return "weblogic.jdbc.mssqlserver4.Driver";
        if (url.startsWith("jdbc:weblogic:informix4"))
            return "weblogic.jdbc.informix4.Driver";
        if (url.startsWith("jdbc:weblogic:rmi"))
            return "weblogic.jdbc.rmi.Driver";
        if (url.startsWith("jdbc:weblogic:t3"))
            return "weblogic.jdbc.t3.Driver";
        if (url.startsWith("jdbc:oracle:"))
            return "oracle.jdbc.driver.OracleDriver";
        if (url.startsWith("jdbc:odbc:"))
            return "sun.jdbc.odbc.JdbcOdbcDriver";
        if (url.startsWith("jdbc:pointbase:"))
            return "com.pointbase.jdbc.jdbcUniversalDriver";
        if (url.startsWith("jdbc:db2:"))
            return "COM.ibm.db2.jdbc.app.DB2Driver";
        else
            return null;
    }

    /**
     * Builds a new instance on every call; any load, instantiation or cast failure is wrapped in
     * an SQLException naming the class.
     */
    public static Driver getDriver(String driverCl) throws java.sql.SQLException {
        Driver driver = null;
        try {
            driver = (Driver) (Class.forName(driverCl).newInstance());
        } catch (Exception ex) {
            throw new java.sql.SQLException("Unable to load driver \"" + driverCl + "\": " + ex.toString());
        }
        return driver;
    }
}
