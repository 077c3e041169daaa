package com.bea.p13n.content.document.jdbc;

import com.bea.p13n.content.document.spi.DocumentException;
import com.bea.p13n.content.document.spi.DocumentProvider;
import com.bea.p13n.content.expression.Search;
import com.bea.p13n.util.debug.Debug;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * JDBC driver in front of a DocumentProvider, through which the document
 * manager reads documents. Its URL is "jdbc:docmgmt:" followed by the class
 * name of the provider; the connection properties are the provider's
 * configuration (see RefDocumentProvider). A connection answers callable
 * statements named after the provider's calls: the statement's first
 * parameter is the call's argument, and after execute() its first
 * parameter holds the result.
 * <pre>
 *   CallableStatement stmt = con.prepareCall("findDocumentMetadata");
 *   stmt.setObject(1, search);
 *   stmt.execute();
 *   DocumentIterator it = (DocumentIterator)stmt.getObject(1);
 * </pre>
 * The calls are findDocumentMetadata, findDocumentIds, findDocuments
 * (a Search), getDocument, getDocumentMetadata, getDocumentModifiedDate,
 * getSchema (a String), getSchemas and getSchemaNames.
 */
public class Driver implements java.sql.Driver
{
    private static final Debug debug = Debug.getInstance(Driver.class);

    public static final String URL_PREFIX = "jdbc:docmgmt:";

    private ClassLoader classLoader;

    /**
     * Sets the class loader that loads the provider classes.
     */
    public void setClassLoader(ClassLoader classLoader)
    {
        this.classLoader = classLoader;
    }

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith(URL_PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        // Per the java.sql.Driver contract, a URL this driver does not take gives null rather than
        // an exception, so DriverManager can try its other drivers.
        if (!acceptsURL(url))
            return null;
        // The provider class is everything after the prefix, trimmed; "jdbc:docmgmt:pkg.MyProvider
        // " loads "pkg.MyProvider".
        String className = url.substring(URL_PREFIX.length()).trim();
        final DocumentProvider provider;
        try {
            // Without a class loader set, the provider is loaded by the loader of this class.
            ClassLoader loader = (classLoader != null) ? classLoader : Driver.class.getClassLoader();
            // The class needs a no-argument constructor. A class that is not a DocumentProvider
            // fails the cast with ClassCastException, caught below.
            provider = (DocumentProvider)Class.forName(className, true, loader)
                .getDeclaredConstructor().newInstance();
            // The provider is never given null; missing connection properties become an empty set.
            provider.init(info != null ? info : new Properties());
        }
        catch (DocumentException ex) {
            throw new SQLException("Unable to initialize " + className + ": " + ex.getMessage(), ex);
        }
        catch (ReflectiveOperationException ex) {
            throw new SQLException("Unable to create DocumentProvider " + className + ": " + ex, ex);
        }
        catch (ClassCastException ex) {
            throw new SQLException(className + " is not a DocumentProvider");
        }
        if (debug.ON) debug.out("Connected to " + className);
        // Each connect() makes a new provider instance, owned by the connection proxy and closed
        // with it.
        return (Connection)Proxy.newProxyInstance(Driver.class.getClassLoader(),
            new Class[] { Connection.class }, new ConnectionHandler(provider));
    }

    /**
     * A connection: the provider's calls as callable statements.
     */
    private static class ConnectionHandler implements InvocationHandler
    {
        private final DocumentProvider provider;
        private boolean closed = false;

        ConnectionHandler(DocumentProvider provider)
        {
            this.provider = provider;
        }

        /**
         * Dispatch is by method name alone, so every overload of a name takes the same branch. For
         * example, every prepareCall form uses only args[0] as the call name.
         */
        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
        {
            String name = m.getName();
            if (name.equals("prepareCall")) {
                // Only prepareCall checks for a closed connection; the other methods still answer
                // after close().
                checkOpen();
                return Proxy.newProxyInstance(Driver.class.getClassLoader(),
                    new Class[] { CallableStatement.class },
                    new CallHandler(provider, (String)args[0], (Connection)proxy));
            }
            if (name.equals("close")) {
                // close() is idempotent. The flag is set before provider.close(), so a failing
                // close is not retried.
                if (!closed) {
                    closed = true;
                    try {
                        provider.close();
                    }
                    catch (DocumentException ex) {
                        throw new SQLException("Unable to close the DocumentProvider: " + ex.getMessage(), ex);
                    }
                }
                return null;
            }
            if (name.equals("setTransactionIsolation")) {
                try {
                    provider.setTransactionIsolation(((Integer)args[0]).intValue());
                }
                catch (DocumentException ex) {
                    throw new SQLException(ex.getMessage(), ex);
                }
                return null;
            }
            if (name.equals("getTransactionIsolation")) {
                try {
                    return Integer.valueOf(provider.getTransactionIsolation());
                }
                catch (DocumentException ex) {
                    throw new SQLException(ex.getMessage(), ex);
                }
            }
            if (name.equals("isClosed"))
                return Boolean.valueOf(closed);
            // Connections are always auto-commit and read-only; commit, rollback and the setters
            // are accepted and ignored.
            if (name.equals("getAutoCommit"))
                return Boolean.TRUE;
            if (name.equals("setAutoCommit") || name.equals("commit") || name.equals("rollback")
                || name.equals("clearWarnings") || name.equals("setReadOnly"))
                return null;
            if (name.equals("isReadOnly"))
                return Boolean.TRUE;
            if (name.equals("getWarnings"))
                return null;
            if (name.equals("isValid"))
                return Boolean.valueOf(!closed);
            // Equality is identity: a proxy equals only itself.
            if (name.equals("equals"))
                return Boolean.valueOf(proxy == args[0]);
            if (name.equals("hashCode"))
                return Integer.valueOf(System.identityHashCode(proxy));
            if (name.equals("toString"))
                return "DocumentConnection[" + provider.getClass().getName() + "]";
            throw new SQLFeatureNotSupportedException(name + " is not supported by document connections");
        }

        private void checkOpen() throws SQLException
        {
            if (closed)
                throw new SQLException("Connection closed");
        }
    }

    /**
     * A callable statement: one call of the provider.
     */
    private static class CallHandler implements InvocationHandler
    {
        private final DocumentProvider provider;
        private final String call;
        private final Connection connection;
        /**
         * One parameter and one result per statement; the result stays until the next execute(),
         * and is null before the first.
         */
        private Object param;
        private Object result;

        CallHandler(DocumentProvider provider, String call, Connection connection)
        {
            this.provider = provider;
            // Surrounding spaces in the call name are ignored.
            this.call = call.trim();
            this.connection = connection;
        }

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
        {
            String name = m.getName();
            if (name.equals("setObject") || name.equals("setString")) {
                // setString and setObject both just store the value; only index 1 is accepted.
                if (((Integer)args[0]).intValue() != 1)
                    throw new SQLException("Document calls take one parameter");
                param = args[1];
                return null;
            }
            if (name.equals("clearParameters")) {
                param = null;
                return null;
            }
            if (name.equals("execute")) {
                // Always reports true; the value is read back with getObject(1).
                result = execute();
                return Boolean.TRUE;
            }
            if (name.equals("getObject")) {
                if (((Integer)args[0]).intValue() != 1)
                    throw new SQLException("Document calls return one value");
                return result;
            }
            // registerOutParameter is accepted but not needed: the result is always available at
            // index 1.
            if (name.equals("close") || name.equals("registerOutParameter") || name.equals("clearWarnings"))
                return null;
            if (name.equals("getWarnings"))
                return null;
            if (name.equals("getConnection"))
                return connection;
            if (name.equals("equals"))
                return Boolean.valueOf(proxy == args[0]);
            if (name.equals("hashCode"))
                return Integer.valueOf(System.identityHashCode(proxy));
            if (name.equals("toString"))
                return "DocumentCall[" + call + "]";
            throw new SQLFeatureNotSupportedException(name + " is not supported by document calls");
        }

        private Object execute() throws SQLException
        {
            // A null parameter passes every cast and reaches the provider as null.
            try {
                if (call.equals("findDocumentMetadata"))
                    return provider.findDocumentMetadata((Search)param);
                if (call.equals("findDocumentIds"))
                    return provider.findDocumentIds((Search)param);
                if (call.equals("findDocuments"))
                    return provider.findDocuments((Search)param);
                if (call.equals("getDocument"))
                    return provider.getDocument((String)param);
                if (call.equals("getDocumentMetadata"))
                    return provider.getDocumentMetadata((String)param);
                if (call.equals("getDocumentModifiedDate"))
                    return provider.getDocumentModifiedDate((String)param);
                if (call.equals("getSchema"))
                    return provider.getSchema((String)param);
                if (call.equals("getSchemas"))
                    return provider.getSchemas();
                if (call.equals("getSchemaNames"))
                    return provider.getSchemaNames();
            }
            catch (DocumentException ex) {
                throw new SQLException(call + " failed: " + ex.getMessage(), ex);
            }
            catch (ClassCastException ex) {
                // Any ClassCastException raised in the try block is reported as an invalid
                // parameter, including one raised inside the provider.
                throw new SQLException("Invalid parameter for " + call + ": " + param);
            }
            // Reached only when the name matches none of the calls.
            throw new SQLException("Unknown document call " + call);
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
        // Only a small subset of JDBC is implemented.
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }
}
