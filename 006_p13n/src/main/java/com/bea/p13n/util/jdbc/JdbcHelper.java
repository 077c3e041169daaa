package com.bea.p13n.util.jdbc;

import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.StringReader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.InvalidTransactionException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * JDBC utility methods: getting connections, closing JDBC objects quietly,
 * CLOB values as strings and suspending the caller's transaction.
 */
public class JdbcHelper
{
    private static final Debug debug = Debug.getInstance(JdbcHelper.class);

    /** JNDI names the server binds its transaction manager under, tried in order */
    private static final String[] TRANSACTION_MANAGER_NAMES = {
        "javax.transaction.TransactionManager",
        "java:comp/TransactionManager"
    };

    private JdbcHelper()
    {
    }

    /**
     * Get a connection from the data source, trying again if it fails.
     *
     * @param src the data source
     * @param maxRetries how many more times to try after the first failure,
     * none if negative
     * @param waitTime milliseconds to wait before each retry, none if negative
     * @exception SQLException the failure of the last try
     */
    public static Connection getConnection(DataSource src, int maxRetries, long waitTime)
        throws SQLException
    {
        SQLException last = null;
        // Tries maxRetries + 1 times: 2 gives three tries, while 0 or a negative gives one.
        for (int i = 0; i <= Math.max(maxRetries, 0); i++)
        {
            // There is no wait before the first try.
            if (i > 0 && waitTime > 0)
            {
                try
                {
                    Thread.sleep(waitTime);
                }
                catch (InterruptedException e)
                {
                    // The interrupt flag is restored and retrying stops; last is already set,
                    // because a wait only follows a failed try.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            try
            {
                return src.getConnection();
            }
            catch (SQLException e)
            {
                // i + 1 counts tries from one.
                if (debug.ON) debug.out("Getting a connection failed, try " + (i + 1) + ": ", e);
                last = e;
            }
        }
        // Reached only when every try failed, so last holds the most recent failure.
        throw last;
    }

    /**
     * Close the connection, ignoring any failure; null is ignored.
     */
    public static void close(Connection conn)
    {
        if (conn != null)
        {
            try
            {
                conn.close();
            }
            catch (SQLException e)
            {
                if (debug.ON) debug.out("Closing a connection failed: ", e);
            }
        }
    }

    /**
     * Close the statement, ignoring any failure; null is ignored.
     */
    public static void close(Statement stmt)
    {
        if (stmt != null)
        {
            try
            {
                stmt.close();
            }
            catch (SQLException e)
            {
                if (debug.ON) debug.out("Closing a statement failed: ", e);
            }
        }
    }

    /**
     * Close the result set, ignoring any failure; null is ignored.
     */
    public static void close(ResultSet rs)
    {
        if (rs != null)
        {
            try
            {
                rs.close();
            }
            catch (SQLException e)
            {
                if (debug.ON) debug.out("Closing a result set failed: ", e);
            }
        }
    }

    /**
     * Close the result set, then the statement, then the connection; any of
     * them may be null.
     */
    public static void close(ResultSet rs, Statement stmt, Connection conn)
    {
        // Dependent objects close first; each close swallows its own failure, so one failure does
        // not skip the rest.
        close(rs);
        close(stmt);
        close(conn);
    }

    /**
     * Set a CLOB parameter from a string; null sets SQL NULL.
     */
    public static void setClobAsString(PreparedStatement ps, int index, String value)
        throws SQLException
    {
        // The length passed is the string's char count, which is exactly what the StringReader
        // supplies.
        if (value == null)
            ps.setNull(index, Types.CLOB);
        else
            ps.setCharacterStream(index, new StringReader(value), value.length());
    }

    /**
     * @return the CLOB column of the current row as a string, or null for SQL NULL
     */
    public static String getClobAsString(ResultSet rs, int index)
        throws SQLException
    {
        Clob clob = rs.getClob(index);
        if (clob == null)
            return null;
        long length = clob.length();
        // getSubString takes a 1-based position; an empty CLOB returns "" without calling it.
        return length == 0 ? "" : clob.getSubString(1, (int)length);
    }

    /**
     * @return the name of the connection's transaction isolation level, such as
     * "TRANSACTION_READ_COMMITTED"
     */
    public static String showIsolationLevel(Connection conn)
        throws SQLException
    {
        int level = conn.getTransactionIsolation();
        switch (level)
        {
            case Connection.TRANSACTION_NONE:
                return "TRANSACTION_NONE";
            case Connection.TRANSACTION_READ_UNCOMMITTED:
                return "TRANSACTION_READ_UNCOMMITTED";
            case Connection.TRANSACTION_READ_COMMITTED:
                return "TRANSACTION_READ_COMMITTED";
            case Connection.TRANSACTION_REPEATABLE_READ:
                return "TRANSACTION_REPEATABLE_READ";
            case Connection.TRANSACTION_SERIALIZABLE:
                return "TRANSACTION_SERIALIZABLE";
            // Values outside the five JDBC constants are shown by number, for example "unknown
            // (4096)".
            default:
                return "unknown (" + level + ")";
        }
    }

    /**
     * @return the server's transaction manager, or null if it has none
     */
    private static TransactionManager getTransactionManager()
    {
        // The first name bound to a TransactionManager wins; a name that is missing or bound to
        // another type is passed over.
        for (int i = 0; i < TRANSACTION_MANAGER_NAMES.length; i++)
        {
            try
            {
                Object tm = JndiHelper.getContext().lookup(TRANSACTION_MANAGER_NAMES[i]);
                if (tm instanceof TransactionManager)
                    return (TransactionManager)tm;
            }
            catch (NamingException e)
            {
                // try the next name
            }
        }
        return null;
    }

    /**
     * Suspend the transaction of the current thread, so that work can run in
     * a transaction of its own.
     *
     * @return the suspended transaction, to give to resumeTransaction, or null
     * if the thread had none
     */
    public static Transaction suspendTransaction()
        throws SystemException
    {
        TransactionManager tm = getTransactionManager();
        // Having no transaction manager gives null, the same as having no transaction, so
        // resumeTransaction(null) then does nothing.
        return tm == null ? null : tm.suspend();
    }

    /**
     * Give a transaction suspended by suspendTransaction back to the current
     * thread; null does nothing.
     */
    public static void resumeTransaction(Transaction tx)
        throws SystemException
    {
        if (tx == null)
            return;
        TransactionManager tm = getTransactionManager();
        // The transaction cannot be handed back without a manager, so this throws instead of
        // dropping it.
        if (tm == null)
            throw new SystemException("No transaction manager to resume " + tx);
        try
        {
            tm.resume(tx);
        }
        catch (InvalidTransactionException e)
        {
            SystemException se = new SystemException("Cannot resume " + tx + ": " + e.getMessage());
            // SystemException has no constructor that takes a cause, so initCause keeps the
            // original exception.
            se.initCause(e);
            throw se;
        }
    }
}
