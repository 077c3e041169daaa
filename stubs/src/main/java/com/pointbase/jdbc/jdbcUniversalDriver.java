/*
 * Stand-in for the PointBase JDBC driver, a database server that no registry serves. It takes
 * the "jdbc:pointbase:server://host:port/db" URL and hands it on to the Derby network client at
 * the same host and port; the PointBase "shutdown [force]" statement shuts that Derby network
 * server down.
 */
package com.pointbase.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

import org.apache.derby.drda.NetworkServerControl;

public class jdbcUniversalDriver implements Driver
{
    private static final String PREFIX = "jdbc:pointbase:server://";

    static
    {
        try
        {
            DriverManager.registerDriver(new jdbcUniversalDriver());
        }
        catch (SQLException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
            return null;
        String hostPort = url.substring(PREFIX.length(), url.indexOf('/', PREFIX.length()));
        final String host = hostPort.substring(0, hostPort.indexOf(':'));
        final int port = Integer.parseInt(hostPort.substring(hostPort.indexOf(':') + 1));
        final Connection con = DriverManager.getConnection("jdbc:derby://" + url.substring(PREFIX.length()), info);
        return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Connection.class },
            new InvocationHandler()
            {
                public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
                {
                    Object result = call(con, m, args);
                    if (result instanceof Statement && m.getName().equals("createStatement"))
                        return shutdownAware((Statement) result, host, port);
                    return result;
                }
            });
    }

    private static Statement shutdownAware(final Statement stmt, final String host, final int port)
    {
        return (Statement) Proxy.newProxyInstance(jdbcUniversalDriver.class.getClassLoader(), new Class[] { Statement.class },
            new InvocationHandler()
            {
                public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
                {
                    if (args != null && args.length == 1 && args[0] instanceof String && m.getName().startsWith("execute")
                        && ((String) args[0]).trim().toLowerCase().matches("shutdown( force)?"))
                    {
                        new NetworkServerControl(InetAddress.getByName(host), port).shutdown();
                        return m.getReturnType() == int.class ? (Object) Integer.valueOf(0) : (Object) Boolean.FALSE;
                    }
                    return call(stmt, m, args);
                }
            });
    }

    private static Object call(Object target, Method m, Object[] args) throws Throwable
    {
        try
        {
            return m.invoke(target, args);
        }
        catch (InvocationTargetException e)
        {
            throw e.getCause();
        }
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }
}
